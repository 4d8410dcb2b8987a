// Stand-in for the platform's JobRunnerResponse.
package com.atlassian.scheduler;

public class JobRunnerResponse {
}
