/*
 * Declares the same key and bundle accessors as ButtonTag, but extends ActionTag directly rather
 * than ButtonTag.
 */
package es.lannefen.openframe.services.web.taglib;

import net.opentrends.openframe.services.web.taglib.ActionTag;

public interface CancelTag extends ActionTag {

	public String getKey();
	
	public void setKey(String key);
	
	public String getBundle();
	
	public void setBundle(String bundle);
}
