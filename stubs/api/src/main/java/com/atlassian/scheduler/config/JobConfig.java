// Stand-in for the platform's JobConfig.
package com.atlassian.scheduler.config;

public record JobConfig(JobRunnerKey jobRunnerKey, RunMode runMode, Schedule schedule) {
    public static JobConfig forJobRunnerKey(JobRunnerKey jobRunnerKey) {
        // Defaults to RUN_LOCALLY; the platform's defaults to RUN_ONCE_PER_CLUSTER.
        return new JobConfig(jobRunnerKey, RunMode.RUN_LOCALLY, Schedule.runOnce(null));
    }

    public JobConfig withRunMode(RunMode runMode) {
        return new JobConfig(jobRunnerKey, runMode, schedule);
    }

    public JobConfig withSchedule(Schedule schedule) {
        return new JobConfig(jobRunnerKey, runMode, schedule);
    }
}
