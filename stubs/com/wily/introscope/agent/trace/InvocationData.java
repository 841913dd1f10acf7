// Stand-in for the monitoring agent's API, used to build and run the extension here.
package com.wily.introscope.agent.trace;

public class InvocationData {
    private final Object invocationObject;
    private final Object[] parameters;

    public InvocationData(Object invocationObject, Object... parameters) {
        this.invocationObject = invocationObject;
        this.parameters = parameters;
    }

    public Object getInvocationObject() {
        return invocationObject;
    }

    public Object getInvocationParameterAsObject(int index) {
        return parameters[index];
    }
}
