/*
 * Runs the two formatters against sample invocations and prints each template beside the name it
 * yields, so their output can be checked by eye. Each call pairs a template with the traced object
 * and one argument, wrapped in an InvocationData as the agent would pass it. Both formatters share
 * the one agent fetched at the start.
 */
package com.ca.apm.agent.extension.zuul;

import com.netflix.zuul.FilterProcessor;
import com.wily.introscope.agent.AgentShim;
import com.wily.introscope.agent.IAgent;
import com.wily.introscope.agent.trace.INameFormatter;
import com.wily.introscope.agent.trace.InvocationData;
import org.springframework.cloud.netflix.ribbon.support.RibbonCommandContext;
import org.springframework.cloud.netflix.zuul.filters.post.SendErrorFilter;
import org.springframework.cloud.netflix.zuul.filters.pre.ServletDetectionFilter;
import org.springframework.cloud.netflix.zuul.filters.route.RibbonRoutingFilter;
import org.springframework.util.LinkedMultiValueMap;

/**
 * Plays the monitoring agent's part: formats the metric name of each traced call and prints it.
 */
public class AgentExample {
    public static void main(String[] args) throws Exception {
        // The agent supplies the feedback channel the formatters report failures to. getAgent
        // declares AgentNotAvailableException, which main passes on.
        IAgent agent = AgentShim.getAgent();
        INameFormatter filterProcessor = new FilterProcessorFormatter(agent);
        INameFormatter ribbonRouting = new RibbonRoutingFilterFormatter(agent);

        // FilterProcessor.runFilters(String sType)
        FilterProcessor processor = FilterProcessor.getInstance();
        // The argument of runFilters is the filter type, so {type} becomes it, giving Zuul|pre
        // here and Zuul|route next.
        print(filterProcessor, "Zuul|{type}", processor, "pre");
        print(filterProcessor, "Zuul|{type}", processor, "route");

        // FilterProcessor.processZuulFilter(ZuulFilter filter)
        print(filterProcessor, "Zuul|{filter-type}|{filter-name}", processor, new ServletDetectionFilter());
        print(filterProcessor, "Zuul|{filter-type}|{filter-name}", processor, new SendErrorFilter());
        // A null filter leaves both placeholders in place, as the test for this formatter expects.
        print(filterProcessor, "Zuul|{filter-type}|{filter-name}", processor, null);

        // RibbonRoutingFilter.forward(RibbonCommandContext context)
        RibbonRoutingFilter routingFilter = new RibbonRoutingFilter(null);
        // Each service gets its own context, so {service} takes each id in turn, for example
        // Route|route|users for the first.
        for (String service : new String[]{"users", "orders"}) {
            RibbonCommandContext context = new RibbonCommandContext(service, "GET", "/" + service, false,
                    new LinkedMultiValueMap<>(), new LinkedMultiValueMap<>(), null);
            print(ribbonRouting, "Route|{filter-type}|{service}", routingFilter, context);
        }
    }

    /**
     * Only one argument is wrapped, so the formatter sees it at parameter index 0.
     */
    private static void print(INameFormatter formatter, String template, Object traced, Object argument) {
        System.out.println(template + " -> "
                + formatter.INameFormatter_format(template, new InvocationData(traced, argument)));
    }
}
