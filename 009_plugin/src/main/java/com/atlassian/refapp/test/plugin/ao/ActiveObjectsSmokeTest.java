/*
 * Checks end to end that the injected Active Objects service can write and read Widget rows. The
 * single test clears the Widget table, creates one widget with fixed field values inside a
 * transaction, checks the returned entity, then counts every row. The delete must run first: the
 * final count of exactly one holds only when no widgets from earlier runs remain.
 */
package com.atlassian.refapp.test.plugin.ao;

import com.atlassian.activeobjects.external.ActiveObjects;
import com.atlassian.functest.junit.SpringAwareTestCase;
import com.atlassian.refapp.test.plugin.ao.entity.Widget;

import java.util.Objects;

import org.hamcrest.MatcherAssert;
import org.hamcrest.Matchers;
import org.junit.Test;

/**
 * Uses the autowired Active Objects to save a widget then see if you can query for it.
 *
 */
public class ActiveObjectsSmokeTest extends SpringAwareTestCase {
  private static final Object[] NO_PARAMS = new Object[0];
  private static final String WIDGET_NAME = "MyWidget";
  private static final boolean WIDGET_FICTIONAL = true;
  private static final int WIDGET_QUANTITY = 42;

  private final ActiveObjects ao;

  public ActiveObjectsSmokeTest(final ActiveObjects ao) {
    this.ao = Objects.requireNonNull(ao);
  }

  @Test
  public void smokeTest() {
    deleteAllExistingWidgets();

    final Widget widget = addOneWidget();
    assertWidgetHasTestValues(widget);

    int rowCount = getWidgetRowCount();
    MatcherAssert.assertThat(rowCount, Matchers.is(1));
  }

  private int getWidgetRowCount() {
    // find with no query returns every Widget row, so the array length is the table's row count.
    return ao.find(Widget.class).length;
  }

  private void assertWidgetHasTestValues(final Widget widget) {
    // The ID is not set by this code, so any non-negative value is accepted.
    MatcherAssert.assertThat(widget.getID(), Matchers.greaterThanOrEqualTo(0));
    MatcherAssert.assertThat(widget.getName(), Matchers.is(WIDGET_NAME));
    MatcherAssert.assertThat(widget.isFictional(), Matchers.is(WIDGET_FICTIONAL));
    MatcherAssert.assertThat(widget.getQuantity(), Matchers.is(WIDGET_QUANTITY));
  }

  /**
   * Just adds a single widget inside a transaction.
   */
  private Widget addOneWidget() {
    return ao.executeInTransaction(() -> {
      final Widget widget = ao.create(Widget.class);
      widget.setName(WIDGET_NAME);
      widget.setFictional(WIDGET_FICTIONAL);
      widget.setQuantity(WIDGET_QUANTITY);
      widget.save();
      return widget;
    });
  }

  /**
   * Delete all rows of the {@link Widget} table using deleteWithSQL.
   */
  private void deleteAllExistingWidgets() {
    // The null criteria has no placeholders, so an empty parameter array is passed.
    ao.deleteWithSQL(Widget.class, null, NO_PARAMS);
  }
}
