/*
 * Stand-in for the list library's Attributes (the library is not served by any registry):
 * the HTML attributes of a table cell.
 */
package net.mlw.vlh.web.tag.support;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class Attributes {

	private Map cellAttributes = new LinkedHashMap();

	/** Adds the value to the attribute, after a space if it has one already (as for "class"). */
	public void appendCellAttribute(String name, String value) {
		String current = (String) cellAttributes.get(name);
		cellAttributes.put(name, current == null ? value : current + " " + value);
	}

	public void reset() {
		cellAttributes.clear();
	}

	public String getCellAttributesAsString() {
		StringBuffer sb = new StringBuffer();
		for (Iterator it = cellAttributes.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			sb.append(sb.length() > 0 ? " " : "").append(entry.getKey()).append("=\"").append(entry.getValue()).append("\"");
		}
		return sb.toString();
	}
}
