// Stand-in for the platform's Schedule: runs once, at a date or, with none, now.
package com.atlassian.scheduler.config;

import java.util.Date;

public record Schedule(Date runOnceAt) {
    public static Schedule runOnce(Date runOnceAt) {
        return new Schedule(runOnceAt);
    }
}
