// Stand-in for the platform's JobRunnerRequest.
package com.atlassian.scheduler;

public interface JobRunnerRequest {
}
