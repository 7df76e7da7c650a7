/*
 * Runs doWork repeatedly on an Android Handler, reposting itself every intervalMillis. cancel
 * removes pending posts and drops the handler, after which schedule does nothing.
 */
package media.task;

import android.os.Handler;

public abstract class HandlerTask implements Runnable {
  public final Object lock;
  public Handler handler;
  /**
   * Integer division gives 33 ms, about 30 ticks per second.
   */
  public long intervalMillis = 1000L / 30L;

  public HandlerTask(final Object lock) {
    this.lock = lock;
  }

  public abstract void doWork();

  public void schedule() {
    synchronized (lock) {
      if (handler != null) {
        handler.postDelayed(this, intervalMillis);
      }
    }
  }

  public void cancel() {
    synchronized (lock) {
      if (handler != null) {
        handler.removeCallbacks(this);
        handler = null;
      }
    }
  }

  @Override
  public void run() {
    doWork();
    schedule();
  }
}
