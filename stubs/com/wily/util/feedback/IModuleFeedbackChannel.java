// Stand-in for the monitoring agent's API, used to build and run the extension here.
package com.wily.util.feedback;

public interface IModuleFeedbackChannel {
    void error(String message);

    boolean isDebugEnabled();

    void debug(String message, Throwable cause);
}
