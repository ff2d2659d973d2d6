package es.lannefen.openframe.services.web.struts.menu;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import net.sf.navigator.menu.MenuComponent;
import net.sf.navigator.menu.PermissionsAdapter;

import org.acegisecurity.Authentication;
import org.acegisecurity.GrantedAuthorityImpl;
import org.acegisecurity.context.SecurityContext;
import org.acegisecurity.context.SecurityContextHolder;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.validator.GenericValidator;

/**
 * PermissionsAdapter over the authentication currently in the context holder. Returns true always when no roles
 * are specified. Otherwise if at least one of the roles attributed to the menu is given to the user returns true.
 * This class is serializable.
 */
public class SerializableAcegiPermissionsAdapter implements PermissionsAdapter, Serializable {
  private static final long serialVersionUID = 1L;

	public boolean isAllowed(MenuComponent menu) {
    if (menu.getRoles() == null) {
      return true;
    }
    else {
      String[] allowedRolesArray = StringUtils.split(menu.getRoles(), ",");
      
      for (int i = 0; i < allowedRolesArray.length; i++) {
        if (isUserInRole(allowedRolesArray[i])) {
          return true;
        }
      }
      
      return false;
    }
  }
  
  private boolean isUserInRole(String role) {
    if (GenericValidator.isBlankOrNull(role)) {
      throw new IllegalArgumentException("role should not be blank or null");
    }
    
    List grantedAuthoritiesList = Arrays.asList(getAuthentication().getAuthorities());
    GrantedAuthorityImpl grantedAuthorityLookedUp = new GrantedAuthorityImpl(role);
    
    return grantedAuthoritiesList.contains(grantedAuthorityLookedUp);
  }
   
  private Authentication getAuthentication() {
    SecurityContext secureContext = SecurityContextHolder.getContext();
    return secureContext.getAuthentication();
  }
}
