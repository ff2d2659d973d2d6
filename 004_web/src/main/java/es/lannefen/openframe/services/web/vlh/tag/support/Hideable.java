package es.lannefen.openframe.services.web.vlh.tag.support;

/**
 * Display provider whose columns can be hidden (by the title keys of the columns).
 */
public interface Hideable {

	public String[] getHiddenColumns();

	public void setHiddenColumns(String[] hiddenColumns);
}
