/*
 * Stand-in for the list library's ObjectWrapper (the library is not served by any registry).
 */
package net.mlw.vlh.adapter.util;

public interface ObjectWrapper {

	/**
	 * @return the object put in the list for a raw record (a column value, a whole row or a query row)
	 */
	Object getWrappedRecord(Object objectToBeWrapped);
}
