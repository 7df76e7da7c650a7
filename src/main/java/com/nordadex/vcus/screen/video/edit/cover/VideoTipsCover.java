package com.nordadex.vcus.screen.video.edit.cover;

import androidx.camera.core.f0_2;

import com.miraclevision.vcus.R;

import app.databinding.BaseFrameTextBinding;
import com.nordadex.vcus.screen.album.multi.LiveDataObserver;

public final class VideoTipsCover extends BaseCover<BaseFrameTextBinding> {

    public final f0_2 hideTipsTask = new f0_2(this, 12);

    @Override
    public void initViews() {
        // Observed with the fragment as owner, so updates end with its lifecycle.
        getStudioViewModel().pathLiveData.observe(getCoverGroup().getFragment(), new LiveDataObserver(this, 5));
    }
    public VideoTipsCover() {
        super(R.layout.video_tips_cover);
    }

    @Override
    public void onDetach() {
        // Keeps hideTipsTask from running after the cover is detached.
        getBinding().frame.removeCallbacks(hideTipsTask);
    }
}
