package com.ca.apm.agent.extension.zuul;

import com.ca.apm.agent.extension.zuul.utils.Utils;
import com.wily.introscope.agent.IAgent;
import com.wily.introscope.agent.trace.INameFormatter;
import com.wily.introscope.agent.trace.InvocationData;
import com.wily.introscope.agent.util.ReflectionUtils;
import com.wily.util.StringUtils;
import com.wily.util.feedback.IModuleFeedbackChannel;

/**
 * Fills "{filter-type}" from the invoked filter and "{service}" from the service id of the routing
 * context in parameter 0. For example, "Route|{filter-type}|{service}" with type "route" and
 * service id "users" becomes "Route|route|users".
 */
public class RibbonRoutingFilterFormatter implements INameFormatter {

    // The format string that indicates where to insert the service id of the routing context
    private static final String SERVICE = "{service}";

    // The format string that indicates where to insert the zuul filter's type
    private static final String FILTER_TYPE = "{filter-type}";

    public RibbonRoutingFilterFormatter(IAgent agent) {
    }

    /**
     * The logger is taken once, when the class is initialized, through Utils.
     */
    public static final IModuleFeedbackChannel log = Utils.getLogger();

    public String INameFormatter_format(String unformattedExecutionTracer, InvocationData data) {
        String formattedName = unformattedExecutionTracer;
        try {
            if(formattedName != null) {
                Object zuulFilter = data.getInvocationObject();

                if (formattedName.indexOf(FILTER_TYPE, 0) >= 0) {
                    // the invoked object is the zuul filter; ask it for its type
                    String type = (String) ReflectionUtils.invokeMethodOnObject(zuulFilter, "filterType",
                            new Class[]{}, new Object[]{});

                    formattedName = StringUtils.replace(formattedName, FILTER_TYPE, type);
                }

                if (formattedName.indexOf(SERVICE, 0) >= 0) {
                    // the first invocation parameter is the routing context holding the service id
                    Object zuulFilterRuntimeContext = data.getInvocationParameterAsObject(0);
                    // A null context leaves "{service}" in the name.
                    if (zuulFilterRuntimeContext != null) {
                        String service = (String) ReflectionUtils.invokeMethodOnObject(zuulFilterRuntimeContext, "getServiceId",
                                new Class[]{}, new Object[]{});
                        formattedName = StringUtils.replace(formattedName, SERVICE, service);
                    }
                }

                formattedName = ReflectionUtils.formatToBeResourceSafe(formattedName);
            }
        } catch (Exception e) {
            log.error(e.getMessage());
            if (log.isDebugEnabled()) {
                log.debug(e.getMessage(), e);
            }
        }
        return formattedName;
    }
}
