package events;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs each posted event (a Runnable) on the main thread, in the order posted.
 */
public final class EventBus {
   private static final Handler MAIN = new Handler(Looper.getMainLooper());

   private EventBus() {
   }

   public static void post(Runnable event) {
      MAIN.post(event);
   }

   /** Runs the work on a thread of its own, off the main thread. */
   public static void runAsync(Runnable work) {
      new Thread(work).start();
   }
}
