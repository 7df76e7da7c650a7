package com.renvozo.media.mtmvcore;

import androidx.annotation.Keep;

/** The core's playback performance figures, as the player reports them. */
@Keep
public class MTPerformanceData {
}
