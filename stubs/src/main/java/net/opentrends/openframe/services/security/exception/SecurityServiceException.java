/*
 * Stand-in for the framework's SecurityServiceException (the framework is not served by any registry):
 * its package names the security messages (…security.exception.not_read_access).
 */
package net.opentrends.openframe.services.security.exception;

import net.opentrends.openframe.services.exceptions.SystemException;

public class SecurityServiceException extends SystemException {

	private static final long serialVersionUID = 1L;
}
