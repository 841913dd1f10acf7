// Stand-in for the monitoring agent's API, used to build and run the extension here.
package com.wily.introscope.agent.util;

import java.lang.reflect.Method;

public class ReflectionUtils {
    public static Object invokeMethodOnObject(Object object, String methodName, Class[] parameterTypes,
            Object[] arguments) throws Exception {
        Method method = object.getClass().getMethod(methodName, parameterTypes);
        // the object's class need not be public
        method.setAccessible(true);
        return method.invoke(object, arguments);
    }

    // ':' separates a resource path from a metric's name, so it may not stand inside a name
    public static String formatToBeResourceSafe(String name) {
        return name.replace(':', '_');
    }
}
