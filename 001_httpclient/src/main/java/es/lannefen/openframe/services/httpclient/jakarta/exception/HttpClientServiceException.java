/*
 * Gives the HTTP client service its own exception type. Every constructor passes its arguments
 * unchanged to the matching SystemException constructor, so message formatting with args, layer
 * and subsystem all come from that base class.
 */
package es.lannefen.openframe.services.httpclient.jakarta.exception;

import net.opentrends.openframe.services.exceptions.ExceptionDetails;
import net.opentrends.openframe.services.exceptions.Layer;
import net.opentrends.openframe.services.exceptions.Subsystem;
import net.opentrends.openframe.services.exceptions.SystemException;

/**
 * HttpClientServiceImpl throws this with an ExceptionDetails whose key is this class's package
 * name plus ".service_exception", and the caught exception is kept as its base exception.
 */
public class HttpClientServiceException extends SystemException {

	private static final long serialVersionUID = 1L;

	public HttpClientServiceException() {
		super();
	}

	public HttpClientServiceException(Throwable cause, ExceptionDetails details) {
		super(cause, details);
	}

	public HttpClientServiceException(ExceptionDetails details) {
		super(details);
	}
	
	public HttpClientServiceException(String message) {
		super(message);
	}
	
	public HttpClientServiceException(String message, Object[] args) {
		super(message, args);
	}
	
	public HttpClientServiceException(String message, Object[] args, Layer layer) {
		super(message, args, layer);
	}
	
	public HttpClientServiceException(String message, Object[] args, Layer layer, Subsystem subsystem) {
		super(message, args, layer, subsystem);
	}
	
	public HttpClientServiceException(Throwable cause, String message) {
		super(cause, message);
	}
	
	public HttpClientServiceException(Throwable cause, String message, Object[] args) {
		super(cause, message, args);
	}
	
	public HttpClientServiceException(Throwable cause, String message, Object[] args, Layer layer) {
		super(cause, message, args, layer);
	}
	
	public HttpClientServiceException(Throwable cause, String message, Object[] args, Layer layer, Subsystem subsystem) {
		super(cause, message, args, layer, subsystem);
	}


}
