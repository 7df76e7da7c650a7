/*
 * Controls one engine transition tied to a timeline group, identified by a group id and a mode
 * that are fixed at construction. setTimeLine must succeed first, because it stores the timeline
 * and player and caches the transition handle that the getters and setMinTime read directly. The
 * setters look up the group again on each call, and only when the mode is 2. They push values
 * through the timeline's updateTransition, using attribute 0 for mix time and 1 for speed. Every
 * such update runs between lockPlayer and unlockPlayer, and unlocking first invalidates the
 * timeline's transitions.
 */
package com.renvozo.library.mtmediakit.ar.transition;

import androidx.annotation.Keep;

import app.editor.BaseMediaEditor;

import com.renvozo.library.mtmediakit.ar.model.MTARTransitionModel;
import com.renvozo.media.mtmvcore.MTITransition;
import com.renvozo.media.mtmvcore.MTMVGroup;
import com.renvozo.media.mtmvcore.MTMVTimeLine;

import app.garsario.player.GarsaRioPlayer;

import app.log.Logger;

/**
 * 转场视频控制器
 */
@Keep
public class MTARTransition {
    private static final String TAG = "MTARTransition";

    private MTITransition mMTITransition;

    private GarsaRioPlayer mMediaPlayer;
    private MTMVTimeLine mMTMVTimeline;

    private int mGroupId;
    private int mTransitionMode;

    /**
     * Both references are stored before any check, so a false return still leaves isDestroy
     * reporting a live player. False means the mode is not 2, the group id is unknown, or the
     * timeline has no transition for that group.
     */
    public boolean setTimeLine(MTMVTimeLine MVTimeLine, GarsaRioPlayer garsaRioPlayer) {
        mMTMVTimeline = MVTimeLine;
        mMediaPlayer = garsaRioPlayer;

        BaseMediaEditor editor = garsaRioPlayer.getEditor();
        // mode 2: the transition is bound to a group
        MTMVGroup curGroup = (mTransitionMode == 2) ? editor.getGroupById(mGroupId) : null;
        if (curGroup == null) {
            Logger.logError(TAG, "MTITransition get fail, is not valid");
            return false;
        } else {
            // refresh
            mMTITransition = mMTMVTimeline.getWeakTransitionWithGroup(curGroup);
            if (mMTITransition == null) {
                Logger.logError(TAG, "cannot load MTARTransition, " + curGroup.getGroupID());
                return false;
            }
            return true;
        }
    }

    public MTARTransition(int id, int mode) {
        mGroupId = id;
        mTransitionMode = mode;
    }

    private boolean lockPlayer() {
        return mMediaPlayer.lock();
    }

    private boolean unlockPlayer() {
        // Invalidation happens while the lock is still held, so each locked update is marked on
        // the timeline before the player lock is released.
        mMTMVTimeline.invalidTransition();
        return mMediaPlayer.unlock();
    }

    public String getConfigPath() {
        if (isDestroy()) {
            return null;
        }
        return mMTITransition == null ? null : mMTITransition.getConfigPath();
    }

    public long getMinTime() {
        // Requires a successful setTimeLine, because without a cached handle this throws
        // NullPointerException, unlike getConfigPath, which returns null.
        return mMTITransition.getMinTime();
    }

    public long getMixTime() {
        return mMTITransition.getMixTime();
    }

    public float getSpeed() {
        return mMTITransition.getSpeed();
    }

    public void invalidateByModel(MTARTransitionModel transitionModel) {
        int _transitionMode = mTransitionMode;
        lockPlayer();
        BaseMediaEditor editor = mMediaPlayer.getEditor();
        // Any mode other than 2 leaves the group null, so the model is not applied at all.
        MTMVGroup curGroup = (mTransitionMode == 2) ? editor.getGroupById(mGroupId) : null;
        if (curGroup == null) {
            unlockPlayer();
            return;
        }
        // attribute 1: speed, attribute 0: mix time
        mMTMVTimeline.updateTransition(curGroup, _transitionMode, 1, transitionModel.getSpeed());
        mMTMVTimeline.updateTransition(curGroup, _transitionMode, 0, transitionModel.getMixTime());
        // Min time bypasses updateTransition and goes straight to the cached handle, which must
        // therefore be set.
        setMinTime(transitionModel.getMinTime());
        unlockPlayer();
    }

    public boolean isDestroy() {
        return mMediaPlayer == null || mMediaPlayer.isReleased();
    }

    public void setMinTime(long time) {
        mMTITransition.setMinTime(time);
    }

    public boolean setMixTime(long time) {
        if (isDestroy()) {
            return false;
        }
        mMTMVTimeline.getWeakGroups();
        MTMVGroup curGroup = null;
        int _transitionMode = mTransitionMode;
        lockPlayer();
        BaseMediaEditor editor = mMediaPlayer.getEditor();
        if (mTransitionMode == 2) {
            curGroup = editor.getGroupById(mGroupId);
        }
        if (curGroup == null) {
            unlockPlayer();
            return false;
        }
        // Attribute 0 is mix time, and the boolean from the timeline is returned after unlocking.
        boolean ret = mMTMVTimeline.updateTransition(curGroup, _transitionMode, 0, time);
        unlockPlayer();
        return ret;
    }

    public boolean setSpeed(float value) {
        if (isDestroy()) {
            return false;
        }

        MTMVGroup curGroup = null;
        int _transitionMode = mTransitionMode;
        lockPlayer();
        BaseMediaEditor editor = mMediaPlayer.getEditor();
        if (mTransitionMode == 2) {
            curGroup = editor.getGroupById(mGroupId);
        }
        if (curGroup == null) {
            unlockPlayer();
            return false;
        }

        boolean ret = mMTMVTimeline.updateTransition(curGroup, _transitionMode, 1, value);
        unlockPlayer();
        return ret;
    }
}
