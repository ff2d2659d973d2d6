/*
 * Stand-in for Struts-Layout's FormUtils (the library is not served by any registry).
 * A mode holds one letter per display mode of the form, comma-separated, in the order
 * create,edit,inspect (e.g. "E,E,N"): N hidden, E shown, D shown disabled, C shown in a cell.
 * The display mode of the current form is the request attribute FORM_DISPLAY_MODE_KEY
 * (an Integer: 0 create, 1 edit, 2 inspect; create when absent).
 */
package fr.improve.struts.taglib.layout.util;

import javax.servlet.jsp.PageContext;

public class FormUtils {

	public static final String FORM_DISPLAY_MODE_KEY = FormUtils.class.getName() + ".DISPLAY_MODE";

	/** 0 hidden, 2 shown, 7 shown disabled, 8 in a cell; -1 when the mode says nothing for the form. */
	public static int computeVisibilityMode(PageContext pageContext, String mode) {
		Integer formMode = (Integer) pageContext.getRequest().getAttribute(FORM_DISPLAY_MODE_KEY);
		String[] letters = mode.split(",");
		int index = formMode == null ? 0 : formMode.intValue();
		String letter = index < letters.length ? letters[index].trim() : "";
		if (letter.equals("N")) {
			return 0;
		} else if (letter.equals("E")) {
			return 2;
		} else if (letter.equals("D")) {
			return 7;
		} else if (letter.equals("C")) {
			return 8;
		}
		return -1;
	}
}
