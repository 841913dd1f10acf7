package com.ca.apm.agent.extension.zuul;

import com.wily.introscope.agent.IAgent;
import com.wily.introscope.agent.trace.INameFormatter;
import com.wily.introscope.agent.trace.InvocationData;
import com.wily.introscope.agent.util.ReflectionUtils;
import com.wily.util.StringUtils;
import com.wily.util.feedback.IModuleFeedbackChannel;

/**
 * Builds a metric name from a template by replacing placeholders with values taken from the first
 * invocation parameter. For example, "Zuul|{filter-type}|{filter-name}" with a filter of class
 * MyFilter whose filterType() returns "route" becomes "Zuul|route|MyFilter" before resource-safe
 * formatting.
 */
public class FilterProcessorFormatter implements INameFormatter {
    // The format string that indicates where to insert the incoming type parameter
    private static final String TYPE = "{type}";

    // The format string that indicates where to insert the incoming zuul filter class name
    private static final String FILTER_NAME = "{filter-name}";

    // The format string that indicates where to insert the incoming zuul filter's type
    private static final String FILTER_TYPE = "{filter-type}";

    protected IModuleFeedbackChannel log;

    public FilterProcessorFormatter(IAgent agent) {
        this.log = agent.IAgent_getModuleFeedback();
    }

    public String INameFormatter_format(String unformattedFilterExecutionTracer, InvocationData data) {
        String formattedName = unformattedFilterExecutionTracer;
        try {
            if (formattedName != null) {
                // Parameter 0 must be a String here; any other type throws ClassCastException,
                // which the catch below handles.
                if (formattedName.indexOf(TYPE, 0) >= 0) {
                    // the first invocation parameter is the type as a string
                    String type = (String) data.getInvocationParameterAsObject(0);
                    formattedName = StringUtils.replace(formattedName, TYPE, type);
                }

                if (formattedName.indexOf(FILTER_TYPE, 0) >= 0) {
                    // the first invocation parameter is the zuul filter; ask it for its type
                    Object zuulFilter = data.getInvocationParameterAsObject(0);
                    // A null filter or a null type leaves the placeholder text in the name instead
                    // of failing.
                    if (zuulFilter != null) {
                        String type = (String) ReflectionUtils.invokeMethodOnObject(zuulFilter, "filterType",
                                new Class[]{}, new Object[]{});
                        if (type != null) {
                            formattedName = StringUtils.replace(formattedName, FILTER_TYPE, type);
                        }
                    }
                }

                if (formattedName.indexOf(FILTER_NAME, 0) >= 0) {
                    // the filter name is the simple class name of the zuul filter
                    Object zuulFilter = data.getInvocationParameterAsObject(0);
                    if (zuulFilter != null) {
                        String filterName = zuulFilter.getClass().getSimpleName();
                        formattedName = StringUtils.replace(formattedName, FILTER_NAME, filterName);
                    }
                }

                // This runs last so that the substituted values are made resource-safe too.
                formattedName = ReflectionUtils.formatToBeResourceSafe(formattedName);
            }
        } catch (Exception e) {
            // Any failure is logged and the name built so far is returned, so tracing goes on.
            log.error(e.getMessage());
            if (log.isDebugEnabled()) {
                log.debug(e.getMessage(), e);
            }
        }
        return formattedName;
    }
}
