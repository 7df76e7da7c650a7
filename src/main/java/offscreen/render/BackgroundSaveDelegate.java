/*
 * Repeats saving of the current frame on a handler thread. While the delegate reports busy,
 * saveTask posts itself again as message 257 on the shared handler and then asks frameSaver to
 * save a frame. BackgroundSaveHandler runs each such message while holding the shared lock, the
 * same lock that isBusy takes, so reads of the flags do not interleave with a running save
 * callback.
 */
package offscreen.render;

import android.os.Looper;
import android.os.Message;

import com.renvozo.debug.Logger;
import com.renvozo.mtmvcore.application.MTMVPlayer;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BackgroundSaveDelegate {
   /**
    * Guards the busy and pending flags and the handler's dispatch of save messages.
    */
   public static final Object lock;
   public static BackgroundSaveHandler handler;
   public MTMVPlayer player;
   public FrameSaver frameSaver;
   public AtomicBoolean busy;
   public AtomicBoolean pending;
   public OffscreenThread.ThreadCallback saveTask;

   static {
      lock = new Object();
   }

   public BackgroundSaveDelegate(Looper looper) {
      this.busy = new AtomicBoolean(false);
      this.pending = new AtomicBoolean(false);
      this.saveTask = new OffscreenThread.ThreadCallback() {
         @Override
         public final void onFired() {
            if (BackgroundSaveDelegate.this.frameSaver != null && BackgroundSaveDelegate.handler != null) {
               // When neither busy nor pending is set, nothing is posted again and the loop stops.
               if (!BackgroundSaveDelegate.this.isBusy()) {
                  return;
               }

               // Posting again with zero delay before saving keeps frames saving one after another
               // until both flags are false or frameSaver is null.
               Message message = BackgroundSaveDelegate.handler.obtainMessage(257, BackgroundSaveDelegate.this.saveTask);
               BackgroundSaveDelegate.handler.sendMessageDelayed(message, 0L);
               BackgroundSaveDelegate.this.frameSaver.saveCurrentFrame();
            } else {
               Logger.verbose("BackgroundSaveDelegate", "cannot save current frame, IApplicationBackgroundSaveListener object is null", null);
            }
         }
      };
      // The handler is static, so every delegate posts to the looper of the most recently built
      // one.
      handler = new BackgroundSaveHandler(looper);
      StringBuilder logMessage = new StringBuilder();
      logMessage.append("Instantiation BackgroundSaveDelegate object");
      Logger.info("BackgroundSaveDelegate", logMessage.toString(), null);
   }

   public final boolean isBusy() {
      synchronized(lock) {
         return this.busy.get() || this.pending.get();
      }
   }
}
