package es.lannefen.openframe.services.web.lists.impl;

import javax.servlet.http.HttpServletRequest;

import net.mlw.vlh.ValueListInfo;
import net.opentrends.openframe.services.exceptions.ExceptionDetails;
import net.opentrends.openframe.services.security.SecurityService;
import net.opentrends.openframe.services.web.lists.exception.WebListsServiceException;
import net.opentrends.openframe.services.web.lists.impl.SimpleValueListActionHelper;
import net.opentrends.openframe.services.web.struts.SpringBindingActionForm;

import org.apache.struts.action.ActionForm;

/**
 * Extends the default open frame behavior filtering not accessible elements
 */ 
public class SecuredValueListActionHelper	 extends SimpleValueListActionHelper	{
	private SecurityService securityService = null;	
	
	public void addCustomFilters(ValueListInfo info, ActionForm form, HttpServletRequest request) {
		if(form instanceof SpringBindingActionForm){
			SpringBindingActionForm actionForm = (SpringBindingActionForm) form;
			Object target = actionForm.getTarget();
			boolean hasReadPermission = true;
			// Check permissions, but only if target is not null
			if(target != null)
			{
				hasReadPermission = securityService.hasUserReadPermission(target);
				if(!hasReadPermission){
					// we check the read permissions, check "net.opentrends.openframe.services.security.exception.properties"
					ExceptionDetails exD = new ExceptionDetails( net.opentrends.openframe.services.security.exception.SecurityServiceException.class.getPackage().getName()+".not_read_access") ;	
					throw new WebListsServiceException(exD);					
				}
			}					
		}
	}	

	/**
	 * @return the securityService
	 */
	public SecurityService getSecurityService() {
		return securityService;
	}
	/**
	 * @param securityService the securityService to set
	 */
	public void setSecurityService(SecurityService securityService) {
		this.securityService = securityService;
	}
	
	

}
