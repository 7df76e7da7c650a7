/*
 * Cover that observes the studio path data for the lifetime of its group's fragment and can fade
 * its tip frame out.
 */
package com.nordadex.vcus.screen.video.edit.cover;

import com.miraclevision.vcus.R;

import app.databinding.BaseFrameTextBinding;
import com.nordadex.vcus.screen.album.multi.LiveDataObserver;

public final class VideoTipsCover extends BaseCover<BaseFrameTextBinding> {

    /**
     * Fades the frame to fully transparent over 300 ms. Only alpha changes, so the frame keeps its
     * place in layout.
     */
    public final Runnable hideTipsTask = () -> getBinding().frame.animate().setDuration(300L).alpha(0.0f).start();

    @Override
    public void initViews() {
        getStudioViewModel().pathLiveData.observe(getCoverGroup().getFragment(), new LiveDataObserver(this, 5));
    }
    public VideoTipsCover() {
        super(R.layout.video_tips_cover);
    }

    @Override
    public void onDetach() {
        // Drops any pending run of the fade task from the frame's queue, so it cannot fire after
        // the cover is detached.
        getBinding().frame.removeCallbacks(hideTipsTask);
    }
}
