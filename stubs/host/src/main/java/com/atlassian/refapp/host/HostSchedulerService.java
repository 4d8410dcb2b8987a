// Stand-in for the platform's SchedulerService: runs each job once, at its schedule's date or now, on another thread.
package com.atlassian.refapp.host;

import com.atlassian.scheduler.JobRunner;
import com.atlassian.scheduler.JobRunnerRequest;
import com.atlassian.scheduler.SchedulerService;
import com.atlassian.scheduler.config.JobConfig;
import com.atlassian.scheduler.config.JobRunnerKey;

import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class HostSchedulerService implements SchedulerService {
    private final Map<JobRunnerKey, JobRunner> jobRunners = new ConcurrentHashMap<>();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    @Override
    public void registerJobRunner(JobRunnerKey jobRunnerKey, JobRunner jobRunner) {
        jobRunners.put(jobRunnerKey, jobRunner);
    }

    @Override
    public String scheduleJobWithGeneratedId(JobConfig jobConfig) {
        // Only the run-once date is read, so a job runs a single time, where the platform's
        // scheduler repeats cron and interval schedules.
        Date runOnceAt = jobConfig.schedule().runOnceAt();
        long delay = runOnceAt == null ? 0 : runOnceAt.getTime() - System.currentTimeMillis();
        executor.schedule(() -> jobRunners.get(jobConfig.jobRunnerKey()).runJob(new JobRunnerRequest() {
        }), delay, TimeUnit.MILLISECONDS);
        return UUID.randomUUID().toString();
    }

    void shutdown() {
        executor.shutdownNow();
    }
}
