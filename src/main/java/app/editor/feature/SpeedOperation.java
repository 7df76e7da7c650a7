/*
 * Applies a clip's stored speed settings to its playback track: the clip's speed mode decides
 * whether the track runs at normal speed, at one fixed speed, or along a piecewise speed curve.
 * changeClipSpeed looks up the clip and its group through the edit helper, rewrites the selected
 * track's speed effects, updates the group's duration, then releases the track and calls the
 * editor context's onDestroy.
 */
package app.editor.feature;

import app.editor.BaseMediaEditor;
import app.serialize.MathUtils;
import app.log.AppLogger;

import com.renvozo.library.mtmediakit.constants.MTMediaClipType;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSpeedMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTVideoClip;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVGroup;

import java.util.List;

/**
 * 变速处理
 */
public final class SpeedOperation extends EditorFeature {

    public SpeedOperation(BaseMediaEditor editorContext) {
        super(editorContext);
    }

    // 修改轨道变速相关设置
    public boolean changeClipSpeed(final int trackIndex, final int clipIndex) {
        // Indices rejected by checkTrack end the call with false before any track is touched.
        if (!editHelper.checkTrack(mediaClips, mvGroups, trackIndex, clipIndex)) {
            AppLogger.error("MTMediaEditor", "cannot changeMediaClipSpeed, data is not valid");
            return false;
        }

        if (!editHelper.checkTrack(mediaClips, mvGroups, trackIndex, clipIndex)) {
            AppLogger.error("MTMediaEditor", "cannot changeMediaClipSpeed, trackIndex is not valid");
            return false;
        }
        final MTSingleMediaClip singleMediaClip = editHelper.findSingleClipAt(mediaClips, trackIndex, clipIndex);
        // Only clips carrying speed data are handled; any other clip type returns false.
        if (!(singleMediaClip instanceof MTSpeedMediaClip)) {
            return false;
        }
        final MTSpeedMediaClip speedMediaClip = (MTSpeedMediaClip) singleMediaClip;
        boolean success = true;
        final MTMVGroup mvGroup = mvGroups.get(trackIndex);
        // trackItem receives the speed changes, while w is the group's weak track at the same
        // index, whose duration the group adopts afterwards; trackItem is released at the end
        // whatever the outcome.
        final MTITrack trackItem = editHelper.selectTrack(mvGroup, clipIndex);
        final MTITrack w = mvGroup.getWeakTracks()[clipIndex];
        final int audioTimescaleMode;
        // Only video clips carry an audio timescale mode; other clip types pass 0.
        if (speedMediaClip.getType() == MTMediaClipType.TYPE_VIDEO) {
            audioTimescaleMode = ((MTVideoClip) speedMediaClip).getAudioTimescaleMode();
        } else {
            audioTimescaleMode = 0;
        }
        // Each listed mode first clears earlier speed effects and resets speed to 1, so new
        // settings do not stack on the previous ones.
        switch (speedMediaClip.getSpeedMode()) {
            case MT_MEDIA_CLIP_SPEED_MODE_NONE:
                // 清空速度特效
                trackItem.clearSpeedEffect();
                // 设置速度为1
                trackItem.setSpeed(1.0f);
                break;
            case MT_MEDIA_CLIP_SPEED_MODE_STANDARD:
                // 清空速度特效
                trackItem.clearSpeedEffect();
                // 设置速度为1
                trackItem.setSpeed(1.0f);
                // 配置新的时间
                final long duration = speedMediaClip.getEndTime() - speedMediaClip.getStartTime();
                trackItem.setDuration(duration);
                mvGroup.setDuration(duration);
                // 设置标准速度
                trackItem.setSpeed(speedMediaClip.getStandardSpeedValue());
                // group的时长同步为weak track的时长
                mvGroup.setDuration(w.getDuration());
                trackItem.setAudioTimescaleMode(audioTimescaleMode);
                break;
            case MT_MEDIA_CLIP_SPEED_MODE_CURVE:
                final List<Float> curveSpeedTimes = speedMediaClip.getCurveSpeedTimes();
                final List<Float> curveSpeedValues = speedMediaClip.getCurveSpeedValues();
                // 清空速度特效
                trackItem.clearSpeedEffect();
                // 设置速度为1
                trackItem.setSpeed(1.0f);
                final long curveDuration = speedMediaClip.getEndTime() - speedMediaClip.getStartTime();
                // Each pair of neighbouring curve points becomes one ramp, with times as fractions
                // of the clip length shifted by its start time. Example: start 1000, end 5000,
                // times [0, 0.5, 1] and speeds [1, 2, 1] give ramps 1000–3000 from 1 to 2 and
                // 3000–5000 from 2 to 1; fewer than two points add no ramp.
                for (int i = 0; i < curveSpeedTimes.size() - 1; i++) {
                    final float startPosPercent = curveSpeedTimes.get(i);
                    final float endPosPercent = curveSpeedTimes.get(i + 1);
                    final long startPos = (long) (startPosPercent * curveDuration);
                    final long endPos = (long) (endPosPercent * curveDuration);
                    final float startSpeed = curveSpeedValues.get(i);
                    final float endSpeed = curveSpeedValues.get(i + 1);
                    final long effectid = trackItem.addSpeedEffect(new com.renvozo.library.mtmediakit.model.MTCurveSpeedRangeModel(speedMediaClip.getStartTime() + startPos, speedMediaClip.getStartTime() + endPos, startSpeed, endSpeed, audioTimescaleMode));
                    // A negative id means the ramp was not added; the loop stops, the result
                    // becomes false and the group duration is left unchanged.
                    if (effectid < 0) {
                        AppLogger.warn("MTMediaEditor", "add curve speed failure, " + curveSpeedTimes + "," + curveSpeedValues);
                        success = false;
                        break;
                    }
                }
                if (success) {
                    mvGroup.setDuration(w.getDuration());
                }
                break;
            default:
                success = true;
                break;
        }
        // Release and onDestroy run for every mode and after failures alike; an unknown mode
        // changes nothing on the track and still reports success.
        editHelper.releaseTrack(trackItem);
        editorContext.onDestroy();
        AppLogger.info("MTMediaEditor", "changeMediaClipSpeedAtIndex, " + trackIndex + "," + clipIndex);
        return success;
    }
}
