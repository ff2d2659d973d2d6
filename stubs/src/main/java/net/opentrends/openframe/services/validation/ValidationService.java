/*
 * Stand-in for the framework's ValidationService (the framework is not served by any registry);
 * this library only passes it around.
 */
package net.opentrends.openframe.services.validation;

public interface ValidationService {
}
