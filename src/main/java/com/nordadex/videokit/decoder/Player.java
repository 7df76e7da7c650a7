/*
 * Declares the controls of a video player: a VideoSource, an output Surface, start, pause, stop
 * and seek, volume and repeat, position and duration, plus VideoEventListeners that are added or
 * removed.
 */
package com.nordadex.videokit.decoder;

import android.graphics.Point;
import android.view.Surface;

import com.nordadex.videokit.VideoSource;

public interface Player {
    Point getVideoSize();

    void setSurface(Surface surface);

    void setVolume(float volume);

    long getCurrentPosition();

    void setRepeat(boolean isRepeat);

    void seekTo(long positionMs);

    long getDuration();

    void start();

    void pause();

    boolean isPlaying();

    void setSource(VideoSource playSource);

    void release();

    void stop();

    void addListener(VideoEventListener onVideoEventListener);

    void removeListener(VideoEventListener onVideoEventListener);
}
