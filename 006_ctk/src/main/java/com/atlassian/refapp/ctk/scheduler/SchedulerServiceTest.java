/*
 * Registers a job runner with the injected scheduler, schedules one job for it, and waits for the
 * runner to signal that it ran. The only shared state is a latch that the runner counts down on
 * the scheduler's side and the test thread awaits. The setter must have supplied the service
 * before the test method runs, since the test uses it straight away.
 */
package com.atlassian.refapp.ctk.scheduler;

import com.atlassian.functest.junit.SpringAwareTestCase;
import com.atlassian.scheduler.JobRunner;
import com.atlassian.scheduler.JobRunnerRequest;
import com.atlassian.scheduler.JobRunnerResponse;
import com.atlassian.scheduler.SchedulerRuntimeException;
import com.atlassian.scheduler.SchedulerService;
import com.atlassian.scheduler.SchedulerServiceException;
import com.atlassian.scheduler.config.JobConfig;
import com.atlassian.scheduler.config.JobRunnerKey;
import com.atlassian.scheduler.config.RunMode;
import com.atlassian.scheduler.config.Schedule;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import org.hamcrest.CoreMatchers;
import org.hamcrest.MatcherAssert;
import org.junit.Test;

/**
 * Tests that the {@link SchedulerService} can run a job.
 */
public final class SchedulerServiceTest extends SpringAwareTestCase
{
    private SchedulerService schedulerService;

    private final JobRunnerKey jobRunnerKey = JobRunnerKey.of("test-job-runner");

    @Test
    public void testSchedulerServiceJob() throws Exception
    {
        // A count of one means the first run of the job releases the waiting test thread.
        final CountDownLatch latch = new CountDownLatch(1);

        schedulerService.registerJobRunner(jobRunnerKey, new JobRunner()
        {
            @Nullable
            public JobRunnerResponse runJob(JobRunnerRequest jobRunnerRequest)
            {
                latch.countDown();
                return null;
            }
        });

        final JobConfig jobConfig = JobConfig.forJobRunnerKey(jobRunnerKey)
                .withRunMode(RunMode.RUN_LOCALLY)
                .withSchedule(Schedule.runOnce(null));

        try
        {
            schedulerService.scheduleJobWithGeneratedId(jobConfig);
        }
        catch (SchedulerServiceException sse)
        {
            // The checked failure is rethrown unchecked, keeping the original exception as its
            // cause.
            throw new SchedulerRuntimeException(sse.getMessage(), sse);
        }

        // await returns false if 30 seconds pass without a countdown, so the assertion fails when
        // the job never ran.
        MatcherAssert.assertThat(latch.await(30, TimeUnit.SECONDS), CoreMatchers.is(true));
    }

    public void setSchedulerService(SchedulerService schedulerService)
    {
        this.schedulerService = schedulerService;
    }
}
