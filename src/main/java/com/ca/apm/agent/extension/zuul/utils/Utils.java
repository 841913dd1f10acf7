/*
 * Finds the agent through the shim and, when one is present, wraps its module feedback in a
 * channel tagged with the Zuul module, for use as a logger.
 */
package com.ca.apm.agent.extension.zuul.utils;

import com.wily.introscope.agent.AgentNotAvailableException;
import com.wily.introscope.agent.AgentShim;
import com.wily.introscope.agent.IAgent;
import com.wily.util.feedback.DelegatingFeedbackChannel;
import com.wily.util.feedback.IModuleFeedbackChannel;
import com.wily.util.feedback.Module;

public class Utils {
    private static final Module MODULE = new Module("Zuul");
    private static IModuleFeedbackChannel log = null;

    private Utils() {
    }

    /**
     * Each call with an agent builds a fresh channel; without one, it returns the last stored
     * channel, which is null before any success.
     */
    public static IModuleFeedbackChannel getLogger() {

        IAgent agent = getAgent();

        if (agent != null) {
            log = new DelegatingFeedbackChannel(agent.IAgent_getModuleFeedback(), MODULE);
        }
        return log;
    }

    public static IAgent getAgent() {
        IAgent agent = null;
        try {
            // An unavailable agent is turned into a null return rather than an exception.
            agent = AgentShim.getAgent();
        } catch (AgentNotAvailableException e) {
        }

        return agent;
    }
}
