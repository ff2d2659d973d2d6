/*
 * Adds getters for a search's total result count and its single result when exactly one matched.
 */
package es.lannefen.openframe.services.web.lists;

import net.opentrends.openframe.services.web.lists.ValueListActionHelper;

public interface ExtendedValueListActionHelper extends
		ValueListActionHelper {

	public Integer getResultsCount();

	public Object getStandAloneResult();

	

}
