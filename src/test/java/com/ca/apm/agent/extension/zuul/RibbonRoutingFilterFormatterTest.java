/*
 * Checks RibbonRoutingFilterFormatter on RibbonRoutingFilter.forward invocations: {filter-type}
 * comes from the filter and {service} from the context's service id. A failure is logged through
 * the agent's channel, which writes to standard error, so one test captures that stream to read
 * the message.
 */
package com.ca.apm.agent.extension.zuul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wily.introscope.agent.AgentShim;
import com.wily.introscope.agent.trace.InvocationData;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;
import org.springframework.cloud.netflix.ribbon.support.RibbonCommandContext;
import org.springframework.cloud.netflix.zuul.filters.route.RibbonRoutingFilter;
import org.springframework.util.LinkedMultiValueMap;

public class RibbonRoutingFilterFormatterTest {
    private static final String TEMPLATE = "Route|{filter-type}|{service}";

    /**
     * Each call builds a new formatter and a filter with a null argument; the context is the
     * single invocation parameter.
     */
    private String format(Object context) throws Exception {
        return new RibbonRoutingFilterFormatter(AgentShim.getAgent())
                .INameFormatter_format(TEMPLATE, new InvocationData(new RibbonRoutingFilter(null), context));
    }

    @Test
    public void fillsTypeAndServiceOfAForward() throws Exception {
        assertEquals("Route|route|users", format(new RibbonCommandContext("users", "GET", "/users", false,
                new LinkedMultiValueMap<>(), new LinkedMultiValueMap<>(), null)));
        // {filter-type} is still filled when the context is null; only {service} stays.
        assertEquals("Route|route|{service}", format(null));
    }

    @Test
    public void logsAFailureOnTheAgentMarkedWithTheZuulModule() throws Exception {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        PrintStream standardError = System.err;
        // Autoflush makes each println reach the buffer at once.
        System.setErr(new PrintStream(output, true));
        try {
            assertEquals("Route|route|{service}", format("no context"));
        } finally {
            System.setErr(standardError);
        }
        // The line starts with the channel's [ERROR] level, then the [Zuul] module mark, then the
        // failure naming String.getServiceId(), which a String context does not have. Passing the
        // output as the message shows what was captured if this fails.
        assertTrue(output.toString(), output.toString().contains("[ERROR] [Zuul] java.lang.String.getServiceId()"));
    }
}
