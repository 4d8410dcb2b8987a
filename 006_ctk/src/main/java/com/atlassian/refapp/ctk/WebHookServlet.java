package com.atlassian.refapp.ctk;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Receives webhook callbacks: keeps the body of each POST until a test pops it.
 */
public class WebHookServlet extends HttpServlet
{
    public static final String PATH = "/plugins/servlet/ctk-webhook";

    private static final BlockingQueue<Hook> HOOKS = new LinkedBlockingQueue<>();

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        HOOKS.add(new Hook(new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8)));
        response.setStatus(HttpServletResponse.SC_NO_CONTENT);
    }

    public static boolean hasHooks()
    {
        return !HOOKS.isEmpty();
    }

    /**
     * The oldest hook, waiting up to five seconds for one; null when none came.
     */
    public static Hook waitAndPop() throws InterruptedException
    {
        return HOOKS.poll(5, TimeUnit.SECONDS);
    }

    public static final class Hook
    {
        public final String body;

        Hook(String body)
        {
            this.body = body;
        }
    }
}
