/*
 * Implements a music effect on a music track. createMusic builds a repeating music model and its
 * track from a path, a timeline start, a duration and an offset into the file, and returns null if
 * the track cannot be created. clone rebuilds a live effect that way, and copy delegates to clone.
 */
package app.pip;

import com.renvozo.library.mtmediakit.constants.MTMediaEffectType;
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.library.mtmediakit.model.timeline.MTMusicModel;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.mtmvcore.application.media.MTVFXTrack;

import app.serialize.MathUtils;
import app.log.AppLogger;

public final class MusicEffect extends BaseEffect {
    private static final String TAG = "MTMusicEffect";

    public MusicEffect(MTMusicModel model) {
        super(model, null, new MTRangeConfig(), MTMediaEffectType.MUSIC.name());
    }

    @Override
    public final MTBaseEffectModel getModel() {
        return model;
    }

    @Override
    public final BaseEffect copy() {
        return clone();
    }

    @Override
    public final MTITrack createTrack(MTBaseEffectModel dataObject) {
        MTMusicModel musicModel = (MTMusicModel) dataObject;
        return MTVFXTrack.creatMusic(musicModel.getConfigPath(), musicModel.getStartTime(), musicModel.getDuration(), musicModel.getFileStartTime());
    }

    @Override
    public final MusicEffect clone() {
        if (!isTrackValid()) {
            AppLogger.warn(TAG, "cannot clone music, is not valid, path:" + configPath);
            return null;
        }
        long fileStartTime = track.getFileStartTime();
        return createMusic(configPath, getOriStartTime(), getDuration(), fileStartTime);
    }

    /**
     * gltStartTime places the track on the timeline, and srcStartTime is the offset into the
     * source file. The keyframe helper is set up before the validity check, but an invalid track
     * still makes the result null.
     */
    public static MusicEffect createMusic(String path, long gltStartTime, long duration, long srcStartTime) {
        MTMediaEffectType type = MTMediaEffectType.MUSIC;
        MTMusicModel musicModel = (MTMusicModel) createModel(type, path, gltStartTime, duration);
        musicModel.setFileStartTime(srcStartTime);
        musicModel.setRepeat(true);
        MusicEffect musicEffect = new MusicEffect(musicModel);
        boolean isValid = true;
        MTITrack track = musicEffect.track;
        musicEffect.initKeyFrameBusiness();
        if (!MathUtils.isValidTrack(track)) {
            isValid = false;
        } else {
            musicEffect.effectType = type;
        }
        if (!isValid) {
            musicEffect = null;
        }
        return musicEffect;
    }

    @Override
    public final boolean release() {
        boolean valid = isTrackValid();
        // The id is read before super.release clears the track, so the log line can still show it.
        int id = valid ? track.getTrackID() : -1;
        boolean release = super.release();
        AppLogger.info(TAG, "release " + effectType.name() + "," + (valid ? id : "not valid"));
        return release;
    }

    @Override
    public final boolean attachModel(MTBaseEffectModel model) {
        super.attachModel(model);
        return true;
    }
}
