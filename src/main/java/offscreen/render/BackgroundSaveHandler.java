/*
 * Handles message 257 on the given looper by calling the ThreadCallback it carries, while holding
 * BackgroundSaveDelegate.lock so the callback runs exclusively with isBusy callers.
 */
package offscreen.render;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvozo.debug.Logger;

public final class BackgroundSaveHandler extends Handler {
   public BackgroundSaveHandler(Looper looper) {
      super(looper);
   }

   @Override
   public final void handleMessage(Message message) {
      BackgroundSaveHandler currentHandler = BackgroundSaveDelegate.handler;
      synchronized(BackgroundSaveDelegate.lock) {
         super.handleMessage(message);
         if (message.what == 257) {
            Object payload = message.obj;
            // Any other payload, including null, is only logged and the message is dropped.
            if (payload instanceof OffscreenThread.ThreadCallback) {
               ((OffscreenThread.ThreadCallback)payload).onFired();
            } else {
               String warning = "obj is null or it cannot cast to IPollingCallback type";
               Logger.warning("BackgroundSaveDelegate", warning);
            }
         }

      }
   }
}
