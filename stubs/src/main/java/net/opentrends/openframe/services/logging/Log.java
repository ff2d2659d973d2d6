/*
 * Stand-in for the framework's Log (the framework is not served by any registry): the commons-logging API.
 */
package net.opentrends.openframe.services.logging;

public interface Log extends org.apache.commons.logging.Log {
}
