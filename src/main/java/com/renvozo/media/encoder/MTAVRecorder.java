package com.renvozo.media.encoder;

/**
 * The recorder that a local save writes through; the player tells it whether audio buffers are
 * coming.
 */
public final class MTAVRecorder {
    public volatile boolean audioBufferAvailable = true;

    public void markAudioBufferAvailable(boolean available) {
        audioBufferAvailable = available;
    }
}
