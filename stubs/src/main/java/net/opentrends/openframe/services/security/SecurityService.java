/*
 * Stand-in for the framework's SecurityService (the framework is not served by any registry).
 */
package net.opentrends.openframe.services.security;

public interface SecurityService {

	/**
	 * @return true when the current user may read the domain object
	 */
	boolean hasUserReadPermission(Object target);
}
