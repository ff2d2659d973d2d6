/*
 * Stand-in for Struts-Layout's ButtonTag (the library is not served by any registry):
 * an HTML button (input type="button") with the layout behaviour of LayoutButtonTagSupport.
 */
package fr.improve.struts.taglib.layout;

public class ButtonTag extends LayoutButtonTagSupport {

	protected String getElementOpen() {
		return "<input type=\"button\"";
	}

	protected String getDefaultValue() {
		return "Click";
	}
}
