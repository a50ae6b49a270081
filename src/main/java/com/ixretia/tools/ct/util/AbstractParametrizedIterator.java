/*
 * Base ParametrizedIterator that stores its construction parameter and returns it unchanged from
 * getParameter.
 */
package com.ixretia.tools.ct.util;

public abstract class AbstractParametrizedIterator implements ParametrizedIterator {

    private Object parameter;

    protected AbstractParametrizedIterator(Object parameter) {
        this.parameter = parameter;
    }

    public Object getParameter() {
        return parameter;
    }
}
