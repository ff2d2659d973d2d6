/*
 * Drives custom JSP tags in tests through their full lifecycle, on top of Spring's mock page
 * context. run calls the start, body, after-body and end methods in order. For a buffered tag it
 * pushes a body content onto the stack that getOut reads, so text written inside that tag lands in
 * the buffer instead of the response. The helpers register a table configuration in the root web
 * application context and render a three-bean table with row and column tags nested under a root
 * tag. output returns only what reached the response.
 */
package es.lannefen.openframe.services.web.vlh.tag;

import es.lannefen.openframe.services.web.vlh.ExtendedValueListInfo;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import javax.servlet.ServletContext;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import net.mlw.vlh.DefaultListBackedValueList;
import net.mlw.vlh.web.ValueListConfigBean;

import org.springframework.context.support.StaticMessageSource;
import org.springframework.mock.web.MockBodyContent;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.StaticWebApplicationContext;

/** A page run as a JSP container runs it: tags get page and parent, buffered bodies are pushed and popped. */
public class MockPage extends MockPageContext {

	/**
	 * Body content supplied by a test; it may call run again to nest tags inside the current one.
	 */
	public interface Body {
		void run() throws Exception;
	}

	/**
	 * Body contents pushed for buffered tags, innermost on top; while it is empty, writes go to
	 * the response.
	 */
	private final Stack bodies = new Stack();

	public MockPage() {
		this(new MockServletContext());
		// Tags look up their Spring beans in this root context, so each page built this way starts
		// one empty context that configure later fills.
		getServletContext().setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE,
				new StaticWebApplicationContext());
	}

	/** A page of another request to the same application. */
	public MockPage(ServletContext application) {
		// Sharing the servlet context shares its root web application context and every bean
		// already registered there; the request and response are new.
		super(application, new MockHttpServletRequest(), new MockHttpServletResponse());
	}

	public StaticWebApplicationContext context() {
		return (StaticWebApplicationContext) getServletContext().getAttribute(
				WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
	}

	public MockHttpServletRequest req() {
		return (MockHttpServletRequest) getRequest();
	}

	public String output() throws Exception {
		return ((MockHttpServletResponse) getResponse()).getContentAsString();
	}

	public JspWriter getOut() {
		return bodies.isEmpty() ? super.getOut() : (JspWriter) bodies.peek();
	}

	public BodyContent pushBody() {
		final StringWriter buffer = new StringWriter();
		// getString and clearBody are overridden to read and empty the same StringWriter this
		// content writes into.
		return (BodyContent) bodies.push(new MockBodyContent("", buffer) {
			public String getString() {
				return buffer.toString();
			}

			public void clearBody() {
				buffer.getBuffer().setLength(0);
			}
		});
	}

	/**
	 * Returns the writer current after the pop: the enclosing body, or the response writer once
	 * the stack is empty.
	 */
	public JspWriter popBody() {
		bodies.pop();
		return getOut();
	}

	public void run(Tag tag, Tag parent, Body body) throws Exception {
		tag.setPageContext(this);
		tag.setParent(parent);
		int result = tag.doStartTag();
		if (result != Tag.SKIP_BODY) {
			// The buffer is pushed before doInitBody so that anything written in the body goes
			// into it, and it is popped after the last pass, before doEndTag.
			if (result == BodyTag.EVAL_BODY_BUFFERED) {
				((BodyTag) tag).setBodyContent(pushBody());
				((BodyTag) tag).doInitBody();
			}
			// The body runs at least once when the start tag does not skip it, and repeats only
			// for iteration tags whose doAfterBody returns EVAL_BODY_AGAIN.
			do {
				if (body != null) {
					body.run();
				}
			} while (tag instanceof IterationTag && ((IterationTag) tag).doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
			if (result == BodyTag.EVAL_BODY_BUFFERED) {
				popBody();
			}
		}
		tag.doEndTag();
	}

	public static Map bean(String name, Object amount, String city) {
		Map bean = new HashMap();
		bean.put("name", name);
		bean.put("amount", amount);
		bean.put("city", city);
		return bean;
	}

	/** Sets up the application's table configuration, with the provider as "html". */
	public void configure(Object displayProvider) {
		ValueListConfigBean config = new ValueListConfigBean();
		config.setMessageSource(new StaticMessageSource());
		config.setDisplayProviders(Collections.singletonMap("html", displayProvider));
		// Spring refuses a second singleton under the same name, so configure, and root with a
		// provider, can be called only once per application context.
		context().getBeanFactory().registerSingleton("valueListConfig", config);
	}

	/** The root tag of table "t" showing the request's "list" with the provider, configured as "html". */
	public RootTag root(Object displayProvider) {
		configure(displayProvider);
		return root("html");
	}

	/** The root tag of table "t" showing the request's "list" with the display provider of that name. */
	public RootTag root(String displayProviderName) {
		RootTag root = new RootTag();
		root.setId("t");
		root.setValue("list");
		root.setDisplayProviderName(displayProviderName);
		return root;
	}

	public static Object[] beans() {
		// The amounts 10, 5 and 2.5 add up to 17.5, the sum the amount column is expected to leave
		// in "total".
		return new Object[] { bean("Alexander", new Integer(10), "Bcn"), bean("Ann", new Integer(5), "Gi"),
				bean("Bob", new Double(2.5), "Tgn") };
	}

	/** Renders the three beans in columns name (sortable, maxlength 3), amount (summed in "total") and city. */
	public void table(Object displayProvider) throws Exception {
		table(root(displayProvider), beans());
	}

	/** Renders the beans in those columns under the root tag. */
	public void table(final RootTag root, Object[] beans) throws Exception {
		// A new ExtendedValueListInfo is made for every table, so no paging or sort state carries
		// over from an earlier table.
		getRequest().setAttribute("list", new DefaultListBackedValueList(Arrays.asList(beans), new ExtendedValueListInfo()));
		final RowTag row = new RowTag();
		row.setBeanName("bean");
		// The root runs with no parent, the row tag runs inside its body with the root as parent,
		// and the three columns run inside the row's body on every pass the row makes.
		run(root, null, () -> run(row, root, () -> {
			column(row, "name", "asc", "3", null);
			column(row, "amount", null, null, "total");
			column(row, "city", null, null, null);
		}));
	}

	private void column(Tag row, String property, String sortable, String maxlength, String sum) throws Exception {
		ColumnTag column = new ColumnTag();
		column.setTitleKey(property);
		column.setProperty(property);
		column.setSortable(sortable);
		column.setMaxlength(maxlength);
		column.setSum(sum);
		run(column, row, null);
	}
}
