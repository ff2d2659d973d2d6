/*
 * Stand-in for the framework's ExceptionDetails (the framework is not served by any registry):
 * a plain holder of a message key, its arguments, layer, subsystem, base exception and properties.
 */
package net.opentrends.openframe.services.exceptions;

import java.io.Serializable;
import java.util.Properties;

public class ExceptionDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	private String messageKey;
	private Object[] args;
	private Layer layer;
	private Subsystem subsystem;
	private Throwable baseException;
	private Properties properties = new Properties();

	public ExceptionDetails(String messageKey) {
		this(messageKey, null, null, null);
	}

	public ExceptionDetails(String messageKey, Object[] args, Layer layer, Subsystem subsystem) {
		this.messageKey = messageKey;
		this.args = args;
		this.layer = layer;
		this.subsystem = subsystem;
	}

	public String getMessageKey() {
		return messageKey;
	}

	public Object[] getArgs() {
		return args;
	}

	public Layer getLayer() {
		return layer;
	}

	public Subsystem getSubsystem() {
		return subsystem;
	}

	public Throwable getBaseException() {
		return baseException;
	}

	public void setBaseException(Throwable baseException) {
		this.baseException = baseException;
	}

	public Properties getProperties() {
		return properties;
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	public String toString() {
		return messageKey;
	}
}
