/*
 * Extends the Struts-Layout cancel tag so that its label can come from a message key and its
 * visibility from a mode expression. At each tag start, doStartLayoutTag copies configuration
 * through TagUtil. Next, initDynamicValues evaluates mode and onclick against the page. Only after
 * that is the label for key looked up in bundle, and control then passes to the parent tag.
 * setPageContext reads the skin from the session when the container binds the tag to a page.
 */
package es.lannefen.openframe.services.web.struts.taglib.forms;

import fr.improve.struts.taglib.layout.el.Expression;
import fr.improve.struts.taglib.layout.skin.Skin;
import fr.improve.struts.taglib.layout.util.FormUtils;
import fr.improve.struts.taglib.layout.util.LayoutUtils;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import net.opentrends.openframe.services.i18n.I18nService;
import net.opentrends.openframe.services.validation.ValidationService;
import net.opentrends.openframe.services.web.taglib.util.TagUtil;

public class CancelTag extends fr.improve.struts.taglib.layout.CancelTag implements es.lannefen.openframe.services.web.struts.taglib.CancelTag {
	private static final long serialVersionUID = -500990363481331305L;

	private String key;

	/**
	 * Defaults to the Struts message resources key, so labels come from the default message
	 * resources unless a bundle attribute is set.
	 */
	protected String bundle = org.apache.struts.Globals.MESSAGES_KEY;

	private I18nService i18nService;

	private ValidationService validationService;
	private Skin skin;
	private  String mode;

	public void setPageContext( PageContext in_pageContext) {
        super.setPageContext(in_pageContext);
		skin = LayoutUtils.getSkin(in_pageContext.getSession());
	}
	protected void initDynamicValues() {
		// jspMode, jspDisabled and jspOnclick keep the values as written in the JSP before
		// evaluation replaces mode and onclick with their computed results.
		jspMode= mode;
		mode= Expression.evaluate(mode, pageContext);
		jspDisabled= this.getDisabled();
		if (mode != null) {
		    
			int lc_visible = FormUtils.computeVisibilityMode( pageContext, mode);
			
			// apply the computed visibility: 0 hidden, 2 shown, 7 shown disabled, 8 cell
			switch (lc_visible) {
				case 0:
					this.display = false;
					break;
				case 2:
					this.display = true;
					break;
				case 7:
					this.display = true;
					this.setDisabled( true);
					break;
				case 8:
					this.cell = true;
					break;
				// Any other visibility code leaves display, cell and disabled as they were.
				default:
					break;
			}
		}
		jspOnclick= this.getOnclick();
		this.setOnclick( Expression.evaluate( jspOnclick, pageContext)); 
	}
   public int doStartLayoutTag() throws JspException {
	   TagUtil.copyConfiguration(this);
		initDynamicValues();
		if(key != null) {
	        // The key is looked up without message arguments; when getLabel returns null, the
	        // value already set on the tag is kept.
	        final String label = LayoutUtils.getLabel(getPageContext(), getBundle(), key, null, false);
	        if (label != null)
	            setValue(label);
	    }
	    return super.doStartLayoutTag();
	}
	
    /**
	 * The html attribute
	 */
	public boolean isDisplay() {
		return display;
	}
	/**
	 * The html attribute
	 */
	public void setDisplay(boolean display) {
		this.display = display;
	}
	/**
     * The html attribute
     */
	public String getMode() {
		return mode;
	}
	public void setMode(String aMode) {
		mode=aMode;
		// Sets both the local copy, which initDynamicValues evaluates, and the parent's mode.
		super.setMode(aMode);
	}
	public String getValign() {
		return valign;
	}
	public I18nService getI18nService() {
		return i18nService;
	}
	public void setI18nService(I18nService service) {
		i18nService = service;
	}
	public ValidationService getValidationService() {
		return validationService;
	}
	/**
	 * @param validationService The validationService to set.
	 */
	public void setValidationService(ValidationService validationService) {
		this.validationService = validationService;
	}
	public java.lang.String getKey() {
		return key;
	}

	public  void setKey(java.lang.String key) {
		this.key = key;
	}

	public java.lang.String getBundle() {
		return bundle;
	}

	public  void setBundle(java.lang.String bundle) {
		this.bundle = bundle;
	}
	public Skin getSkin() {
		return skin;
	}
	public void setSkin(Skin skin) {
		this.skin = skin;
	}
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
