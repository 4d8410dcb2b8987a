package com.atlassian.refapp.ctk;

/**
 * The event that the compatibility kit's webhook fires on.
 */
public class WebHookTestEvent
{
    private final String value;

    public WebHookTestEvent(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
