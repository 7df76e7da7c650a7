package app.player;

import com.renvozo.library.mtmediakit.model.MTPreviewSelection;
import com.renvozo.media.mtmvcore.MTMVConfig;

/**
 * The editor's output settings: canvas (output) size and its limits, encoding, timers and
 * monitoring. -1 means not set.
 */
public class ScreenSize {
    public int width = -1;
    public int height = -1;
    public int maxOutputWidth = -1;
    public int maxOutputHeight = -1;
    public long videoBitrate = -1;
    public long audioBitrate = -1;
    public int frameRate = 30;
    public int videoCodec = -1;
    public int videoProfile = -1;
    public long timerInterval = 50;
    public long updateInterval = 50;
    public long timeoutMs = 5000;
    public boolean recordMemory;
    public boolean performanceEnabled;
    public long performanceThreshold = 1000;
    public MTPreviewSelection selection = new MTPreviewSelection();
    public boolean looping;
    /** The least time in ms between two dispatches of a touch event type in preview; 0 or none: no limit. */
    public final java.util.HashMap<Integer, Long> eventIntervals = new java.util.HashMap<>();
    public boolean autoRotate;
    public boolean keepScreenOn;
    public boolean playPreviewSound = true;

    public int getOutputWidth() {
        return width;
    }

    public void setOutputWidth(int width) {
        this.width = width;
    }

    public int getOutputHeight() {
        return height;
    }

    public void setOutputHeight(int height) {
        this.height = height;
    }

    public boolean hasPreviewSelection() {
        return selection != null && selection.isValid();
    }

    public long getEventInterval(int eventType) {
        Long interval = eventIntervals.get(eventType);
        return interval == null ? 0 : interval;
    }

    /** Makes the output size the core's canvas size. */
    public void applyConfig() {
        MTMVConfig.setMVSize(width, height);
    }
}
