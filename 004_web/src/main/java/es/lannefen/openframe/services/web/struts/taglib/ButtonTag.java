/*
 * Declares a button tag contract that adds a message key and a bundle name to the ActionTag
 * properties.
 */
package es.lannefen.openframe.services.web.struts.taglib;

import net.opentrends.openframe.services.web.taglib.ActionTag;

public interface ButtonTag extends ActionTag {
    public java.lang.String getKey();

    public void setKey(java.lang.String key);

    public java.lang.String getBundle();

    public void setBundle(java.lang.String bundle);
}
