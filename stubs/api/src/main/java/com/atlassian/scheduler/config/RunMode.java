// Stand-in for the platform's RunMode.
package com.atlassian.scheduler.config;

public enum RunMode {
    RUN_LOCALLY
}
