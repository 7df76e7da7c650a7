/*
 * Wraps one native media track together with its timeline model and keeps the two in step. Setters
 * write a value into the model first and then push the model's stored value onto the track, while
 * getters read timing and position back from the track. The constructor either adopts a valid
 * track it is given or builds one through the subclass's createTrack, recording the new track's id
 * in the model. Most operations first check isTrackValid and do nothing, or return -1 or an origin
 * point, once the track is missing or released. initKeyFrameBusiness must run before any keyframe
 * method, because those use keyFrameBusiness without a null check.
 */
package app.pip;

import android.graphics.PointF;


import com.renvozo.library.mtmediakit.constants.MTMediaEffectType;
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig;
import com.renvozo.library.mtmediakit.effect.keyframe.KeyFrameForEffectBusiness;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.library.mtmediakit.model.timeline.MTFilterModel;
import com.renvozo.library.mtmediakit.model.timeline.MTMusicModel;
import com.renvozo.library.mtmediakit.model.timeline.MTPipModel;
import com.renvozo.library.mtmediakit.model.timeline.MTTrackMatteModel;
import com.renvozo.media.mtmvcore.MTDetectionTrack;
import com.renvozo.media.mtmvcore.MTITrack;

import java.util.ArrayList;

import app.serialize.MathUtils;
import app.player.ScreenSize;
import app.log.AppLogger;

public abstract class BaseEffect<T extends MTITrack, M extends MTBaseEffectModel> extends Effect {

    public static final int DEFAULT_LAYER = -100000;
    public T track;
    public M model;
    public MTRangeConfig rangeConfig;
    public MTDetectionTrack detectionTrack;
    /**
     * Stays null until initKeyFrameBusiness runs. flushKeyFrames, isKeyFrameActive,
     * isSyncKeyframeWithClip and both keyframe setters dereference it directly.
     */
    public KeyFrameForEffectBusiness keyFrameBusiness;
    public int defaultLayer = DEFAULT_LAYER;

    public abstract BaseEffect copy();

    /**
     * A null or invalid track sets create, so a new track is built from the model; only a non-null
     * but invalid track is logged as a failed adoption. If creation fails, the constructor returns
     * early and leaves track, model and rangeConfig null, so callers must test isTrackValid, as
     * createMusic and FilterEffect.copy do.
     */
    public BaseEffect(M model, T track, MTRangeConfig rangeConfig, String name) {
        new ArrayList<>();
        // specialId was already generated by Effect's constructor, so the model is tagged before
        // any track exists.
        model.setSpecialId(this.specialId);
        this.configPath = model.getConfigPath();
        boolean create = !MathUtils.isValidTrack(track);
        if (track != null && !MathUtils.isValidTrack(track)) {
            AppLogger.warn("MTBaseEffect", "create effect by track fail, track is not valid, " + MathUtils.trackPointer(track));
        }
        if (create) {
            track = (T) createTrack(model);
            if (!MathUtils.isValidTrack(track)) {
                AppLogger.warn("MTBaseEffect", "cannot create effect, is not valid, path:" + model.getConfigPath());
                return;
            }
            // Only a freshly created track writes its id into the model; an adopted valid track
            // leaves the model's effect id as it was.
            model.setEffectId(track.getTrackID());
        }
        this.track = track;
        this.rangeConfig = rangeConfig;
        this.model = model;
        AppLogger.info("MTBaseEffect", "create track," + name + MathUtils.trackPointer(track));
    }

    public abstract MTITrack createTrack(M model);

    /**
     * Builds the default keyframe helper and binds it back to this effect. FilterEffect overrides
     * this with a filter-specific helper.
     */
    public KeyFrameForEffectBusiness createKeyFrameBusiness() {
        KeyFrameForEffectBusiness instance = new KeyFrameForEffectBusiness("MTBaseEffect");
        instance.effect = this;
        return instance;
    }

    @Override
    public boolean release() {
        if (!isTrackValid()) {
            return false;
        }
        long pointer = MathUtils.trackPointer(this.track);
        this.track.release();
        this.configPath = null;
        this.track = null;
        AppLogger.info("MTBaseEffect", "release effect, pointer:" + pointer);
        if (MathUtils.isValidTrack(this.detectionTrack)) {
            MathUtils.trackPointer(this.detectionTrack);
            AppLogger.info("MTBaseEffect", "release detect track, pointer:" + pointer);
            this.detectionTrack.release();
            this.detectionTrack = null;
        }
        return true;
    }

    /**
     * Only subclasses that override this can export a model; the base throws for every other
     * effect.
     */
    public MTBaseEffectModel createEffectModel() {
        throw new RuntimeException("not support");
    }

    public void onTrackAttached(ScreenSize screenSize, MTITrack track, int zOrder) {
    }

    /**
     * Copies this effect's special id, tag and range config onto the given model and returns that
     * same instance, or null for a null model. The method's own M shadows the class parameter, so
     * any model subtype can be passed.
     */
    public <M extends MTBaseEffectModel> M fillDataToModel(M model) {
        if (model == null) {
            AppLogger.error("MTBaseEffect", "cannot fillDataToModel param is null");
            return null;
        }
        model.setSpecialId(specialId);
        model.setTag(tag);
        model.setAttrsConfig(rangeConfig);
        return model;
    }

    /**
     * Maps four effect types to new model instances; any other type returns null before path and
     * timing are set. For example, (MUSIC, path, 0, 5000) yields a music model starting at 0 with
     * duration 5000.
     */
    public static MTBaseEffectModel createModel(MTMediaEffectType type, String configPath, long startTime, long duration) {
        MTBaseEffectModel model;

        switch (type) {
            case PIP: {
                model = new MTPipModel();
            }
            break;
            case MUSIC: {
                model = new MTMusicModel();
            }
            break;
            case MATTE: {
                model = new MTTrackMatteModel();
            }
            break;
            case Filter: {
                model = new MTFilterModel();
            }
            break;
            default: {
                return null;
            }
        }
        model.setConfigPath(configPath);
        model.setStartTime(startTime);
        model.setDuration(duration);
        return model;
    }

    /**
     * Reapplies centre, scale, rotation and minor z-order from the model onto the track.
     */
    public void syncFromModel() {
        if (!isTrackValid()) {
            return;
        }
        // setCenter has no validity check of its own, so the early return above keeps it off a
        // released track.
        setCenter(model.getCenterX(), model.getCenterY());
        float scalex = model.getScaleX();
        float scaley = model.getScaleY();
        if (isTrackValid()) {
            this.track.setScale(scalex, scaley);
            model.setScale(scalex, scaley);
        }
        float angle = model.getRotateAngle();
        setRotateAngle(angle);
        int minorOrder = model.getMinorOrder();
        if (isTrackValid()) {
            this.track.setMinorZOrder(minorOrder);
            model.setMinorOrder(minorOrder);
        }
    }

    /**
     * Replaces the model and range config and adopts the model's special id, while the track stays
     * as it is. The cast requires the model's attrs config to be an MTRangeConfig or null.
     */
    public boolean attachModel(MTBaseEffectModel model) {
        specialId = model.getSpecialId();
        T track = this.track;
        MTRangeConfig attrsConfig = (MTRangeConfig) model.getAttrsConfig();
        this.track = track;
        rangeConfig = attrsConfig;
        this.model = (M) model;
        return true;
    }

    public void setZOrder(int zOrder) {
        if (!isTrackValid()) {
            return;
        }
        track.setZOrder(zOrder);
    }

    /**
     * Rebuilds the keyframes from the model's stored keyframe data.
     */
    public final void flushKeyFrames() {
        keyFrameBusiness.resetKeyframesFromModel();
    }

    /**
     * Passes null as the first argument and the given track as the second to the model's keyframe
     * refresh.
     */
    public void refreshKeyFrames(MTITrack track) {
        model.refreshModelsForKeyFrames(null, track);
    }

    /**
     * Reads the centre back from the model after setting it, so whatever the model stores is what
     * reaches the track. A null track throws here.
     */
    public void setCenter(float x, float y) {
        model.setCenter(x, y);
        float centerX = model.getCenterX();
        float centerY = model.getCenterY();
        track.setCenter(centerX, centerY);
    }

    /**
     * An invalid track yields (0, 0), which callers cannot tell apart from a real centre at the
     * origin.
     */
    public PointF getCenter() {
        if (isTrackValid()) {
            return new PointF(this.track.getCenterX(), this.track.getCenterY());
        }
        return new PointF(0, 0);
    }

    /**
     * Like setCenter, the model's stored angle rather than the raw argument is sent to the track.
     */
    public final void setRotateAngle(float rotateAngle) {
        if (!isTrackValid()) {
            return;
        }
        model.setRotateAngle(rotateAngle);
        track.setRotateAngle(model.getRotateAngle());
    }

    /**
     * Returns -1 as the marker for an invalid track, as the two start-time getters below also do.
     */
    public long getDuration() {
        if (isTrackValid()) {
            return this.track.getDuration();
        }
        AppLogger.error("MTBaseEffect", "cannot getDuration, track is not valid");
        return -1;
    }

    /**
     * Reads the track's origin start position, which MusicEffect.clone uses as the start of its
     * copy.
     */
    public final long getOriStartTime() {
        if (isTrackValid()) {
            return this.track.getOriginStartPos();
        }
        AppLogger.error("MTBaseEffect", "cannot getOriStartTime, track is not valid");
        return -1;
    }

    public final long getStartTime() {
        if (isTrackValid()) {
            return this.track.getStartPos();
        }
        AppLogger.error("MTBaseEffect", "cannot getStartTime, track is not valid");
        return -1;
    }

    @Override
    public final String getConfigPath() {
        return this.configPath;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public int getTrackId() {
        if (isTrackValid()) {
            return this.track.getTrackID();
        }
        return -1;
    }

    @Override
    public boolean isTrackValid() {
        return MathUtils.isValidTrack(this.track);
    }

    public final boolean isSyncKeyframeWithClip() {
        // True only when the keyframe helper reports a ready effect whose model enables keyframe
        // syncing with the clip or pip. Any other case gives false.
        MTBaseEffectModel effectModel = keyFrameBusiness.isEffectReady() ? keyFrameBusiness.getEffectModel() : null;
        return effectModel != null && effectModel.getEnableSyncKeyframeWithClipOrPip();
    }

    public final void initKeyFrameBusiness() {
        keyFrameBusiness = createKeyFrameBusiness();
    }

    public final boolean isKeyFrameActive() {
        return keyFrameBusiness.isKeyframeEnabled();
    }

    public final void markLayerVertex() {
        if (isTrackValid()) {
            track.setLayerVertexMarkFlags(30L);
        }
    }

    /**
     * With keyframes enabled, a non-finite coordinate becomes 0.5 for the keyframe only; for
     * example, (NaN, 0.3) records a keyframe centre of (0.5, 0.3). The raw values still go to
     * setCenter afterwards.
     */
    public final void setKeyframeCenter(float centerX, float centerY) {
        if (!isTrackValid()) {
            return;
        }
        if (isTrackValid() && keyFrameBusiness.isKeyframeEnabled()) {
            float keyframeX = Float.isFinite(centerX) ? centerX : 0.5F;
            float keyframeY = Float.isFinite(centerY) ? centerY : 0.5F;
            track.setKeyframeCenter(keyframeX, keyframeY);
            refreshKeyFrames(track);
        }
        setCenter(centerX, centerY);
    }

    /**
     * Only x feeds the keyframe scale, and a non-finite x becomes 1.0 there. The plain scale on
     * the track and model still gets the raw x and y.
     */
    public final void setScaleWithKeyframe(float x, float y) {
        if (!isTrackValid()) {
            return;
        }
        if (isTrackValid() && keyFrameBusiness.isKeyframeEnabled()) {
            float keyframeScale = Float.isFinite(x) ? x : 1.0f;
            track.setKeyframeScale(keyframeScale);
            refreshKeyFrames(track);
        }
        if (isTrackValid()) {
            this.track.setScale(x, y);
            model.setScale(x, y);
        }
    }

    /**
     * Does nothing once the weakly held editor has been collected.
     */
    public void notifyEditor() {
        if (getEditor() != null) {
            getEditor().ensureInitialized();
            // The timeline is laid out again with the effect's new binding.
            getEditor().onDestroy();
        }
    }
}
