/*
 * Stand-in for the list library's ValueList (the library is not served by any registry):
 * the rows of one page and the info they were fetched with.
 */
package net.mlw.vlh;

import java.util.List;

public interface ValueList {

	List getList();

	ValueListInfo getValueListInfo();
}
