package com.renvozo.media.mtmvcore;

import androidx.annotation.Keep;

/** How the player plays a track: looping, mirroring, time anchors and freeze frames. */
@Keep
public class TrackPlaybackAttribute {
    public boolean playloop;
    public boolean mirrorRange;
    public boolean enableTimeAnchor;
    public long startTime;
    public long duration;
    public long startAnchor;
    public long endAnchor;
    public long keepframe;
    public boolean enableFreezeFrame;
    public long freezeframe;
    public boolean timeProgressive;
}
