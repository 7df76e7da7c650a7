package com.renvozo.media.mtmvcore;

/** A track event listener that the core holds weakly. */
public interface WeakTrackEventListener extends TrackEventListener {
}
