/*
 * Stand-in for the framework's SystemException (the framework is not served by any registry):
 * an unchecked exception carrying ExceptionDetails; the message is the message key.
 */
package net.opentrends.openframe.services.exceptions;

public class SystemException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private ExceptionDetails exceptionDetails;

	public SystemException() {
		this((Throwable) null, (String) null, null, null, null);
	}

	public SystemException(Throwable cause, ExceptionDetails details) {
		super(details == null ? null : details.getMessageKey(),
				cause != null ? cause : details == null ? null : details.getBaseException());
		this.exceptionDetails = details;
	}

	public SystemException(ExceptionDetails details) {
		this(null, details);
	}

	public SystemException(String message) {
		this(null, message, null, null, null);
	}

	public SystemException(String message, Object[] args) {
		this(null, message, args, null, null);
	}

	public SystemException(String message, Object[] args, Layer layer) {
		this(null, message, args, layer, null);
	}

	public SystemException(String message, Object[] args, Layer layer, Subsystem subsystem) {
		this(null, message, args, layer, subsystem);
	}

	public SystemException(Throwable cause, String message) {
		this(cause, message, null, null, null);
	}

	public SystemException(Throwable cause, String message, Object[] args) {
		this(cause, message, args, null, null);
	}

	public SystemException(Throwable cause, String message, Object[] args, Layer layer) {
		this(cause, message, args, layer, null);
	}

	public SystemException(Throwable cause, String message, Object[] args, Layer layer, Subsystem subsystem) {
		this(cause, new ExceptionDetails(message, args, layer, subsystem));
	}

	public ExceptionDetails getExceptionDetails() {
		return exceptionDetails;
	}
}
