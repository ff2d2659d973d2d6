/*
 * Value-list adapter that can also be told which field drives paging.
 */
package es.lannefen.openframe.services.web.vlh.adapters;

import net.mlw.vlh.ValueListAdapter;

public interface ValueListAdapterForFieldPaging extends ValueListAdapter {

	public abstract void setPagingField(String pagingField);

}
