/*
 * Stand-in for the framework's WebListsServiceException (the framework is not served by any registry):
 * the unchecked exception of the value list services.
 */
package net.opentrends.openframe.services.web.lists.exception;

import net.opentrends.openframe.services.exceptions.ExceptionDetails;
import net.opentrends.openframe.services.exceptions.Layer;
import net.opentrends.openframe.services.exceptions.Subsystem;
import net.opentrends.openframe.services.exceptions.SystemException;

public class WebListsServiceException extends SystemException {

	private static final long serialVersionUID = 1L;

	public WebListsServiceException(ExceptionDetails details) {
		super(details);
	}

	public WebListsServiceException(Throwable cause, ExceptionDetails details) {
		super(cause, details);
	}

	public WebListsServiceException(String messageKey, Object[] args, Layer layer, Subsystem subsystem) {
		super(messageKey, args, layer, subsystem);
	}
}
