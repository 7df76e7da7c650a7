/*
 * Watches save progress and fails the save when the position stalls. Each tick keeps the first
 * valid duration and stops tracking when inactive, not playing or at the end. Otherwise it
 * compares the position with the last one seen and calls the player's error and stopSave paths
 * once it has not advanced within the configured timeout. Ticks that pass are posted on the event
 * bus through a reused notifier.
 */
package media.task;


import app.editor.ClipUpdater;

import app.garsario.player.PlayerEventHelper;
import app.garsario.player.PlayerEventHelper.ProgressNotifier;

import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatusCode;
import com.renvozo.library.mtmediakit.core.MTMediaStatus;

import events.EventBus;

import app.log.AppLogger;

public final class SaveProgressTask extends BaseProgressTask {

  public long lastPosition;

  public long lastChangeTime;

  // -1 until the first valid duration has been reported.
  public long duration = -1L;

  public SaveProgressTask(
      final Object lock, final ClipUpdater editor, final MTMediaStatus status) {
    super(lock, editor, status, "SaveProgressTask");
  }

  @Override
  public final long getDuration() {
    long result = duration;
    if (result > 0L) {
      return result;
    } else {
      return player.getDuration();
    }
  }

  @Override
  public final void reset() {
    lastPosition = 0L;
    lastChangeTime = 0L;
  }

  @Override
  public final void onProgress(final long currentPosition, final long endPosition) {
    if (currentPosition < 0L || endPosition <= 0L) {
      reset();
      return;
    }

    // Only the first end position is kept; reset does not clear it, so later values are ignored
    // for this task's lifetime.
    if (this.duration == -1L) {
      this.duration = endPosition;
    }

    if (!active.get() || !player.isPlaying()) {
      reset();
      AppLogger.logInfo("SaveProgressTask", "detect is not playing, finish seek task");
      return;
    }

    if (currentPosition >= endPosition) {
      reset();
      AppLogger.logInfo("SaveProgressTask", "detect save progress complete, finish seek task");
      return;
    }

    long currentTimeStamp = System.currentTimeMillis();
    if (lastChangeTime != 0L) {
      // A position that has not moved for longer than the timeout fails the save.
      if (currentPosition == lastPosition) {
        long timeoutMs =
            this.player
                .getEditor()
                .resourceConfig.timeoutMs;
        // Example: with a timeout of 5000 ms, a position last seen moving 5001 ms ago fails the
        // save, while 5000 ms does not.
        long offset = currentTimeStamp - lastChangeTime;
        if (offset > timeoutMs) {
          int cause = 9000001;
          String errMsg = MTMediaPlayerStatusCode.queryMsg(cause);
          AppLogger.logWarning("SaveProgressTask", errMsg + "," + currentPosition + "," + endPosition + "," + timeoutMs);
          this.player.getPlayer();
          this.player.handleError(9000000, cause);
          this.player.stopSave(null);
          AppLogger.logWarning("SaveProgressTask", "Save failed, " + errMsg + ",call stop complete");
          return;
        }
      } else if (currentPosition > lastPosition) {
        lastChangeTime = currentTimeStamp;
        lastPosition = currentPosition;
      } else if (currentPosition < lastPosition) {
        // A backward jump refreshes the time but keeps lastPosition, so the timeout only counts
        // while the position sits exactly at the highest value seen.
        lastChangeTime = currentTimeStamp;
      }
    } else {
      lastChangeTime = currentTimeStamp;
      lastPosition = currentPosition;
    }

    PlayerEventHelper eventHelper =
        player.eventHelper;
    if (eventHelper != null) {
      ProgressNotifier notifier =
          eventHelper.progressNotifier;
      if (notifier == null) {
        // A single notifier object is created once and then mutated on every tick, so listeners
        // that keep its values must copy its fields.
        notifier = eventHelper.new ProgressNotifier();
        eventHelper.progressNotifier = notifier;
      }
      notifier.positionMs = currentPosition;
      notifier.durationMs = endPosition;
      EventBus.post(notifier);
    }
  }

  @Override
  public final void setActive(final boolean active) {
    if (!active) {
      reset();
    }
    super.setActive(active);
  }
}
