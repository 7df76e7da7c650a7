/*
 * Wraps Objects.requireNonNull, throwing NullPointerException with a fixed message when the target
 * is null.
 */
package com.nordadex.uikit.ipermission;

import java.util.Objects;

public class Preconditions {

  public Preconditions() {
  }

  public static void checkNotNull(Object target) {
    Objects.requireNonNull(target, "check no null!");
  }
}
