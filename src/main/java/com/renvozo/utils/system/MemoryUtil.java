package com.renvozo.utils.system;

import android.content.Context;

/**
 * Holds the application context that memory queries run against; cleared when graphics go.
 */
public final class MemoryUtil {
    private static Context sContext;

    private MemoryUtil() {
    }

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }
}
