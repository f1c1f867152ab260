/*
 * Holds parameters in insertion order and one delegate handler. handler ignores its own argument
 * and passes each parameter as a Map.Entry, not as its value, to the delegate. registryHandler
 * must therefore be called first whenever any parameter exists, or a NullPointerException follows.
 */
package com.st.ssg.core;

import com.st.ssg.com.SSGException;

import java.util.LinkedHashMap;
import java.util.Map;

public class Task implements TaskIF, Comparable {

    private static final long serialVersionUID = 1L;

    private TaskIF handler;

    private Map<String, Object> parameters = new LinkedHashMap<String, Object>();

    public void registryParameter(String key, Object obj) {
        this.parameters.put(key, obj);
    }

    public void registryHandler(TaskIF task) {
        this.handler = task;
    }

    public void handler(Object obj) throws SSGException {
        if (!parameters.isEmpty()) {
            for (Object parameter : this.getParameters().entrySet()) {
                if (parameter != null) {
                    handler.handler(parameter);
                }
            }
        }
    }

    private Map<String, Object> getParameters() {
        return parameters;
    }

    /**
     * Every task compares equal, so a stable sort leaves tasks in their current order.
     */
    @Override
    public int compareTo(Object o) {
        return 0;
    }
}
