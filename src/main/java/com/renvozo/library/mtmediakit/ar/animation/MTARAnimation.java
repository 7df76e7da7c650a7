/*
 * Wraps one attribute track that holds four animation slots (in, out, mid and loop) plus a blend
 * mode for a single effect. Each slot read or write goes through the track. When no track is
 * attached, isValid is false and these calls do nothing, returning "", 0, 0f or false.
 * extractDataToModel snapshots the track's live slot state into a new model, while refreshModel
 * stores a model that invalidate later replays onto the track. So setTrack and refreshModel must
 * both run before invalidate. Setters that change a single slot hold the shared player lock around
 * the track call.
 */
package com.renvozo.library.mtmediakit.ar.animation;

import android.text.TextUtils;

import androidx.annotation.Keep;

import app.editor.EditorManager;

import com.renvozo.library.mtmediakit.ar.model.MTARAnimationModel;
import com.renvozo.library.mtmediakit.ar.model.MTARAnimationOnPlaceModel;
import com.renvozo.library.mtmediakit.constants.MTARAnimationPlace;
import com.renvozo.library.mtmediakit.constants.MTAREffectActionRange;
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig;
import com.renvozo.mvar.MTARAttribsTrack;

import app.garsario.player.GarsaRioPlayer;

import java.lang.ref.WeakReference;

import app.serialize.MathUtils;

import log.Logger;

import app.editor.MTEditHelper;

@Keep
public class MTARAnimation {
    public static final String TAG = "MTARAnimation";

    /**
     * 配置文件Path
     */
    private String mConfigPath;

    /**
     * Null until setTrack is called and again after release; while null, every slot accessor is a
     * no-op.
     */
    private MTARAttribsTrack mAttribsTrack;

    /**
     * Last blend type that was actually applied; it only changes while a track is attached, so
     * extractDataToModel reports 0 until setBlendAttrib succeeds.
     */
    private int mBlendMode = 0;

    public com.renvozo.library.mtmediakit.effect.config.MTRangeConfig mAttrsConfig;

    public WeakReference<GarsaRioPlayer> mPlayer;

    public MTEditHelper mEffectHelper;

    /**
     * Generated once per instance and replaced by the model's id in refreshModel.
     */
    private String mSpecialId = MathUtils.generateId();

    /**
     * Null until refreshModel runs; invalidate reads it without a null check.
     */
    private MTARAnimationModel mAnimationModel;

    public MTARAnimation() {
        // The player is reached through a WeakReference, so lockPlayer, unlockPlayer and getPlayer
        // recheck get() on every use.
        mPlayer = EditorManager.getInstance().getEditorRef().get().getPlayerWeakRef();
        mEffectHelper = new MTEditHelper();
        // New animations default to the video action range until refreshModel swaps in the model's
        // config.
        mAttrsConfig = new com.renvozo.library.mtmediakit.effect.config.MTRangeConfig().configActionRange(MTAREffectActionRange.RANGE_VIDEO);
    }

    /**
     * Returns false when the player has been collected; callers ignore the result and still call
     * unlockPlayer afterwards.
     */
    private boolean lockPlayer() {
        if (mPlayer != null && mPlayer.get() != null) {
            return mPlayer.get().lock();
        }
        return false;
    }

    private boolean unlockPlayer() {
        if (mPlayer != null && mPlayer.get() != null) {
            return mPlayer.get().unlock();
        }
        return false;
    }


    /**
     * Values come from the live track, not from mAnimationModel, so the snapshot reflects later
     * slot edits. Without a track, every place gets an empty config, duration 0 and speed 0f.
     */
    public MTARAnimationModel extractDataToModel() {
        MTARAnimationModel animationModel = new MTARAnimationModel();
        animationModel.setSpecialId(getSpecialId());
        animationModel.setAttrsConfig(mAttrsConfig);
        animationModel.setConfigPath(getConfigPath());

        MTARAnimationOnPlaceModel inMaterial = new MTARAnimationOnPlaceModel();
        inMaterial.setConfigPath(getConfigOnPlace(MTARAnimationPlace.PLACE_IN));
        inMaterial.setDuration(getDurationOnPlace(MTARAnimationPlace.PLACE_IN));
        inMaterial.setSpeed(getSpeedOnPlace(MTARAnimationPlace.PLACE_IN));
        inMaterial.setPlace(MTARAnimationPlace.PLACE_IN);
        animationModel.setInPlaceAnimation(inMaterial);

        MTARAnimationOnPlaceModel outMaterial = new MTARAnimationOnPlaceModel();
        outMaterial.setConfigPath(getConfigOnPlace(MTARAnimationPlace.PLACE_OUT));
        outMaterial.setDuration(getDurationOnPlace(MTARAnimationPlace.PLACE_OUT));
        outMaterial.setSpeed(getSpeedOnPlace(MTARAnimationPlace.PLACE_OUT));
        outMaterial.setPlace(MTARAnimationPlace.PLACE_OUT);
        animationModel.setOutPlaceAnimation(outMaterial);

        MTARAnimationOnPlaceModel midMaterial = new MTARAnimationOnPlaceModel();
        midMaterial.setConfigPath(getConfigOnPlace(MTARAnimationPlace.PLACE_MID));
        midMaterial.setDuration(getDurationOnPlace(MTARAnimationPlace.PLACE_MID));
        midMaterial.setSpeed(getSpeedOnPlace(MTARAnimationPlace.PLACE_MID));
        midMaterial.setPlace(MTARAnimationPlace.PLACE_MID);
        animationModel.setMidPlaceAnimation(midMaterial);

        MTARAnimationOnPlaceModel loopMaterial = new MTARAnimationOnPlaceModel();
        loopMaterial.setConfigPath(getConfigOnPlace(MTARAnimationPlace.PLACE_LOOP));
        loopMaterial.setDuration(getDurationOnPlace(MTARAnimationPlace.PLACE_LOOP));
        loopMaterial.setSpeed(getSpeedOnPlace(MTARAnimationPlace.PLACE_LOOP));
        loopMaterial.setPlace(MTARAnimationPlace.PLACE_LOOP);
        animationModel.setLoopPlaceAnimation(loopMaterial);

        animationModel.setBlendAttrib(mBlendMode);

        return animationModel;
    }

    public MTRangeConfig getAttrsConfig() {
        return mAttrsConfig;
    }

    /**
     * place.getAction() maps the enum to the track's action slot used by every per-place call.
     */
    public String getConfigOnPlace(MTARAnimationPlace place) {
        if (isValid()) {
            return mAttribsTrack.getActionConfig(place.getAction());
        }
        return "";
    }

    public String getConfigPath() {
        return mConfigPath;
    }

    public long getDurationOnPlace(MTARAnimationPlace place) {
        if (isValid()) {
            return mAttribsTrack.getActionDuration(place.getAction());
        }
        return 0L;
    }

    public MTARAnimationModel getEffectModel() {
        return mAnimationModel;
    }

    public GarsaRioPlayer getPlayer() {
        if (mPlayer != null && mPlayer.get() != null) {
            return mPlayer.get();
        }
        return null;
    }

    public String getSpecialId() {
        return mSpecialId;
    }

    public float getSpeedOnPlace(MTARAnimationPlace place) {
        if (isValid()) {
            return mAttribsTrack.getActionSpeed(place.getAction());
        }
        return 0.0f;
    }

    public MTARAttribsTrack getTrack() {
        return mAttribsTrack;
    }

    //========================== 配置属性 =========================================

    /**
     * 隐藏全部的动画
     *
     * @param hide 是否隐藏
     */
    public void hideAllAnimationOnPlace(boolean hide) {
        if (isValid()) {
            mAttribsTrack.hideAllActions(hide);
        }
    }

    /**
     * 隐藏在某个位置的动画
     *
     * @param place 某个位置 见 MTARAnimationPlace
     * @param hide  是否隐藏
     * @return 是否成功
     */
    public boolean hideAnimationOnPlace(MTARAnimationPlace place, boolean hide) {
        if (isValid()) {
            return mAttribsTrack.hideAction(place.getAction(), hide);
        }
        return false;
    }

    /**
     * Replays the stored model onto the track in the order in, out, mid, loop, then blend. A place
     * whose model is null or has an empty config path has its slot removed, so stale actions don't
     * survive. Literal slots 0 to 3 are used for running and updating here, while the remove
     * branch goes through place.getAction(). No player lock is taken.
     */
    public void invalidate() {
        // 入场
        if (mAnimationModel.getInPlaceAnimation() != null && !TextUtils.isEmpty(mAnimationModel.getInPlaceAnimation().getConfigPath())) {
            // runAction loads the config first, so updateAction has an action in that slot to
            // time. Start is fixed at 0, with the model's duration and speed.
            mAttribsTrack.runAction(0, mAnimationModel.getInPlaceAnimation().getConfigPath());
            mAttribsTrack.updateAction(0,
                    0L, mAnimationModel.getInPlaceAnimation().getDuration(), mAnimationModel.getInPlaceAnimation().getSpeed());
        } else {
            removeAnimationOnPlace(MTARAnimationPlace.PLACE_IN);
        }
        // 出场
        if (mAnimationModel.getOutPlaceAnimation() != null && !TextUtils.isEmpty(mAnimationModel.getOutPlaceAnimation().getConfigPath())) {
            mAttribsTrack.runAction(1, mAnimationModel.getOutPlaceAnimation().getConfigPath());
            mAttribsTrack.updateAction(1,
                    0L, mAnimationModel.getOutPlaceAnimation().getDuration(), mAnimationModel.getOutPlaceAnimation().getSpeed());
        } else {
            removeAnimationOnPlace(MTARAnimationPlace.PLACE_OUT);
        }

        // mid
        if (mAnimationModel.getMidPlaceAnimation() != null && !TextUtils.isEmpty(mAnimationModel.getMidPlaceAnimation().getConfigPath())) {
            mAttribsTrack.runAction(2, mAnimationModel.getMidPlaceAnimation().getConfigPath());
            mAttribsTrack.updateAction(2,
                    0L, mAnimationModel.getMidPlaceAnimation().getDuration(), mAnimationModel.getMidPlaceAnimation().getSpeed());
        } else {
            removeAnimationOnPlace(MTARAnimationPlace.PLACE_MID);
        }

        // loop
        if (mAnimationModel.getLoopPlaceAnimation() != null && !TextUtils.isEmpty(mAnimationModel.getLoopPlaceAnimation().getConfigPath())) {
            mAttribsTrack.runAction(3, mAnimationModel.getLoopPlaceAnimation().getConfigPath());
            mAttribsTrack.updateAction(3,
                    0L, mAnimationModel.getLoopPlaceAnimation().getDuration(), mAnimationModel.getLoopPlaceAnimation().getSpeed());
        } else {
            removeAnimationOnPlace(MTARAnimationPlace.PLACE_LOOP);
        }

        // Going through setBlendAttrib also copies the model's blend type into mBlendMode, keeping
        // later snapshots consistent.
        setBlendAttrib(mAnimationModel.getBlendAttrib());
    }

    public boolean isHideOnPlace(MTARAnimationPlace place) {
        if (isValid()) {
            return mAttribsTrack.getActionHide(place.getAction());
        }
        return false;
    }

    public boolean isValid() {
        return MathUtils.isNotNull(mAttribsTrack);
    }

    public void refreshModel(MTARAnimationModel animationModel) {
        if (animationModel == null) {
            return;
        }
        setSpecialId(animationModel.getSpecialId());
        // The cast throws ClassCastException if the model carries a different config type. The
        // model object itself is kept, not copied.
        mAttrsConfig = (MTRangeConfig) animationModel.getAttrsConfig();
        mAnimationModel = animationModel;
    }

    /**
     * A second call does nothing, because isValid turns false once the track is nulled.
     */
    public void release() {
        if (isValid()) {
            // The pointer is read before release, while the track can still be logged.
            long pointer = MathUtils.trackPointer(mAttribsTrack);
            mAttribsTrack.release();
            setConfigPath(null);
            mAttribsTrack = null;
            Logger.i(TAG, "release animation, pointer:" + pointer);
        }
    }

    public boolean removeAnimationOnPlace(MTARAnimationPlace place) {
        if (isValid()) {
            return mAttribsTrack.removeAction(place.getAction());
        }
        return false;
    }

    /**
     * When no track is attached, the call only logs a warning and mBlendMode keeps its previous
     * value.
     */
    public void setBlendAttrib(int type) {
        if (!isValid()) {
            Logger.w(TAG, "cannot set blend, is not valid");
            return;
        }
        mBlendMode = type;
        mAttribsTrack.setBlendAttrib(type);
    }

    /**
     * Holds the player lock across the track change; unlockPlayer is called even if lockPlayer
     * returned false.
     */
    public void setConfigOnPlace(MTARAnimationPlace place, String config) {
        if (isValid()) {
            lockPlayer();
            mAttribsTrack.runAction(place.getAction(), config);
            unlockPlayer();
        }
    }

    public void setConfigPath(String configPath) {
        mConfigPath = configPath;
    }

    public void setDurationOnPlace(MTARAnimationPlace place, long duration) {
        if (isValid()) {
            Logger.i(TAG, "set duration place:" + place + "duration:" + duration);
            lockPlayer();
            // Only the duration changes: the current speed is read back from the track and the
            // start stays 0. For example, with speed 1.5, setDurationOnPlace(place, 3000) calls
            // updateAction(action, 0, 3000, 1.5).
            mAttribsTrack.updateAction(place.getAction(), 0, duration, mAttribsTrack.getActionSpeed(place.getAction()));
            unlockPlayer();
        }
    }

    public void setSpecialId(String specialId) {
        mSpecialId = specialId;
    }

    public void setSpeedOnPlace(MTARAnimationPlace place, float speed) {
        if (isValid()) {
            Logger.i(TAG, "set duration place:" + place + "speed:" + speed);
            lockPlayer();
            // Mirror of setDurationOnPlace: the current duration is read back so only the speed
            // changes. For example, with duration 3000, setSpeedOnPlace(place, 2f) calls
            // updateAction(action, 0, 3000, 2f).
            mAttribsTrack.updateAction(place.getAction(), 0, mAttribsTrack.getActionDuration(place.getAction()), speed);
            unlockPlayer();
        }
    }

    /**
     * Replaces the reference without releasing any previous track; passing null makes every slot
     * call a no-op.
     */
    public void setTrack(MTARAttribsTrack track) {
        mAttribsTrack = track;
    }

}
