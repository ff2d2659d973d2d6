/*
 * Checks the menu permissions adapter against an Acegi security context holding an authenticated
 * user with the single role ROLE_USER. The context is set before each test and cleared after, so
 * the authentication does not leak into other tests.
 */
package es.lannefen.openframe.services.web.struts.menu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.sf.navigator.menu.MenuComponent;

import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.GrantedAuthorityImpl;
import org.acegisecurity.context.SecurityContextHolder;
import org.acegisecurity.providers.UsernamePasswordAuthenticationToken;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SerializableAcegiPermissionsAdapterTest {

	@Before
	public void authenticate() {
		GrantedAuthority[] roles = { new GrantedAuthorityImpl("ROLE_USER") };
		SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken("ana", "pw", roles));
	}

	@After
	public void clear() {
		SecurityContextHolder.clearContext();
	}

	/**
	 * Builds a menu with the given comma-separated roles and asks a new adapter whether the
	 * current user may see it.
	 */
	private static boolean allowed(String roles) {
		MenuComponent menu = new MenuComponent();
		menu.setRoles(roles);
		return new SerializableAcegiPermissionsAdapter().isAllowed(menu);
	}

	@Test
	public void menuWithoutRolesOrWithARoleOfTheUserIsAllowed() {
		// A menu with no roles is open to everyone. A role list allows the user if any listed role
		// is one the user holds.
		assertTrue(allowed(null));
		assertTrue(allowed("ROLE_ADMIN,ROLE_USER"));
	}

	@Test
	public void menuForRolesTheUserLacksIsRefused() {
		assertFalse(allowed("ROLE_ADMIN,ROLE_AUDIT"));
	}
}
