/*
 * Filters log calls by a static numeric threshold and sends each accepted message to
 * android.util.Log under a tag prefixed "[MTMVCore]". When MTMVConfig.sJavaLogCallback is set, the
 * message also goes to that callback. The levels used are 2 for verbose, 3 for info, 4 for warning
 * and 5 for error. isLoggable lets a call through when its level is at or above level, so with the
 * default of 4 only warning and error are emitted.
 */
package com.renvozo.debug;

import android.util.Log;

import com.renvozo.media.mtmvcore.MTMVConfig;

public final class Logger {
   /**
    * This field is public and mutable; setting it to 2 enables every method, and 6 silences all of
    * them.
    */
   public static int level = 4;

   public static void verbose(String tag, String msg, Throwable t) {
      if(isLoggable(2)) {
         tag = "[MTMVCore]" + tag;
         MTMVConfig.InjectJavaLogCallback callback;
         // The callback is read fresh on each call. With a throwable, Log receives the object
         // itself, but the callback takes only a level and text, so the throwable's toString is
         // appended to msg.
         if(t == null) {
            Log.d(tag, msg);
            callback = MTMVConfig.sJavaLogCallback;
            if(callback == null) {
               return;
            }
         } else {
            Log.d(tag, msg, t);
            callback = MTMVConfig.sJavaLogCallback;
            if(callback == null) {
               return;
            }

            msg = msg + ", throwable:" + t.toString();
         }

         // The callback gets the untagged message with the numeric level.
         callback.injectLogfunc(2, msg);
      }

   }

   public static void info(String tag, String msg, Throwable t) {
      if(isLoggable(3)) {
         tag = "[MTMVCore]" + tag;
         MTMVConfig.InjectJavaLogCallback callback;
         if(t == null) {
            Log.i(tag, msg);
            callback = MTMVConfig.sJavaLogCallback;
            if(callback == null) {
               return;
            }
         } else {
            Log.i(tag, msg, t);
            callback = MTMVConfig.sJavaLogCallback;
            if(callback == null) {
               return;
            }

            msg = msg + ", throwable:" + t.toString();
         }

         callback.injectLogfunc(3, msg);
      }

   }

   public static void error(String tag, String msg, Throwable t) {
      if(isLoggable(5)) {
         tag = "[MTMVCore]" + tag;
         MTMVConfig.InjectJavaLogCallback callback;
         if(t == null) {
            Log.e(tag, msg);
            callback = MTMVConfig.sJavaLogCallback;
            if(callback == null) {
               return;
            }
         } else {
            Log.e(tag, msg, t);
            callback = MTMVConfig.sJavaLogCallback;
            if(callback == null) {
               return;
            }

            msg = msg + ", throwable:" + t.toString();
         }

         callback.injectLogfunc(5, msg);
      }

   }

   public static void warning(String tag, String msg) {
      if(isLoggable(4)) {
         // warning takes no throwable and forwards msg unchanged to the callback.
         Log.w("[MTMVCore]" + tag, msg);
         MTMVConfig.InjectJavaLogCallback callback = MTMVConfig.sJavaLogCallback;
         if(callback != null) {
            callback.injectLogfunc(4, msg);
         }
      }

   }

   public static void logError(String msg) {
      // The tag is empty, so the logged tag is just the prefix.
      error("", msg, null);
   }

   public static boolean isLoggable(int logLevel) {
      // For example, level 4 and info's 3 gives 4 <= 3, which is false, so info is dropped.
      return level <= logLevel;
   }

   @Deprecated
   public static enum LoggerLevel {
      NONE,
      ERROR,
      WARNING,
      INFO,
      Logger,
      VERBOSE;

      public static Logger.LoggerLevel ALL = VERBOSE;
   }
}
