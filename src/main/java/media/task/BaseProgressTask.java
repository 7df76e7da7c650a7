/*
 * Polls a media player on a handler loop and, once the player is playing or completed and its
 * position and duration look valid, passes them to the subclass's onProgress. Each run calls
 * doWork, logs anything it throws, and reschedules. schedule and cancel set the active flag under
 * the shared lock, so subclasses can read active to tell whether the loop is meant to be running.
 */
package media.task;

import app.editor.ClipUpdater;
import app.garsario.player.GarsaRioPlayer;

import com.renvozo.library.mtmediakit.core.MTMediaStatus;
import com.renvozo.mtmvcore.application.MTMVPlayer;

import java.util.concurrent.atomic.AtomicBoolean;

import app.log.AppLogger;

public abstract class BaseProgressTask extends HandlerTask {
  public String tag = "BaseProgressTask";
  public final ClipUpdater editor;
  public final GarsaRioPlayer player;
  public final MTMediaStatus status;

  public AtomicBoolean active = new AtomicBoolean(false);

  public BaseProgressTask(
      final Object lock, final ClipUpdater editor, final MTMediaStatus status, final String tag) {
    super(lock);
    this.editor = editor;
    player = editor.player;
    this.status = status;
    this.tag = tag;
    // reset() runs inside this constructor, before any subclass field initializers, so overrides
    // must not rely on their own initialized fields.
    reset();
  }

  @Override
  public final void doWork() {
    if (handler == null) {
      return;
    }
    if (player.isDisposed()) {
      AppLogger.logWarning(tag, new StringBuilder("mtmvplayer is release, cannot get progress, status:").append(status).toString());
      return;
    }
    if (status != MTMediaStatus.SAVE && status != MTMediaStatus.PREVIEW) {
      AppLogger.logWarning(tag, new StringBuilder("run status is not valid, status:").append(status).toString());
      return;
    }

    if (player.getPlayer() == null) {
      AppLogger.logWarning(tag, "run mtmvplayer is null, native is destroy?");
      return;
    }
    // A completed player is still let through, so the final position can be reported after
    // playback stops.
    if (!player.isPlaying() && player.getPlayer().getState() != MTMVPlayer.MP_STATE_COMPLETED) {
      return;
    }

    long currentPosition = player.getClampedPosition();
    long duration = getDuration();
    if (currentPosition < 0) {
      AppLogger.logWarning(tag, "run current pos is not valid:" + currentPosition);
      return;
    }
    if (duration == 0L) {
      AppLogger.logWarning(tag, "run duration == 0, native is destroy?");
      return;
    }
    onProgress(currentPosition, duration);
  }

  public abstract void onProgress(
      final long currentPosition,
      final long endPosition);

  public long getDuration() {
    return player.getDuration();
  }

  public abstract void reset();

  @Override
  public final void run() {
    try {
      doWork();
    } catch (Throwable e) {
      AppLogger.logWarning(tag, new StringBuilder("runReal ").append(e.toString()).toString());
    }
    // Rescheduling sits outside the try, so one failing tick does not stop the polling. The loop
    // ends when the handler is cleared, as cancel does.
    schedule();
  }

  @Override
  public final void schedule() {
    synchronized (lock) {
      setActive(true);
      super.schedule();
    }
  }

  @Override
  public final void cancel() {
    synchronized (lock) {
      setActive(false);
      super.cancel();
    }
  }

  public void setActive(final boolean active) {
    if (active != this.active.get()) {
      this.active.set(active);
    }
  }

  public void onStart() {}

  public void onStop() {}
}
