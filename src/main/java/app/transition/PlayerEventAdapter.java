package app.transition;

import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus;

/**
 * The player's playback, save and frame events, each empty here: a listener overrides the ones it
 * handles.
 */
public abstract class PlayerEventAdapter {
    public void onPlayerSaveStart() {
    }

    public void onPlayerSaveError(int errorType, int errorCode) {
    }

    public void onPlayerSaveProgress(long current, long total) {
    }

    public void onPlayerStopped() {
    }

    public void onPlayerStarted() {
    }

    public void onPlayerPaused() {
    }

    public void onPlayerStatusChanged(MTMediaPlayerStatus status) {
    }

    public void onPlayerSaveCancel() {
    }

    public void onPlayerFrameUpdate(long playerTime, long totalDuration, long fps, long status) {
    }

    public void onPlayerSaveComplete() {
    }
}
