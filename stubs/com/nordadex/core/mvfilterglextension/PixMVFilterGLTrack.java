// Stand-in for PixMVFilterGLTrack of the GL filter extension library (native, not served): a track
// of the media core that runs a filter config over a span of the timeline; it makes no native
// track (handle 0) and takes the filter alpha without effect.
package com.nordadex.core.mvfilterglextension;

import com.renvozo.media.mtmvcore.MTITrack;

public class PixMVFilterGLTrack extends MTITrack {
    protected PixMVFilterGLTrack(long nativeContext) {
        super(nativeContext);
    }

    public static PixMVFilterGLTrack create(String configPath, long startTime, long duration) {
        return new PixMVFilterGLTrack(0);
    }

    public void setFilterAlpha(float alpha) {
    }
}
