/*
 * Stand-in for Struts-Layout's CancelTag (the library is not served by any registry):
 * Struts' cancel button (a submit named org.apache.struts.taglib.html.CANCEL, which makes Struts
 * skip validation) with the layout behaviour of LayoutButtonTagSupport.
 */
package fr.improve.struts.taglib.layout;

import org.apache.struts.taglib.html.Constants;

public class CancelTag extends LayoutButtonTagSupport {

	protected String prepareName() {
		return Constants.CANCEL_PROPERTY;
	}

	protected String getDefaultValue() {
		return "Cancel";
	}
}
