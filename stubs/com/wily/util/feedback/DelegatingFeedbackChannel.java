// Stand-in for the monitoring agent's API, used to build and run the extension here.
package com.wily.util.feedback;

// Hands each message on to another channel, marked with the module's name.
public class DelegatingFeedbackChannel implements IModuleFeedbackChannel {
    private final IModuleFeedbackChannel channel;
    private final String mark;

    public DelegatingFeedbackChannel(IModuleFeedbackChannel channel, Module module) {
        this.channel = channel;
        this.mark = "[" + module.name + "] ";
    }

    public void error(String message) {
        channel.error(mark + message);
    }

    public boolean isDebugEnabled() {
        return channel.isDebugEnabled();
    }

    public void debug(String message, Throwable cause) {
        channel.debug(mark + message, cause);
    }
}
