// Stand-in for the platform's SchedulerService.
package com.atlassian.scheduler;

import com.atlassian.scheduler.config.JobConfig;
import com.atlassian.scheduler.config.JobRunnerKey;

public interface SchedulerService {
    void registerJobRunner(JobRunnerKey jobRunnerKey, JobRunner jobRunner);

    String scheduleJobWithGeneratedId(JobConfig jobConfig) throws SchedulerServiceException;
}
