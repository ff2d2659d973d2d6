/*
 * Renders the button and cancel tags on a mock page and compares the exact HTML written. The label
 * bundle is put in the request under the Struts messages key, and a page attribute feeds an
 * expression in onclick.
 */
package es.lannefen.openframe.services.web.struts.taglib.forms;

import static org.junit.Assert.assertEquals;

import org.apache.struts.Globals;
import org.apache.struts.util.MessageResources;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

import fr.improve.struts.taglib.layout.LayoutButtonTagSupport;

public class ButtonTagTest {

	private static final MessageResources LABELS = MessageResources
			.getMessageResources("es.lannefen.openframe.services.web.struts.taglib.forms.labels");

	/** Runs the tag on a page as a JSP container would and returns what it wrote. */
	private static String render(LayoutButtonTagSupport tag, String mode) throws Exception {
		MockPageContext page = new MockPageContext();
		// The tags look labels up in this bundle by key.
		page.getRequest().setAttribute(Globals.MESSAGES_KEY, LABELS);
		page.setAttribute("action", "save");
		tag.setPageContext(page);
		tag.setMode(mode);
		// Start then end, in the order a container calls them. The output is read from the mock
		// response.
		tag.doStartTag();
		tag.doEndTag();
		return ((MockHttpServletResponse) page.getResponse()).getContentAsString();
	}

	@Test
	public void buttonsShowTheLabelOfTheirKeyAndTheEvaluatedOnclick() throws Exception {
		ButtonTag button = new ButtonTag();
		button.setKey("save");
		button.setOnclick("send('${action}')");
		// The key's label comes from the bundle, and ${action} in onclick is evaluated from the
		// page attribute.
		assertEquals("<input type=\"button\" value=\"Guardar\" onclick=\"send('save')\">", render(button, "E"));
		CancelTag cancel = new CancelTag();
		cancel.setKey("cancel");
		// The cancel tag writes a submit named with the Struts cancel parameter. A null mode
		// renders it plainly.
		assertEquals("<input type=\"submit\" name=\"org.apache.struts.taglib.html.CANCEL\" value=\"Cancelar\">",
				render(cancel, null));
	}

	@Test
	public void modeHidesShowsDisablesOrPutsTheButtonInACell() throws Exception {
		ButtonTag button = new ButtonTag();
		button.setValue("Go");
		// Mode N writes nothing, D adds disabled, E writes the plain button and C wraps it in a
		// table cell.
		assertEquals("", render(button, "N"));
		assertEquals("<input type=\"button\" value=\"Go\" disabled=\"disabled\">", render(button, "D"));
		assertEquals("<input type=\"button\" value=\"Go\">", render(button, "E"));
		assertEquals("<td><input type=\"button\" value=\"Go\"></td>", render(button, "C"));
	}
}
