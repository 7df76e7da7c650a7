/*
 * Turns player, clip, frame and touch events into Runnable notifiers, fills their fields and posts
 * them through EventBus, so listeners are called only when the posted runnable runs. Every
 * notifier first checks isPlayerInvalid and then walks listeners, clipListeners or frameListeners.
 * Notifier instances are cached, one per kind and one per player status in statusNotifiers, so
 * posting again before the previous run rewrites the same object's fields. TouchEventTask is the
 * central path: it throttles by event type, resolves the touched id to an effect or a clip,
 * refreshes models, posts clip or frame notifiers and returns itself to touchEventTaskPool.
 */
package app.garsario.player;

import android.graphics.Bitmap;


import com.renvozo.library.mtmediakit.constants.MTMediaClipType;
import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus;
import com.renvozo.library.mtmediakit.core.MTMediaStatus;
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSnapshotClip;
import com.renvozo.library.mtmediakit.utils.ObjectUtils;
import com.renvozo.media.mtmvcore.MTBoundingPoint;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTPerformanceData;

import app.editor.BaseMediaEditor;
import app.pip.BaseEffect;
import events.EventBus;
import app.garsario.listener.ClipListener;
import app.garsario.listener.FrameListener;
import app.garsario.listener.PlayerListener;
import app.log.AppLogger;
import app.player.ScreenSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 分发播放器、片段和帧相关事件给已注册的监听器
 */
public final class PlayerEventHelper {
    /**
     * Player whose disposed and released state gates every dispatch; touch tasks post through
     * host.eventHelper rather than through this reference.
     */
    public GarsaRioPlayer host;
    /**
     * TouchEventTask instances go back here at the end of run; the early returns in run skip the
     * release.
     */
    public androidx.core.util.Pools.Pool touchEventTaskPool;
    /**
     * Keyed by event type, not by clip: the value is the System.currentTimeMillis of the last
     * dispatched preview event of that type, used for throttling.
     */
    public HashMap clipStartTimes;
    /**
     * PlayerListener instances; addListener keeps each one present only once.
     */
    public ArrayList listeners;
    /**
     * ClipListener instances notified by ClipStringNotifier, ClipResumeNotifier and
     * ClipPauseNotifier.
     */
    public ArrayList clipListeners;
    /**
     * FrameListener instances notified by FirstFrameNotifier and LastFrameNotifier.
     */
    public ArrayList frameListeners;
    public ArrayList stateListeners;
    /**
     * Supplies the per-event-type throttle interval in milliseconds read by TouchEventTask.
     */
    public ScreenSize resourceConfig;

    // <editor-fold desc="performance">
    public PerformanceNotifier performanceNotifier;

    /**
     * Calls onPerformance on every player listener with no arguments.
     */
    public final class PerformanceNotifier implements Runnable {

        public MTPerformanceData performanceData;

        public void run() {
            if (isPlayerInvalid()) {
                return;
            }

            Iterator listenerIterator = listeners.iterator();
            while(listenerIterator.hasNext()) {
                PlayerListener listener = (PlayerListener) listenerIterator.next();
                listener.onPerformance();
            }

        }

    }

    // </editor-fold>

    public DecodeDelayNotifier decodeDelayNotifier;

    /**
     * Reports decode delay to player listeners through the same onPerformance callback that
     * PerformanceNotifier uses.
     */
    public final class DecodeDelayNotifier implements Runnable {
        public float delay;
        public boolean hardwareDecode;

        public void run() {
            if (isPlayerInvalid()) {
                return;
            }
            Iterator listenerIterator = listeners.iterator();
            while (listenerIterator.hasNext()) {
                ((PlayerListener) listenerIterator.next()).onPerformance();
            }
        }
    }

    // <editor-fold desc="view">
    public Runnable seekCompleteRunnable;

    /**
     * contains uses equals, so an equal listener is rejected with a warning and each listener gets
     * each callback once.
     */
    public void addListener(PlayerListener listener) {
        if (listeners.contains(listener)) {
            AppLogger.warn("EventHelper", "exist listener:" + listener);
            return;
        }
        listeners.add(listener);
    }

    // </editor-fold>

    // <editor-fold desc="playback">

    public PlaybackTimeNotifier playbackTimeNotifier;

    /**
     * Forwards position, duration, start and end in that order to onPlaybackTime.
     */
    public final class PlaybackTimeNotifier implements Runnable {

        public long positionMs;
        public long durationMs;

        public long startMs;
        public long endMs;

        public void run() {
            if (isPlayerInvalid()) {
                return;
            }

            Iterator listenerIterator = listeners.iterator();
            while(listenerIterator.hasNext()) {
                PlayerListener listener = (PlayerListener) listenerIterator.next();
                listener.onPlaybackTime(positionMs, durationMs, startMs, endMs);
            }

        }
    }

    // </editor-fold>

    // <editor-fold desc="playState">

    public PlayStateNotifier playStateNotifier;

    /**
     * Listeners get onPlayStateChanged with no arguments.
     */
    public final class PlayStateNotifier implements Runnable {
        public long timeMs;
        public long durationMs;
        public int state;

        public void run() {
            if (isPlayerInvalid()) {
                return;
            }

            Iterator listenerIterator = listeners.iterator();
            while(listenerIterator.hasNext()) {
                PlayerListener listener = (PlayerListener) listenerIterator.next();
                listener.onPlayStateChanged();
            }
        }
    }

    // </editor-fold>

    // <editor-fold desc="progress">

    public Runnable cameraHelper;

    public ProgressNotifier progressNotifier;

    /**
     * Note the argument order: onProgress receives position first, then duration.
     */
    public final class ProgressNotifier implements Runnable {
        public long durationMs;
        public long positionMs;

        public void run() {
            if (isPlayerInvalid()) {
                return;
            }

            Iterator listenerIterator = listeners.iterator();
            while(listenerIterator.hasNext()) {
                PlayerListener listener = (PlayerListener) listenerIterator.next();
                listener.onProgress(positionMs, durationMs);
            }
        }
    }

    // </editor-fold>

    // <editor-fold desc="error">

    public Runnable refreshRunnable;

    public PlayerErrorNotifier playerErrorNotifier;

    /**
     * Chooses the callback from the editor status, read once before the loop: PREVIEW gives
     * onPlayError, SAVE gives onSaveError(errorType, errorCode), for example onSaveError(1, 2),
     * and any other status gives onPlayError plus an error log.
     */
    public final class PlayerErrorNotifier implements Runnable {
        public int errorType;
        public int errorCode;

        public void run() {
            if (isPlayerInvalid()) {
                return;
            }

            GarsaRioPlayer p = host;
            MTMediaStatus status = p.editorManager.status;
            Iterator listenerIterator = listeners.iterator();

            while(listenerIterator.hasNext()) {
                PlayerListener listener = (PlayerListener) listenerIterator.next();
                if (status == MTMediaStatus.PREVIEW) {
                    listener.onPlayError();
                } else {
                    if (status == MTMediaStatus.SAVE) {
                        listener.onSaveError(errorType, errorCode);
                    } else {
                        listener.onPlayError();
                        AppLogger.error("EventHelper", "notifyOnPlayerError, errorType:" + errorType + " errorCode:" + errorCode + ", status:" + status.name() + ", status error!!!");
                    }

                }
            }
        }
    }

    // </editor-fold>

    // <editor-fold desc="state">

    public Runnable saveCancelRunnable;
    public Runnable saveStartRunnable;

    /**
     * Logs the status name, then passes the status to each player listener's
     * onPlayerStatusChanged.
     */
    public final class PlayerStatusNotifier implements Runnable {

        public MTMediaPlayerStatus status;

        public void run() {
            if (isPlayerInvalid()) {
                return;
            }

            AppLogger.info("EventHelper", "notifyPlayerInfoStateChange:" + status.name());

            Iterator listenerIterator = listeners.iterator();
            while(listenerIterator.hasNext()) {
                PlayerListener listener = (PlayerListener) listenerIterator.next();
                listener.onPlayerStatusChanged(status);
            }
        }
    }

    /**
     * One PlayerStatusNotifier per MTMediaPlayerStatus, created on demand by updatePlayerStatus.
     */
    public HashMap statusNotifiers;

    /**
     * Keeping a notifier per status means that posting PLAY and then PAUSE before either runs
     * delivers both, while posting the same status twice reuses one object.
     */
    public void updatePlayerStatus(final MTMediaPlayerStatus newStatus) {
        PlayerStatusNotifier playerStatusNotifier = (PlayerStatusNotifier) statusNotifiers.get(newStatus);
        if (playerStatusNotifier == null) {
            playerStatusNotifier = new PlayerStatusNotifier();
            statusNotifiers.put(newStatus, playerStatusNotifier);
        }
        playerStatusNotifier.status = newStatus;
        EventBus.post(playerStatusNotifier);
    }

    /**
     * True only when the host exists, is neither released nor disposed, and has playerLocked set.
     */
    public boolean isActive() {
        return !isHostUnavailable() && !isPlayerInvalid() && host.playerLocked;
    }

    public boolean isHostUnavailable() {
        GarsaRioPlayer p = host;
        return p == null || p.isReleased();
    }

    public boolean isPlayerInvalid() {
        GarsaRioPlayer p = host;
        return p == null || p.isDisposed();
    }
    // </editor-fold>

    // <editor-fold desc="viewSize" >

    public ViewSizeNotifier viewSizeNotifier;

    public final class ViewSizeNotifier implements Runnable {

        public int width;
        public int height;

        @Override
        public void run() {
            if (isPlayerInvalid()) {
                return;
            }

            AppLogger.info("EventHelper", "notifyViewSizeChange " + width + "," + height);

            Iterator listenerIterator = listeners.iterator();
            while(listenerIterator.hasNext()) {
                PlayerListener listener = (PlayerListener) listenerIterator.next();
                listener.onViewSizeChanged(width, height);
            }
        }
    }
    // </editor-fold>

    // <editor-fold desc="setVolume" >

    public VolumeNotifier volumeNotifier;

    public final class VolumeNotifier implements Runnable {

        public float volume;
        public boolean muted;

        public void run() {
            if (isPlayerInvalid()) {
                return;
            }

            Iterator listenerIterator = listeners.iterator();
            while(listenerIterator.hasNext()) {
                PlayerListener listener = (PlayerListener) listenerIterator.next();
                listener.onVolumeChanged();
            }
        }

    }
    // </editor-fold>

    // <editor-fold desc="timeUpdate">

    public TimeUpdateNotifier timeUpdateNotifier;

    public final class TimeUpdateNotifier implements Runnable {

        public long currentMs;
        public long totalMs;

        @Override
        public void run() {
            if (isPlayerInvalid()) {
                return;
            }

            Iterator listenerIterator = listeners.iterator();
            while(listenerIterator.hasNext()) {
                PlayerListener listener = (PlayerListener) listenerIterator.next();
                listener.onTimeUpdate(currentMs, totalMs);
            }

        }
    }
    // </editor-fold>

    // <editor-fold desc="touch">

    public Runnable dispatchingRunnable;

    /**
     * Pooled touch task; id is -1 when no effect or clip is targeted, and track may be replaced
     * during run by the track found for that id.
     */
    public final class TouchEventTask implements Runnable {
        public int data;
        public int eventType;
        public int id;
        public int param;
        public MTITrack track;

        public void run() {
            // Leaving here does not return the task to the pool.
            if ((host == null || host.isReleased() || host.isDisposed())) {
                return;
            }

            // Event type 17 is still processed when the helper is not active; every other type
            // needs isActive.
            if (!(isActive() || this.eventType == 17)) {
                return;
            }

            // The throttle interval for each event type comes from resourceConfig, so without it
            // nothing is dispatched.
            if (resourceConfig == null) {
                return;
            }

            int eventType = this.eventType;
            BaseMediaEditor editor = host.getEditor();

            // Throttling applies only in preview: with an interval of 100 and a last dispatch at
            // 1000, an event at 1050 (delta 50) is dropped and one at 1120 passes and stores 1120.
            // An unseen type starts from 0, so its first event always passes, and an interval of 0
            // disables the check.
            if (host.editorManager.status == MTMediaStatus.PREVIEW) {
                long interval = resourceConfig.getEventInterval(eventType);
                if (interval != 0) {
                    long startTime = 0;
                    if (clipStartTimes.containsKey(eventType)) {
                        startTime = ((Long) clipStartTimes.get(eventType));
                    }

                    long currentTime = System.currentTimeMillis();
                    long deltaTime = currentTime - startTime;

                    if (deltaTime < interval) {
                        return;
                    }

                    clipStartTimes.put(eventType, currentTime);
                }
            }

            // Only events with data 0, or of type 6, go on to target handling; any other event
            // just returns the task to the pool.
            boolean isClick = (this.data == 0 || this.eventType == 6) ? true : false;

            if (isClick) {
                boolean isEffect = false;
                boolean isClip = false;
                if (id != -1) {
                    BaseEffect effect = (BaseEffect) editor.findEffectById(this.id);
                    // The id counts as an effect only when an effect is found and its track is
                    // valid.
                    isEffect = (effect == null || !effect.isTrackValid()) == false;

                    // The break leaves only the inner loop; isClip stays true while the outer loop
                    // goes on over the remaining clips.
                    if (isEffect == false) {
                        // 在所有片段中查找该 id
                        List<MTMediaClip> mediaClips = editor.clips;
                        if (editor.editor != null && mediaClips != null && !mediaClips.isEmpty()) {
                            for (MTMediaClip mediaClip : mediaClips) {
                                List<MTSingleMediaClip> singleClips = mediaClip.getClips();
                                for (int index = 0; index < singleClips.size(); index++) {
                                    if (singleClips.get(index).getClipId() == this.id) {
                                        isClip = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // If neither lookup matches, track keeps the value the caller put in the
                    // field.
                    if (isEffect) {
                        track = effect.track;
                    }

                    if (isClip) {
                        track = editor.getTrackById(this.id);
                    }
                }

                // Both a target id and a track are needed; otherwise a ClipPauseNotifier is posted
                // instead.
                if (this.id != -1 && this.track != null) {
                    if (isEffect) {
                        BaseEffect returnEffect = (BaseEffect) editor.findEffectById(this.id);
                        boolean isEvent = false;
                        if (returnEffect != null) {

                            // Type 28 is forwarded only when the first bounding quad has corners
                            // with different x coordinates; a quad whose four corners all have x =
                            // 10 is ignored, as are a null or empty array.
                            if (eventType == 28) {
                                MTBoundingPoint[] bound = returnEffect.track.getBoundingPointMsg();
                                if ((bound == null || bound.length == 0
                                        || (bound[0].mTopLeft.x == bound[0].mTopRight.x
                                        && bound[0].mTopLeft.x == bound[0].mBottomLeft.x
                                        && bound[0].mTopLeft.x == bound[0].mBottomRight.x))) {
                                    // ignore
                                } else {
                                    isEvent = true;
                                }
                            } else {
                                isEvent = true;
                            }


                            if (isEvent) {
                                // The effect refreshes from the track first, so the touch flag
                                // read next comes from the track after attachment.
                                returnEffect.onTrackAttached(editor.resourceConfig, this.track, eventType);
                                String touchEventFlag = this.track.getTouchEventFlag();
                                PlayerEventHelper helper = host.eventHelper;
                                if (helper.clipStringNotifier == null) {
                                    helper.clipStringNotifier = helper.new ClipStringNotifier();
                                }
                                ClipStringNotifier notifier = helper.clipStringNotifier;
                                notifier.id = this.id;
                                notifier.eventFlag = touchEventFlag;
                                notifier.eventType = eventType;
                                notifier.param = param;
                                EventBus.post(notifier);
                            }
                        }

                        // For effects, a type 26 event captures a frame whether or not the event
                        // above was forwarded, and the bitmap is posted as the first frame.
                        if (eventType == 26) {

                            Bitmap bitmap = this.track.captureCurrentFrame();
                            this.track.endFrameCapture();
                            if (bitmap != null && !bitmap.isRecycled()) {
                                PlayerEventHelper helper = host.eventHelper;
                                if (helper.firstFrameNotifier == null) {
                                    helper.firstFrameNotifier = helper.new FirstFrameNotifier();
                                }
                                FirstFrameNotifier notifier = helper.firstFrameNotifier;
                                notifier.id = this.id;
                                notifier.bitmap = bitmap;
                                EventBus.post(notifier);
                            }
                        }
                    }

                    if (isClip) {
                        MTSingleMediaClip clip = editor.getSingleClipById(this.id);
                        if (clip != null) {
                            clip.refreshClipModel(editor.resourceConfig, this.track);
                            MTMediaClipType clipType = clip.getType();
                            // Model changes propagate in one direction per case: a snapshot clip
                            // pushes its model to the clip it targets by special id, and any other
                            // clip pushes its model to every snapshot clip that targets it.
                            if (clipType == MTMediaClipType.TYPE_SNAPSHOT) {
                                MTSnapshotClip snapshotClip = (MTSnapshotClip) clip;
                                MTSingleMediaClip defClip = editor.getSingleClipBySpecialId(snapshotClip.getTargetClipSpecialId());
                                defClip.refreshClipModelByModel(snapshotClip);
                            } else {

                                String specialId = clip.getSpecialId();

                                app.editor.MTEditHelper clipHelper = editor.editor;
                                List pipClips = clipHelper != null ? clipHelper.findSnapshotClipsByTarget(editor.clips, specialId) : null;
                                Iterator clipIterator = pipClips.iterator();

                                while (clipIterator.hasNext()) {
                                    MTMediaClip mediaClip = (MTMediaClip) clipIterator.next();
                                    MTSnapshotClip snapshotClip = (MTSnapshotClip) mediaClip.getDefClip();
                                    snapshotClip.refreshClipModelByModel(clip);
                                }
                            }

                            // Posted for every clip found by id, after its model and the linked
                            // models are refreshed.
                            PlayerEventHelper helper = host.eventHelper;
                            if (helper.clipResumeNotifier == null) {
                                helper.clipResumeNotifier = helper.new ClipResumeNotifier();
                            }
                            ClipResumeNotifier notifier = helper.clipResumeNotifier;
                            notifier.id = this.id;
                            notifier.eventType = eventType;
                            notifier.param = param;
                            EventBus.post(notifier);
                        }

                        // End track captureFrame
                        if (this.data == 0 && eventType == 26) {
                            Bitmap bitmap = this.track.captureCurrentFrame();
                            this.track.endFrameCapture();
                            if (bitmap != null && !bitmap.isRecycled()) {
                                PlayerEventHelper helper = host.eventHelper;
                                if (helper.lastFrameNotifier == null) {
                                    helper.lastFrameNotifier = helper.new LastFrameNotifier();
                                }
                                LastFrameNotifier notifier = helper.lastFrameNotifier;
                                notifier.id = this.id;
                                notifier.bitmap = bitmap;
                                EventBus.post(notifier);
                            }
                        }
                    }
                } else {
                    // Reached when there is no target id or no track; no id is sent, only the
                    // event type and param.
                    PlayerEventHelper helper = host.eventHelper;
                    if (helper.clipPauseNotifier == null) {
                        helper.clipPauseNotifier = helper.new ClipPauseNotifier();
                    }
                    ClipPauseNotifier notifier = helper.clipPauseNotifier;
                    notifier.eventType = eventType;
                    notifier.param = param;
                    EventBus.post(notifier);
                }
            }

            // Returned to the pool only after all notifiers are filled, so the task's fields stay
            // valid throughout run.
            touchEventTaskPool.release(this);
        }
    }
    // </editor-fold>

    // <editor-fold desc="event">
    public Runnable viewCreatedRunnable;

    public ClipStringNotifier clipStringNotifier;

    /**
     * Each clip listener gets onEffectEvent; the id, flag, type and param are filled in by
     * TouchEventTask before posting.
     */
    public final class ClipStringNotifier implements Runnable {

        public int eventType;
        public int param;
        public String eventFlag;
        public int id;

        @Override
        public void run() {
            if (isPlayerInvalid()) {
                return;
            }

            Iterator listenerIterator = clipListeners.iterator();
            while(listenerIterator.hasNext()) {
                ClipListener listener = (ClipListener) listenerIterator.next();
                listener.onEffectEvent();
            }
        }
    }
    // </editor-fold>

    // <editor-fold desc="clipEvent">

    public Runnable displayRunnable;

    public Runnable activityTask;

    public ClipResumeNotifier clipResumeNotifier;

    /**
     * Each clip listener gets onClipResume after TouchEventTask has refreshed a clip's model.
     */
    public final class ClipResumeNotifier implements Runnable {

        public int eventType;
        public int param;
        public int id;

        public void run() {
            if (isPlayerInvalid()) {
                return;
            }

            Iterator<ClipListener> listenerIterator = clipListeners.iterator();
            while (listenerIterator.hasNext()) {
                ClipListener listener = listenerIterator.next();
                listener.onClipResume();
            }
        }
    }

    // </editor-fold>

    // <editor-fold desc="clipPause">
    public final class ClipPauseNotifier implements Runnable {
        public int eventType;
        public int param;

        public void run() {
            if (isPlayerInvalid()) {
                return;
            }

            Iterator<ClipListener> listenerIterator = clipListeners.iterator();
            while (listenerIterator.hasNext()) {
                ClipListener listener = listenerIterator.next();
                listener.onClipPause();
            }
        }
    }
    /**
     * Created on demand by TouchEventTask and reused for later untargeted touches.
     */
    public ClipPauseNotifier clipPauseNotifier;

    // </editor-fold>

    // <editor-fold desc="clipFrame">

    public Runnable camera2Helper;

    public LastFrameNotifier lastFrameNotifier;

    /**
     * The bitmap is checked again at run time because it can be null or recycled between posting
     * and running; in that case no listener is called.
     */
    public final class LastFrameNotifier implements Runnable {
        public Bitmap bitmap;
        public int id;

        public void run() {
            if (isPlayerInvalid()) {
                return;
            }

            Bitmap img = bitmap;
            if (img != null && !img.isRecycled()) {
                Iterator<FrameListener> listenerIterator = frameListeners.iterator();
                while (listenerIterator.hasNext()) {
                    FrameListener listener = listenerIterator.next();
                    listener.onLastFrame();
                }
            }
        }
    }

    public FirstFrameNotifier firstFrameNotifier;
    /**
     * Same guard as LastFrameNotifier, but listeners get onFirstFrame; TouchEventTask fills it
     * from the effect branch.
     */
    public final class FirstFrameNotifier implements Runnable {
        public Bitmap bitmap;
        public int id;

        public void run() {
            if (isPlayerInvalid()) {
                return;
            }

            Bitmap img = bitmap;
            if (img != null && !img.isRecycled()) {
                Iterator<FrameListener> listenerIterator = frameListeners.iterator();
                while (listenerIterator.hasNext()) {
                    FrameListener listener = listenerIterator.next();
                    listener.onFirstFrame();
                }
            }
        }
    }

    // </editor-fold>

    public PlayerEventHelper(GarsaRioPlayer host) {
        // The touch-task pool comes from ObjectUtils.createSizedCache; every other notifier is
        // created later, on first use.
        this.touchEventTaskPool = ObjectUtils.createSizedCache();
        this.clipStartTimes = new HashMap(0);
        this.performanceNotifier = null;
        this.seekCompleteRunnable = null;
        this.playbackTimeNotifier = null;
        this.playStateNotifier = null;
        this.cameraHelper = null;
        this.refreshRunnable = null;
        this.saveCancelRunnable = null;
        // Initial capacity equals the number of player statuses, matching one cached notifier per
        // status.
        this.statusNotifiers = new HashMap(MTMediaPlayerStatus.values().length);
        this.viewSizeNotifier = null;
        this.volumeNotifier = null;
        this.camera2Helper = null;
        this.timeUpdateNotifier = null;
        this.dispatchingRunnable = null;
        this.displayRunnable = null;
        this.viewCreatedRunnable = null;
        this.host = host;
        this.listeners = new ArrayList(0);
        this.clipListeners = new ArrayList(0);
        this.frameListeners = new ArrayList(0);
        this.stateListeners = new ArrayList(0);
    }
}
