/*
 * Applies a line-spacing seek bar to the selected text clip in the editor timeline. On user
 * changes it reads the selected clip and effect from the timeline manager's live data and stores
 * the raw progress on the effect. It then pushes a converted spacing to either the clip's track or
 * the named effect content, and asks for a gesture redraw. Position changes also repaint the bar's
 * progress with a gradient that ends at the thumb.
 */
package com.nordadex.vcus.screen.video.edit.tab.text;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.renvozo.media.mtmvcore.MTVFXContent;
import com.renvozo.mtmvcore.application.media.MTVFXTrack;
import com.nordadex.uikit.seek.XSeekBar;
import com.nordadex.vcus.screen.video.edit.TimelineInfoManager;
import com.nordadex.vcus.screen.video.edit.info.TextClipInfo;
import com.nordadex.vcus.screen.video.edit.info.TextEffect;

import app.databinding.SeekBarBaseBinding;

public final class TextLineSpacingListener implements XSeekBar.OnProgressChangeListener {

    public final TextStylePage page;
    public final SeekBarBaseBinding binding;

    public TextLineSpacingListener(TextStylePage textStylePage, SeekBarBaseBinding binding) {
        this.page = textStylePage;
        this.binding = binding;
    }

    @Override
    public final void onProgressChange(int progress, float xProgressPx, boolean fromUser) {
        if (fromUser) {

            final TimelineInfoManager manager = page.getStudioViewModel().getTimelineInfoManager();
            TextClipInfo clipInfo = manager.selectedTextClipLiveData.getValue();
            // Both a clip and an effect must be selected; if either is null the call ends before
            // the effect is touched.
            if (clipInfo == null) return;

            TextEffect textEffect = manager.selectedTextEffectLiveData.getValue();
            if (textEffect == null)
                return;

            // The effect keeps the raw progress, while the native objects below get the value
            // converted by calculateLineSpacing.
            textEffect.setLineSpacing(progress);

            // Track effects set spacing on the clip's MTVFXTrack, skipped when it is null or its
            // native side is released; other effects look up their content by effect name.
            if (textEffect.isTrackEffect()) {
                MTVFXTrack track = clipInfo.getTrack();
                if (track != null) {
                    if (!track.isNativeReleased()) {
                        track.setLineSpacing(clipInfo.calculateLineSpacing(progress));
                    }
                }
            } else {
                MTVFXContent content = clipInfo.getTextEffectContent(textEffect.getName());
                if (content != null) {
                    content.setLineSpacing(clipInfo.calculateLineSpacing(progress));
                }
            }

            // Runs after either branch, even when the native update was skipped.
            manager.invalidateGestureDecorate(0L);
        }
    }

    @Override
    public final void onPositionChange(int xProgress, float xProgressPx, boolean fromUser) {
        XSeekBar.OnProgressChangeListener.DefaultImpls.onPositionChange(this, xProgress, xProgressPx, fromUser);
        // The gradient runs from x 0 to xProgressPx, so its three stops stretch over the filled
        // part of the bar as the thumb moves.
        binding.seekBar.getMProgressPaint()
                .setShader(new LinearGradient(0f, 0f, xProgressPx, 0f,
                        new int[]{Color.parseColor("#55C2FF"),
                                Color.parseColor("#9779FF"),
                                Color.parseColor("#F665AB")}, new float[]{0f, 0.5f, 1f},
                        Shader.TileMode.REPEAT));
    }

    @Override
    public final void onStartTracking(int xProgress, float xProgressPx) {
        XSeekBar.OnProgressChangeListener.DefaultImpls.onStartTracking(this, xProgress, xProgressPx);
    }

    @Override
    public final void onStopTracking(int xProgress, float xProgressPx, boolean fromUser) {
        XSeekBar.OnProgressChangeListener.DefaultImpls.onStopTracking(this, xProgress, xProgressPx, fromUser);
    }
}
