/*
 * Stand-in for the list library's DefaultListBackedValueList (the library is not served by any registry):
 * wraps a list and keeps the very info object it is given.
 */
package net.mlw.vlh;

import java.util.List;

public class DefaultListBackedValueList implements ValueList {

	private final List list;
	private final ValueListInfo info;

	public DefaultListBackedValueList(List list, ValueListInfo info) {
		this.list = list;
		this.info = info;
	}

	public List getList() {
		return list;
	}

	public ValueListInfo getValueListInfo() {
		return info;
	}
}
