// Stands in for the basic effects tool's native library, which can't be had: init keeps the
// application context, the log switch is kept; no native code is loaded.
package com.nordadex.core.pixbasiceffectstool;

import android.content.Context;

public class PixEffectCoreLibrary {
    public static Context applicationContext;
    public static boolean logEnabled;

    public static void ndkInit(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static void setLogSwith(boolean enabled) {
        logEnabled = enabled;
    }
}
