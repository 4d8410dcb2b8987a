package com.atlassian.refapp.test.plugin.ao.entity;

import javax.annotation.Nonnull;

import net.java.ao.Entity;

/**
 * An AO {@link Entity} to represent a widget.
 *
 */
public interface Widget extends Entity {

  String getName();

  /**
   * Callers must pass a non-null name, as the annotation declares.
   */
  void setName(@Nonnull String name);

  boolean isFictional();

  void setFictional(boolean fictional);

  int getQuantity();

  void setQuantity(int quantity);

}
