/*
 * Stand-in for the framework's SpringBindingActionForm (the framework is not served by any registry):
 * a Struts form holding the domain object its fields are bound to.
 */
package net.opentrends.openframe.services.web.struts;

import org.apache.struts.action.ActionForm;

public class SpringBindingActionForm extends ActionForm {

	private static final long serialVersionUID = 1L;

	private Object target;

	public Object getTarget() {
		return target;
	}

	public void setTarget(Object target) {
		this.target = target;
	}
}
