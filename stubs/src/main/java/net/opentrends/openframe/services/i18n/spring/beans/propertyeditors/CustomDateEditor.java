/*
 * Stand-in for the framework's CustomDateEditor (the framework is not served by any registry):
 * a date property editor configured with a date pattern per locale ("es", "es_ES", ...).
 */
package net.opentrends.openframe.services.i18n.spring.beans.propertyeditors;

import java.beans.PropertyEditorSupport;
import java.util.HashMap;
import java.util.Map;

public class CustomDateEditor extends PropertyEditorSupport {

	private Map localeDatePatternsMap = new HashMap();

	public Map getLocaleDatePatternsMap() {
		return localeDatePatternsMap;
	}

	public void setLocaleDatePatternsMap(Map localeDatePatternsMap) {
		this.localeDatePatternsMap = localeDatePatternsMap;
	}
}
