/*
 * Adds nothing to TrackPlaybackAttribute. It gives that type a name in this model package, and
 * @Keep keeps it from being removed or renamed by code shrinking.
 */
package com.renvozo.library.mtmediakit.model;

import androidx.annotation.Keep;

import com.renvozo.media.mtmvcore.TrackPlaybackAttribute;

@Keep
public class MTTrackPlaybackAttribute extends TrackPlaybackAttribute {
}
