/*
 * Stand-in for the framework's Subsystem constants (the framework is not served by any registry).
 */
package net.opentrends.openframe.services.exceptions;

public enum Subsystem {
	REPORTING_SERVICES, WEB_LISTS_SERVICES
}
