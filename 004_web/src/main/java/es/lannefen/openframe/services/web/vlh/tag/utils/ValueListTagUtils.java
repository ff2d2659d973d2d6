package es.lannefen.openframe.services.web.vlh.tag.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import net.mlw.vlh.web.tag.TableInfo;

/**
 * Utilities of the table tags.
 */
public class ValueListTagUtils {

	/**
	 * Opening tag of a link to the current page with the parameters (values
	 * String[] or any other object), to be closed by the caller.
	 */
	public static String generatePagingLink(TableInfo tableInfo, Map parameters) {
		String encoding = tableInfo.getPageContext().getResponse().getCharacterEncoding();
		StringBuffer sb = new StringBuffer();
		try {
			for (Iterator it = new TreeMap(parameters).entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				Object[] values = entry.getValue() instanceof String[] ? (Object[]) entry.getValue()
						: new Object[] { entry.getValue() };
				for (int i = 0; i < values.length; i++) {
					sb.append(sb.length() == 0 ? "?" : "&amp;").append(URLEncoder.encode((String) entry.getKey(), encoding))
							.append("=").append(URLEncoder.encode(String.valueOf(values[i]), encoding));
				}
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.getMessage());
		}
		return new StringBuffer("<a href=\"").append(sb.length() == 0 ? "?" : sb.toString()).append("\">").toString();
	}
}
