// Stand-in for the monitoring agent's API, used to build and run the extension here.
package com.wily.introscope.agent;

public class AgentNotAvailableException extends Exception {
}
