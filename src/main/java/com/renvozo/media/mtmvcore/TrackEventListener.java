package com.renvozo.media.mtmvcore;

/** Told of the core's events on a track (touch, selection, errors). */
public interface TrackEventListener {
    void onEvent(MTITrack track, int eventId, int event, int error);
}
