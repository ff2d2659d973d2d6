package es.lannefen.openframe.services.web.utils;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.mlw.vlh.ValueListInfo;
import net.mlw.vlh.web.mvc.ValueListHandlerHelper;
import net.opentrends.openframe.services.web.struts.SpringBindingActionForm;

import org.springframework.beans.MutablePropertyValues;
import org.springframework.validation.DataBinder;

/**
 * Helpers of the value list action helpers. The filters of a table are saved in the session under its table id.
 */
public class ValueListActionUtils {

	/**
	 * Builds the info of the table id from the request parameters; the filters saved in the session for the
	 * table fill in those the request gives neither as the table's parameter nor as a plain form field.
	 */
	public static ValueListInfo getInfoFromRequest(HttpServletRequest request, ValueListHandlerHelper valueListHelper, String id, String tableId) {
		ValueListInfo info = valueListHelper.getValueListInfo(request, id);
		HttpSession session = request.getSession(false);
		Map saved = session == null ? null : (Map) session.getAttribute(tableId);
		if (saved != null) {
			for (Iterator names = saved.keySet().iterator(); names.hasNext();) {
				String name = (String) names.next();
				if (request.getParameter(name) == null && request.getParameter(name + (id == null ? "" : id)) == null) {
					info.getFilters().put(name, saved.get(name));
				}
			}
		}
		return info;
	}

	/**
	 * Adds as filters the request parameters the info does not hold yet (the fields of a search form
	 * sent without the table id).
	 */
	public static void addCustomFilters(ValueListInfo info, HttpServletRequest request) {
		for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
			String name = (String) names.nextElement();
			if (!info.getFilters().containsKey(name)) {
				info.getFilters().put(name, request.getParameter(name));
			}
		}
	}

	/**
	 * When the filters are remembered, binds the filters saved in the session for the table to the
	 * properties of the same names of the form's target; when they are not, the session forgets them.
	 */
	public static void populateForm(HttpServletRequest request, SpringBindingActionForm form, String tableId, boolean rememberFilters) {
		HttpSession session = request.getSession(false);
		if (session != null && !rememberFilters) {
			session.removeAttribute(tableId);
		}
		if (!rememberFilters || form == null || form.getTarget() == null || session == null) {
			return;
		}
		Map filters = (Map) session.getAttribute(tableId);
		if (filters != null) {
			new DataBinder(form.getTarget()).bind(new MutablePropertyValues(filters));
		}
	}
}
