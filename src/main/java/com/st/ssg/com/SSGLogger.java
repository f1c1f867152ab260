/*
 * Thin wrapper that forwards info and error calls to a log4j Logger obtained for the given class.
 */
package com.st.ssg.com;

import org.apache.log4j.Logger;

/**
 * SSGのロガー（log4jのLoggerに委譲する）.
 */
public class SSGLogger {

    private final Logger logger;

    private SSGLogger(Logger logger) {
        this.logger = logger;
    }

    /**
     * Each call builds a new wrapper, while log4j hands back the same Logger for the same class
     * name.
     */
    public static SSGLogger getLogger_2(Class<?> clazz) {
        return new SSGLogger(Logger.getLogger(clazz));
    }

    public void info(Object message) {
        logger.info(message);
    }

    public void error(Object message) {
        logger.error(message);
    }

    public void error(Object message, Throwable t) {
        logger.error(message, t);
    }
}
