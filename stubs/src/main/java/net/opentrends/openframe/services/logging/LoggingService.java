/*
 * Stand-in for the framework's LoggingService (the framework is not served by any registry).
 */
package net.opentrends.openframe.services.logging;

public interface LoggingService {

	Log getLog(Class clazz);
}
