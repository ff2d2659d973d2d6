/*
 * Stand-in for the list library's ColumnInfo (the library is not served by any registry):
 * what the header of a column needs (title, sort property, default sort, header attributes).
 */
package net.mlw.vlh.web.tag.support;

public class ColumnInfo {

	private String title;

	private String adapterPropertyName;

	private Integer defaultSort;

	private String attributes;

	public ColumnInfo(String title, String adapterPropertyName, Integer defaultSort, String attributes) {
		this.title = title;
		this.adapterPropertyName = adapterPropertyName;
		this.defaultSort = defaultSort;
		this.attributes = attributes;
	}

	public String getTitle() {
		return title;
	}

	public String getAdapterPropertyName() {
		return adapterPropertyName;
	}

	public Integer getDefaultSort() {
		return defaultSort;
	}

	public String getAttributes() {
		return attributes;
	}
}
