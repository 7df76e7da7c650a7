/*
 * Holds process-wide flags set once at class load. isSupported, isEnabled and isAvailable are
 * fixed to true. isApi26OrLater compares Build.VERSION.SDK_INT with 26.
 */
package com.renvozo.utils.system;

import android.os.Build;

public final class SystemUtils {

  public static final boolean isSupported;
  public static final boolean isEnabled;
  public static final boolean isAvailable;
  public static final boolean isApi26OrLater; // API level 26 is O (Oreo)

  static {
    final int apiLevel = Build.VERSION.SDK_INT;

    isSupported = true;
    isEnabled = true;
    isAvailable = true;

    isApi26OrLater = (apiLevel >= 26);
  }

  /**
   * Checked exception that only wraps an optional cause.
   */
  public static class SystemUtilsException extends Exception {
    private static final long serialVersionUID = -7256483361095147596L;

    public SystemUtilsException() {
      super();
    }

    public SystemUtilsException(Throwable tr) {
      super(tr);
    }

  }

}
