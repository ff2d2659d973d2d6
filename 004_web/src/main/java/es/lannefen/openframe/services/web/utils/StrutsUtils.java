package es.lannefen.openframe.services.web.utils;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Struts helpers for the web layer.
 */
public class StrutsUtils {

	/**
	 * Adds a global message with the key and its arguments to the Struts messages of the request
	 * (shown by &lt;html:messages message="true"&gt;).
	 */
	public static void buildMessage(String key, Object[] args, HttpServletRequest request) {
		ActionMessages messages = (ActionMessages) request.getAttribute(Globals.MESSAGE_KEY);
		if (messages == null) {
			messages = new ActionMessages();
			request.setAttribute(Globals.MESSAGE_KEY, messages);
		}
		messages.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(key, args));
	}
}
