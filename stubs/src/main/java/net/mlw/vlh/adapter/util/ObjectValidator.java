/*
 * Stand-in for the list library's ObjectValidator (the library is not served by any registry).
 */
package net.mlw.vlh.adapter.util;

import net.mlw.vlh.ValueListInfo;

public interface ObjectValidator {

	/**
	 * Gives the info of the current search before records are validated.
	 */
	void setValueListInfo(ValueListInfo info);

	/**
	 * @return false to leave the record (for JDBC, the result set on its row) out of the list
	 */
	boolean isAcceptable(Object objectToBeValidated);
}
