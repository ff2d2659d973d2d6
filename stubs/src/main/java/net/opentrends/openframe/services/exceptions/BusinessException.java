/*
 * Stand-in for the framework's BusinessException (the framework is not served by any registry):
 * a checked exception carrying ExceptionDetails; the message is the message key.
 */
package net.opentrends.openframe.services.exceptions;

public class BusinessException extends Exception {

	private static final long serialVersionUID = 1L;

	private final ExceptionDetails exceptionDetails;

	public BusinessException(ExceptionDetails details) {
		this(null, details);
	}

	public BusinessException(Throwable cause, ExceptionDetails details) {
		super(details.getMessageKey(), cause);
		this.exceptionDetails = details;
	}

	public ExceptionDetails getExceptionDetails() {
		return exceptionDetails;
	}
}
