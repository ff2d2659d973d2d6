/*
 * Stand-in for the framework's Layer constants (the framework is not served by any registry).
 */
package net.opentrends.openframe.services.exceptions;

public enum Layer {
	SERVICES
}
