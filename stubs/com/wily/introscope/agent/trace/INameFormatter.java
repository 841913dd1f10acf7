// Stand-in for the monitoring agent's API, used to build and run the extension here.
package com.wily.introscope.agent.trace;

public interface INameFormatter {
    String INameFormatter_format(String unformattedName, InvocationData data);
}
