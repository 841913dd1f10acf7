// Stand-in for the monitoring agent's API, used to build and run the extension here.
package com.wily.introscope.agent;

import com.wily.util.feedback.IModuleFeedbackChannel;

public interface IAgent {
    IModuleFeedbackChannel IAgent_getModuleFeedback();
}
