/*
 * Stand-in for the framework's WrappedCheckedException (the framework is not served by any registry):
 * an unchecked exception carrying a checked one as its cause.
 */
package net.opentrends.openframe.services.exceptions;

public class WrappedCheckedException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public WrappedCheckedException(Throwable cause) {
		super(cause);
	}
}
