/*
 * Stand-in for the framework's ConfigurationService (the framework is not served by any registry).
 */
package net.opentrends.openframe.services.configuration;

public interface ConfigurationService {

	/** The configured value of the property, or null. */
	String getProperty(String key);
}
