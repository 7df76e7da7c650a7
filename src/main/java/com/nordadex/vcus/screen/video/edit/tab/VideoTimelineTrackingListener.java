/*
 * Routes timeline tracking gestures to the page's studio view model. Start and stop map to the
 * gesture tracking calls, and each movement seeks to the reported progress. The time arguments are
 * ignored, and only adjustProgress and the flags are passed on.
 */
package com.nordadex.vcus.screen.video.edit.tab;

import com.nordadex.vcus.widget.timline.OnTimelineTrackingListener;

public final class VideoTimelineTrackingListener implements OnTimelineTrackingListener {

    public final VideoTimelinePage page;

    public VideoTimelineTrackingListener(VideoTimelinePage page) {
        this.page = page;
    }

    @Override
    public void onStartTracking(long time, float adjustProgress) {
        this.page.getStudioViewModel().gestureStartTracking(adjustProgress, true);
    }

    @Override
    public void onStopTracking(long time, float adjustProgress) {
        this.page.getStudioViewModel().gestureStopTracking(adjustProgress, false, true);
    }

    @Override
    public void onTracking(long time, float adjustProgress, boolean fromUser, boolean isFinger) {
        this.page.getStudioViewModel().seekToProgress(adjustProgress, fromUser, isFinger);
    }
}
