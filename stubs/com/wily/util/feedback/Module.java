// Stand-in for the monitoring agent's API, used to build and run the extension here.
package com.wily.util.feedback;

public class Module {
    final String name;

    public Module(String name) {
        this.name = name;
    }
}
