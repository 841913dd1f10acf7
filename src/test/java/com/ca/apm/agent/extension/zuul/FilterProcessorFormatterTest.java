/*
 * Checks FilterProcessorFormatter on FilterProcessor invocations: {type} is filled from a
 * filter-type string, and {filter-type} and {filter-name} from a filter. It also checks what comes
 * back, and what is logged, when a template doesn't fit its argument. Errors reach the test
 * through a fake agent whose channel records each message in a list.
 */
package com.ca.apm.agent.extension.zuul;

import static org.junit.Assert.assertEquals;

import com.netflix.zuul.FilterProcessor;
import com.wily.introscope.agent.trace.InvocationData;
import com.wily.util.feedback.IModuleFeedbackChannel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.springframework.cloud.netflix.zuul.filters.pre.ServletDetectionFilter;

public class FilterProcessorFormatterTest {
    /**
     * JUnit makes a new instance for each test, so this list only holds errors of the running
     * test.
     */
    private final List<String> errors = new ArrayList<>();
    /**
     * The lambda is the IAgent; each channel it returns appends to the same list.
     */
    private final FilterProcessorFormatter formatter = new FilterProcessorFormatter(() -> new IModuleFeedbackChannel() {
        public void error(String message) {
            errors.add(message);
        }

        public boolean isDebugEnabled() {
            return false;
        }

        public void debug(String message, Throwable cause) {
        }
    });

    private String format(String template, Object argument) {
        return formatter.INameFormatter_format(template, new InvocationData(FilterProcessor.getInstance(), argument));
    }

    @Test
    public void fillsTheTypeOfRunFiltersResourceSafe() {
        assertEquals("Zuul|pre", format("Zuul|{type}", "pre"));
        // A ':' in the filled value becomes '_', since ':' may not stand in a metric name.
        assertEquals("Zuul|pre_x", format("Zuul|{type}", "pre:x"));
    }

    @Test
    public void fillsTypeAndNameOfAProcessedFilter() {
        assertEquals("Zuul|pre|ServletDetectionFilter",
                format("Zuul|{filter-type}|{filter-name}", new ServletDetectionFilter()));
        // With no filter, nothing is filled and the template comes back unchanged.
        assertEquals("Zuul|{filter-type}|{filter-name}", format("Zuul|{filter-type}|{filter-name}", null));
    }

    @Test
    public void logsAFailureAndReturnsTheNameBuiltSoFar() {
        // Here a filter is given where {type} wants a string. The template returns unchanged, its
        // ':' kept, and exactly one error is recorded.
        assertEquals("Zuul:{type}", format("Zuul:{type}", new ServletDetectionFilter()));
        assertEquals(1, errors.size());
    }
}
