// Stand-in for the platform's SchedulerServiceException.
package com.atlassian.scheduler;

public class SchedulerServiceException extends Exception {
}
