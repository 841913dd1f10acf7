// Stand-in for the monitoring agent's API, used to build and run the extension here.
package com.wily.util;

public class StringUtils {
    public static String replace(String text, String find, String with) {
        return text.replace(find, with);
    }
}
