/*
 * Adds key and bundle properties, each with a getter and setter, to the ActionTag contract.
 */
package es.lannefen.openframe.services.web.taglib;

import net.opentrends.openframe.services.web.taglib.ActionTag;

public interface ButtonTag extends ActionTag {
	
	public String getKey();
	
	public void setKey(String key);
	
	public String getBundle();
	
	public void setBundle(String bundle);
}
