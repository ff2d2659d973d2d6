/*
 * Stand-in for the list library's ValueListAdapter (the library is not served by any registry).
 * The adapter-type flags say which work the framework does instead of the adapter.
 */
package net.mlw.vlh;

public interface ValueListAdapter {

	int DO_NOTHING = 0;
	int DO_SORT = 1;
	int DO_PAGE = 2;
	int DO_FILTER = 4;
	int DO_FOCUS = 8;

	ValueList getValueList(String name, ValueListInfo info);
}
