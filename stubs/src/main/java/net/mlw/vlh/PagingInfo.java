/*
 * Stand-in for the list library's PagingInfo (the library is not served by any registry).
 */
package net.mlw.vlh;

public interface PagingInfo {

	int getPagingPage();

	int getPagingNumberPer();

	int getTotalNumberOfEntries();

	int getTotalNumberOfPages();
}
