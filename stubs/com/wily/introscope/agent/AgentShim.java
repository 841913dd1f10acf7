// Stand-in for the monitoring agent's API, used to build and run the extension here.
package com.wily.introscope.agent;

import com.wily.util.feedback.IModuleFeedbackChannel;

public class AgentShim {
    // The agent of this JVM: its feedback channel writes each message, with its level, to standard error.
    private static final IModuleFeedbackChannel FEEDBACK = new IModuleFeedbackChannel() {
        public void error(String message) {
            System.err.println("[ERROR] " + message);
        }

        public boolean isDebugEnabled() {
            return false;
        }

        public void debug(String message, Throwable cause) {
            System.err.println("[DEBUG] " + message + ": " + cause);
        }
    };

    private static final IAgent AGENT = () -> FEEDBACK;

    public static IAgent getAgent() throws AgentNotAvailableException {
        return AGENT;
    }
}
