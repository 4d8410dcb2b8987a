// Stand-in for the platform's SchedulerRuntimeException.
package com.atlassian.scheduler;

public class SchedulerRuntimeException extends RuntimeException {
    public SchedulerRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
