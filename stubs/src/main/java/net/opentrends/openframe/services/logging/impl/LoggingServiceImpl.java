/*
 * Stand-in for the framework's logging service implementation (the framework is not served by any
 * registry): every call of the returned Log is handed on to commons-logging's log for the class.
 */
package net.opentrends.openframe.services.logging.impl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import net.opentrends.openframe.services.logging.Log;
import net.opentrends.openframe.services.logging.LoggingService;

import org.apache.commons.logging.LogFactory;

public class LoggingServiceImpl implements LoggingService {

	public Log getLog(Class clazz) {
		final org.apache.commons.logging.Log log = LogFactory.getLog(clazz);
		return (Log) Proxy.newProxyInstance(Log.class.getClassLoader(), new Class[] { Log.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						try {
							return method.invoke(log, args);
						} catch (InvocationTargetException e) {
							throw e.getCause();
						}
					}
				});
	}
}
