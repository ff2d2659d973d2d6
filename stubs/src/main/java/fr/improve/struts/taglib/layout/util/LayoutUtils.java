/*
 * Stand-in for Struts-Layout's LayoutUtils (the library is not served by any registry):
 * the skin of the session and labels from the Struts message bundles.
 */
package fr.improve.struts.taglib.layout.util;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.struts.Globals;
import org.apache.struts.taglib.TagUtils;

import fr.improve.struts.taglib.layout.skin.Skin;

public class LayoutUtils {

	/** Session attribute holding the skin of the user. */
	public static final String SKIN_KEY = Skin.class.getName();

	private static final Skin DEFAULT_SKIN = new Skin();

	public static Skin getSkin(HttpSession session) {
		Skin skin = session == null ? null : (Skin) session.getAttribute(SKIN_KEY);
		return skin != null ? skin : DEFAULT_SKIN;
	}

	/**
	 * The message of key in the Struts message bundle stored under the attribute bundle, in the
	 * locale of the user; null when it has none. The last argument is not used here.
	 */
	public static String getLabel(PageContext pageContext, String bundle, String key, Object[] args, boolean flag)
			throws JspException {
		return TagUtils.getInstance().message(pageContext, bundle, Globals.LOCALE_KEY, key, args);
	}
}
