/*
 * Connects the filter intensity seek bar to the studio view model. A user-driven progress change
 * updates filter intensity either on every video clip, when apply-to-all is on, or only on the
 * clip selected in the filter clip adapter. Position changes repaint the filled part of the bar
 * with a three-color gradient. The tracking callbacks only run the interface's default behavior.
 */
package com.nordadex.vcus.screen.video.edit.tab.filter;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.nordadex.uikit.seek.XSeekBar;
import com.nordadex.vcus.screen.video.edit.VideoClipInfo;
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel;

import java.util.Iterator;

import app.databinding.EditPanelBase;

public final class FilterProgressListener implements XSeekBar.OnProgressChangeListener {

    public final FilterTabPage page;

    public final EditPanelBase binding;

    public FilterProgressListener(FilterTabPage page, EditPanelBase binding) {
        this.page = page;
        this.binding = binding;
    }

    /**
     * 进度改变
     */
    @Override
    public void onProgressChange(int idx, float progress, boolean fromUser) {
        // Changes not made by the user are ignored, so setting the bar from code does not write
        // back into the model.
        if (fromUser) {
            // Reading this static field makes sure FilterTabPage is initialized.
            int marker = FilterTabPage.tabInitMarker;
            // With apply-to-all on, every clip gets the same idx, and the return skips the
            // selected-clip path.
            if (page.getStudioViewModel().getEditState().getApplyToAll()) {
                VideoStudioViewModel model = page.getStudioViewModel();
                Iterator<VideoClipInfo> iterator = model.getEditState().getVideoClips().iterator();
                while (iterator.hasNext()) {
                    model.updateFilterIntensity(iterator.next(), idx);
                }
                return;
            }
            // The selected entity may be of another type or absent. Anything that is not a
            // FilterClipInfo becomes null, and nothing is updated.
            Object currentSelectEntity = page.getFilterClipAdapter().getCurrentSelectEntity();
            if (!(currentSelectEntity instanceof FilterClipInfo)) {
                currentSelectEntity = null;
            }

            FilterClipInfo filterClipInfo = (FilterClipInfo) currentSelectEntity;
            if (filterClipInfo != null) {
                page.getStudioViewModel().updateFilterIntensity(filterClipInfo.getClipInfo(), idx);
            }
        }
    }

    /**
     * 进度位置改变
     */
    @Override
    public void onPositionChange(int idx, float position, boolean fromUser) {
        // Runs the interface's default handling before the shader is replaced.
        XSeekBar.OnProgressChangeListener.DefaultImpls.onPositionChange(this, idx, position, fromUser);
        // A new gradient is built on each call, running along x from 0 to the current position.
        // The three colors therefore stretch over the span up to the current position, with stops
        // at 0, 0.5 and 1. REPEAT tiles the gradient past that point.
        binding.seekBar.getMProgressPaint().setShader(new LinearGradient(0.0f, 0.0f, position, 0.0f, new int[] {Color.parseColor("#55C2FF"), Color.parseColor("#9779FF"), Color.parseColor("#F665AB")}, new float[] {0.0f, 0.5f, 1.0f}, Shader.TileMode.REPEAT));
    }

    @Override
    public void onStartTracking(int idx, float position) {
        XSeekBar.OnProgressChangeListener.DefaultImpls.onStartTracking(this, idx, position);
    }

    @Override
    public void onStopTracking(int idx, float position, boolean fromUser) {
        XSeekBar.OnProgressChangeListener.DefaultImpls.onStopTracking(this, idx, position, fromUser);
    }
}
