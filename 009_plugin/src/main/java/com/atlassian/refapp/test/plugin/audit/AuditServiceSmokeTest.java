/*
 * Checks that an audit event recorded through the audit service can be found through the search
 * service. The test builds a BASE coverage event with a fixed action and category, records it,
 * then queries by that same action and category and requires at least one match. Events left by
 * earlier runs also match, so the check is greater than zero rather than exactly one.
 */
package com.atlassian.refapp.test.plugin.audit;

import com.atlassian.audit.api.AuditQuery;
import com.atlassian.audit.api.AuditSearchService;
import com.atlassian.audit.api.AuditService;
import com.atlassian.audit.api.util.pagination.PageRequest;
import com.atlassian.audit.entity.AuditEvent;
import com.atlassian.audit.entity.CoverageLevel;

import java.util.Objects;
import java.util.concurrent.TimeoutException;

import javax.annotation.Nonnull;

import org.hamcrest.MatcherAssert;
import org.hamcrest.Matchers;
import org.junit.Test;

/**
 * Tests the audit service by posting a test event then search for it.
 *
 */
public class AuditServiceSmokeTest {
  private final AuditService auditService;
  private final AuditSearchService auditSearchService;

  /**
   * Both services are required; a null argument throws NullPointerException carrying the
   * parameter's name.
   */
  public AuditServiceSmokeTest(@Nonnull final AuditService auditService,
                               @Nonnull final AuditSearchService auditSearchService) {
    Objects.requireNonNull(auditService, "auditService");
    Objects.requireNonNull(auditSearchService, "auditSearchService");

    this.auditService = auditService;
    this.auditSearchService = auditSearchService;
  }

  @Test
  public void smokeTest() throws TimeoutException {
    String testAction = "testAction";
    String testCategory = "testCategory";
    AuditEvent event = AuditEvent.builder(testAction, testCategory, CoverageLevel.BASE).build();
    auditService.audit(event);

    // Only the first page of up to 100 matches is counted, so the result is at most 100, and any
    // positive count passes.
    Long matchingCount = auditSearchService.findBy(
      AuditQuery.builder()
        .actions(testAction)
        .categories(testCategory)
        .build(),
      new PageRequest.Builder()
        .offset(0) // Start at the first result
        .limit(100) // Request at most 100 items
        .build()
    ).getValues().stream().count();
    MatcherAssert.assertThat(matchingCount, Matchers.greaterThan(0L));
  }

}
