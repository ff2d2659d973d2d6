/*
 * Resolves the attributes of the vl:addParam tag as expressions before the inherited tag sees
 * them. The container calls the setters here, which only hold the raw attribute text. doStartTag
 * evaluates each value against the page context and passes the results to the superclass setters.
 * It then runs the parent's own start logic.
 */
package es.lannefen.openframe.services.web.vlh.tag;

import javax.servlet.jsp.JspException;

import org.springframework.web.util.ExpressionEvaluationUtils;

/**
 * Interpreta las expresiones de atributos de
 * el tag vl:addParam
 *
 */
public class AddParamTag extends net.mlw.vlh.web.tag.AddParamTag {

	private static final long serialVersionUID = 1L;
	private String value;
	private String name;
	private String property;
	private String temp;
	
	/**
	 * Evaluation has to finish before super.doStartTag, because the parent works from the values
	 * it received through its own setters. temp is evaluated as a boolean from its text, so an
	 * expression yielding true or false can drive it.
	 */
	public int doStartTag() throws JspException {
        String evaledValue = ExpressionEvaluationUtils.evaluateString("value", getValue(), pageContext);
        String evaledName = ExpressionEvaluationUtils.evaluateString("name", getName(), pageContext);
        String evaledProperty = ExpressionEvaluationUtils.evaluateString("property", getProperty(), pageContext);  	
        boolean evaledTemp = ExpressionEvaluationUtils.evaluateBoolean("temp", getTemp(), pageContext);
       
        
        super.setValue(evaledValue);
        super.setName(evaledName);
        super.setProperty(evaledProperty);
        super.setTemp(evaledTemp);
        
        return super.doStartTag();
    }  
	
	public String getValue() {
		return value;
	}
	public void setValue(String aValue) {
		value = aValue;
	}
	public String getName() {
		return name;
	}
	public void setName(String aName) {
		name = aName;
	}
	public String getProperty() {
		return property;
	}
	public void setProperty(String aProperty) {
		property = aProperty;
	}
	public String getTemp() {
		return temp;
	}
	/**
	 * Takes temp as text, unlike the boolean form handed to the superclass, so the attribute can
	 * hold an expression until doStartTag evaluates it.
	 */
	public void setTemp(String aTemp) {
		temp = aTemp;
	}
}
