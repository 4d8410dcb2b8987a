/*
 * Checks that waitAndPop gives up and returns null when no hook arrives, which requires the static
 * queue to be empty.
 */
package com.atlassian.refapp.ctk;

import org.junit.Test;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WebHookServletTest
{
    @Test
    public void waitAndPopGivesUpAfterItsBoundWhenNoHookCame() throws Exception
    {
        long start = System.nanoTime();
        assertNull(WebHookServlet.waitAndPop());
        // 4_000_000_000 ns is four seconds, so one second of slack is left below the five-second
        // poll.
        assertTrue(System.nanoTime() - start >= 4_000_000_000L);
    }
}
