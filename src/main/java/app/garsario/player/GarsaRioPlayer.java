/*
 * Drives playback and export of an editor timeline on a core player. The player and the editor are
 * held through weak references, so isDisposed turns true once either is collected, and getEditor
 * and getPlayer then throw. prepare stops a running player, asks for asynchronous preparation and
 * starts two schedules: a progress task chosen by the manager's status on one handler thread, and
 * a render task on another that hands renderCallable to the editor's offscreen thread. Player,
 * video-editor and track callbacks become reused notifiers or pooled tasks on the shared event
 * helper, posted through EventBus.
 */
package app.garsario.player;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;


import app.editor.ClipUpdater;
import app.editor.EditorCallback;
import app.editor.EditorManager;
import app.editor.feature.EditorFeature;

import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus;
import com.renvozo.library.mtmediakit.core.MTMediaStatus;
import com.renvozo.library.mtmediakit.player.task.PreviewProgressTask;
import com.renvozo.library.mtmediakit.utils.ObjectUtils;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVConfig;
import com.renvozo.media.mtmvcore.MTMVTimeLine;
import com.renvozo.media.mtmvcore.WeakTrackEventListener;
import com.renvozo.media.tools.editor.MTMVVideoEditor;
import com.renvozo.mtmvcore.application.MTMVPlayer;
import com.renvozo.mtmvcore.backend.android.AndroidApplication;
import com.renvozo.mtmvcore.backend.android.AndroidFragmentApplication;
import com.renvozo.mtmvcore.backend.android.AndroidGraphics;
import com.renvozo.mtmvcore.backend.android.AndroidViewApplication;

import app.player.PlayerOverlay;
import model.SaveInfo;
import app.player.ScreenSize;

import glview.SharedGlSurfaceView;
import glview.SharedTextureView;

import events.EventBus;

import app.task.NamedRunnable;

import media.task.BaseProgressTask;
import media.task.HandlerTask;
import media.task.SaveProgressTask;

import app.log.AppLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class GarsaRioPlayer implements MTMVPlayer.SaveInfoListener, MTMVPlayer.CompletionListener, MTMVPlayer.ErrorListener, MTMVPlayer.InfoListener, MTMVPlayer.SeekCompleteListener, MTMVPlayer.PreparedListener, MTMVVideoEditor.MTMVVideoEditorListener, WeakTrackEventListener {
    /**
     * Weak, so the player can be collected elsewhere; a cleared reference makes isDisposed true
     * and getPlayer throw.
     */
    public WeakReference<MTMVPlayer> playerRef;
    public WeakReference<ClipUpdater> editorRef;
    /**
     * Host application object for the view; setTouchEventFlagsEnabled reads graphics from it only
     * for the three Android application types, and release sets it to null.
     */
    public Object backend;
    public PlayerEventHelper eventHelper;
    public PlayerViewHolder viewHolder;
    /**
     * Guards creating, replacing and cancelling progressTimer, and is handed to each new progress
     * task as that task's lock.
     */
    public Object progressLock = new Object();
    /**
     * Replaced on each startProgressTimer and set to null by stopTimers, so pausePlayer and
     * startPlayer check it for null before use.
     */
    public BaseProgressTask progressTimer;
    public boolean timerStarted = false;
    public HandlerThread progressThread;
    public Handler progressHandler;
    /**
     * Serialises startRenderTimer and stopRenderTimer, and is handed to the RenderTask
     * constructor.
     */
    public final Object renderLock = new Object();
    public HandlerThread renderThread;
    public Handler renderHandler;
    /**
     * Made once in the constructor and reused for every start and stop of the render schedule.
     */
    public RenderTask renderTimer;

    public EditorManager editorManager;

    /**
     * True after prepare and after a successful unlock; false after a stop, a successful lock or a
     * failed unlock, and a failed lock sets it back to true.
     */
    public boolean playerLocked = false;
    public PlayerOverlay viewConfig;
    /**
     * Reset and refilled by each save; notifySaveSuccess and notifySaveFailed read its path.
     */
    public SaveInfo saveInfo;
    public boolean hardwareDecode;

    /**
     * Plays the editor's timeline on the core's player, with a thread each for progress and render
     * ticks, and listens to the player.
     */
    public GarsaRioPlayer(EditorManager manager, ClipUpdater editor, MTMVPlayer player) {
        this.editorManager = manager;
        this.editorRef = new WeakReference<>(editor);
        this.playerRef = new WeakReference<>(player);
        this.eventHelper = new PlayerEventHelper(this);
        // The helper shares the editor's screen config; release sets the helper's copy to null.
        this.eventHelper.resourceConfig = editor.resourceConfig;
        this.viewHolder = new PlayerViewHolder();
        this.saveInfo = new SaveInfo();
        // Progress and render ticks each get their own looper thread, so neither kind of tick
        // waits in the other's queue.
        this.progressThread = new HandlerThread("MTProgressTimer");
        this.progressThread.start();
        this.progressHandler = new Handler(this.progressThread.getLooper());
        this.renderThread = new HandlerThread("MTRenderTimer");
        this.renderThread.start();
        this.renderHandler = new Handler(this.renderThread.getLooper());
        this.renderTimer = new RenderTask(this.renderLock);
        // Registers this object with the player and the core application; the listener callbacks
        // below fire only after this.
        setListeners(true);
    }

    public final void onRenderStarted() {
        setStatus(MTMediaPlayerStatus.MTMediaPlayerStatusRenderStart);
    }

    /**
     * The save has ended with its whole file: the status returns to PREVIEW and listeners get the
     * output path.
     */
    public final void notifySaveSuccess() {
        String path = saveInfo.path;
        AppLogger.info("MTGarsaRioPlayer", "save success, path:" + path);
        editorManager.setStatus(MTMediaStatus.PREVIEW);
        // The path is read into a local before posting, so a later save that refills saveInfo
        // cannot change what this notice reports.
        EventBus.post(() -> {
            if (!eventHelper.isPlayerInvalid()) {
                for (Object listener : eventHelper.listeners) {
                    ((app.garsario.listener.PlayerListener) listener).onSaveComplete(path);
                }
            }
        });
    }

    /** The save ended without its file; the error itself is reported through handleError. */
    public final void notifySaveFailed() {
        AppLogger.warn("MTGarsaRioPlayer", "save failed, path:" + saveInfo.path);
        editorManager.setStatus(MTMediaStatus.PREVIEW);
    }

    @Override
    public final void videoEditorProgressChanged(MTMVVideoEditor editor, double current, double total) {
        // The editor reports progress as doubles, and scaling by 100 then truncating turns a
        // current of 12.345 into 1234.
        long currTime = (long) (current * 100);
        long totalTime = (long) (total * 100);
        PlayerEventHelper eventHelper = this.eventHelper;
        // One notifier is made lazily and reused for every progress report, so its two fields are
        // overwritten before each post.
        if (eventHelper.timeUpdateNotifier == null) {
            eventHelper.timeUpdateNotifier = eventHelper.new TimeUpdateNotifier();
        }
        PlayerEventHelper.TimeUpdateNotifier timeUpdateNotifier = eventHelper.timeUpdateNotifier;
        timeUpdateNotifier.currentMs = currTime;
        timeUpdateNotifier.totalMs = totalTime;
        // The same object is posted each time, so a post that has not run yet when the next report
        // arrives reads the newer values.
        EventBus.post(timeUpdateNotifier);
    }

    @Override
    public final void videoEditorProgressBegan(MTMVVideoEditor editor) {
        AppLogger.debug("MTGarsaRioPlayer", "videoEditorProgressBegan");
    }

    @Override
    public final void videoEditorProgressEnded(MTMVVideoEditor editor) {

    }

    @Override
    public final void videoEditorProgressCanceled(MTMVVideoEditor editor) {

    }

    @Override
    public final void notifyEditFailed(MTMVVideoEditor editor, double current, double total) {

    }

    @Override
    public final void onEvent(MTITrack track, int eventId, int event, int error) {
        // Events that arrive after release or disposal are dropped before any feature or callback
        // sees them.
        if (isReleased() || isDisposed()) {
            return;
        }
        // Editor features and manager callbacks hear every event, even while the helper is
        // inactive; only the touch task below depends on the helper's state.
        for (EditorFeature feature : this.editorRef.get().handlers.values()) {
            feature.onSizeChanged(eventId, event);
        }
        for (EditorCallback callback : this.editorManager.callbacks) {
            callback.onTrackUpdate(track, eventId, event, error);
        }
        PlayerEventHelper helper = this.eventHelper;
        GarsaRioPlayer host = helper.host;
        // Past this point an inactive helper lets only event 17 through.
        if (host == null || host.isReleased() || helper.host.isDisposed() || (!helper.isActive() && event != 17)) {
            return;
        }
        // trackId stays -1 when there is no track, except for event 31, which takes the core's
        // selected listener track ID.
        int trackId = -1;
        if (track != null) {
            trackId = track.getTrackID();
        } else {
            if (event == 31) {
                trackId = MTMVConfig.getSelectedListenerTrackID();
            }
        }
        // Tasks are taken from the helper's pool, and a new one is made only when the pool returns
        // null.
        PlayerEventHelper.TouchEventTask touchEventTask = (PlayerEventHelper.TouchEventTask) helper.touchEventTaskPool.acquire();

        if (touchEventTask == null) {
            touchEventTask = helper.new TouchEventTask();
        }

        touchEventTask.id = trackId;
        touchEventTask.track = track;
        touchEventTask.data = eventId;
        touchEventTask.eventType = event;
        touchEventTask.param = error;
        EventBus.post(touchEventTask);
    }
    
    /**
     * Each tick of the render schedule passes renderCallable to the editor's offscreen thread
     * rather than rendering on the render thread.
     */
    public final class RenderTask extends HandlerTask {
        public RenderTask(Object lock) {
            super(lock);
        }

        @Override
        public final void doWork() {
            GarsaRioPlayer player = GarsaRioPlayer.this;
            if (!player.isReleased()) {
                player.editorRef.get().runOnOffscreenThread(player.renderCallable);
            }
        }
    }

    /**
     * isReleased is checked again on the offscreen thread, because release can happen between the
     * tick and this run; the result is always 0.
     */
    public final Callable renderCallable = () -> {
        if (!isReleased()) {
            editorRef.get().application.actionRender();
        }

        return 0;
    };

    public final boolean isReleased() {
        // isDisposed is checked first, so editorRef.get() is known to be non-null before
        // resourceConfig is read.
        return isDisposed() || this.editorRef.get().resourceConfig == null;
    }

    public final boolean hasViewConfig() {
        return this.viewConfig != null;
    }

    public final void startRenderTimer() {
        // Restarts the schedule rather than stacking a second one: the old run is cancelled, then
        // the handler and interval are set and it is scheduled again. stopRenderTimer takes
        // renderLock again, which Java's reentrant monitors allow.
        synchronized (renderLock) {
            if (renderTimer != null) {
                AppLogger.debug("MTGarsaRioPlayer", "startScheduleRenderTimer " + renderHandler);
                stopRenderTimer();
                HandlerTask renderTimer = this.renderTimer;
                Handler renderHandler = this.renderHandler;
                synchronized (renderTimer.lock) {
                    renderTimer.handler = renderHandler;
                }

                // The interval is copied from the screen config, so a timerInterval of 30 gives a
                // tick every 30 ms.
                this.renderTimer.intervalMillis = getEditor().resourceConfig.timerInterval;
                this.renderTimer.schedule();
            }
        }
    }

    public final void stopRenderTimer() {
        synchronized (renderLock) {
            HandlerTask renderTimer = this.renderTimer;
            if (renderTimer != null) {
                renderTimer.cancel();
                AppLogger.debug("MTGarsaRioPlayer", "stopScheduleRenderTimer");
            }
        }
    }

    public final void startProgressTimer() {
        synchronized (progressLock) {
            AppLogger.debug("MTGarsaRioPlayer", "startScheduleProgressTimer");
            // stopTimers also pauses features and tells callbacks to stop, and the loops below
            // resume them.
            stopTimers();
            MTMediaStatus status = this.editorManager.status;
            // The task type follows the manager's status at call time: SAVE gives a save progress
            // task and any other status a preview one, so a later status change needs another
            // call.
            this.progressTimer = status == MTMediaStatus.SAVE
                    ? new SaveProgressTask(this.progressLock, getEditor(), status)
                    : new PreviewProgressTask(this.progressLock, getEditor(), status);

            Handler progressHandler = this.progressHandler;
            BaseProgressTask progressTask = this.progressTimer;
            synchronized (progressTask.lock) {
                progressTask.handler = progressHandler;
            }
            progressTimer.intervalMillis = getEditor().resourceConfig.timerInterval;
            progressTimer.schedule();

            AppLogger.info("MTGarsaRioPlayer", "start a ScheduleTimer timetask," + status.name());
        }

        // These loops run outside progressLock.
        for (EditorFeature feature : this.editorRef.get().handlers.values()) {
            feature.onResume();
        }
        
        for (EditorCallback callback : this.editorManager.callbacks) {
            callback.onResume();
        }
    }

    /**
     * After the first call the timer is null and skipped, yet features get onPause and callbacks
     * onStop on every call.
     */
    public final void stopTimers() {
        synchronized (progressLock) {
            BaseProgressTask progressTimer = this.progressTimer;
            if (progressTimer != null) {
                progressTimer.cancel();
                this.progressTimer = null;
                AppLogger.debug("MTGarsaRioPlayer", "set TimerTask to null");
            }
        }
        
        for (EditorFeature feature : this.editorRef.get().handlers.values()) {
            feature.onPause();
        }
        
        for (EditorCallback callback : this.editorManager.callbacks) {
            callback.onStop();
        }
    }

    public final void pausePlayer() {
        // The progress task is marked inactive before the player pauses; the field is read without
        // progressLock.
        BaseProgressTask progressTimer = this.progressTimer;
        if (progressTimer != null) {
            progressTimer.setActive(false);
        }

        getPlayer().pause();
    }

    public final void startPlayer() {
        MTMVPlayer player = getPlayer();

        // The task's onStop runs before start, and the task is made active again only after start
        // returns.
        BaseProgressTask progressTimer = this.progressTimer;
        if (progressTimer != null) {
            progressTimer.onStop();
        }

        player.start();

        BaseProgressTask progressTimer2 = this.progressTimer;
        if (progressTimer2 != null) {
            progressTimer2.setActive(true);
        }
    }

    public final void stop() {
        stopWithCallback(true, null);
    }

    /**
     * stopOnly picks a plain stop; otherwise the player is stopped and released with a false
     * argument, which is the path stopSave takes.
     */
    public final void stopPlayer(boolean stopOnly, MTMVPlayer player) {
        // State 8 means the player is already stopped
        if (player.getState() == MTMVPlayer.MP_STATE_STOPPED) {
            return;
        }
        if (stopOnly) {
            player.stop();
        } else {
            player.stopAndRelease(false);
        }
        AppLogger.info("MTGarsaRioPlayer", "stop complete");
    }

    public final void stopWithCallback(boolean stopOnly, Runnable callback) {
        MTMVPlayer player = getPlayer();
        if (player.getState() == MTMVPlayer.MP_STATE_STOPPED) {
            return;
        }
        AppLogger.debug("MTGarsaRioPlayer", "call stop");
        // The lock flag and the timers are cleared on the calling thread before the player stops,
        // even when the stop itself runs async.
        this.playerLocked = false;
        stopTimers();
        // With a callback, the player stop and then the callback run on EventBus's async path, so
        // this method returns, and logs its last line, before the stop is done.
        if (callback != null) {
            EventBus.runAsync(new NamedRunnable("stopSave") {
                @Override
                public final void execute() {
                    stopPlayer(stopOnly, player);
                    callback.run();
                    AppLogger.debug("MTGarsaRioPlayer", "async stop complete");
                }
            });
        } else {
            stopPlayer(stopOnly, player);
        }
        AppLogger.info("MTGarsaRioPlayer", "stop complete");
    }

    public final void stopSave(Runnable callback) {
        // Allowed only while the status check for SAVE passes; otherwise it logs and returns, and
        // the callback never runs.
        if (!this.editorManager.checkStatus(true, MTMediaStatus.SAVE)) {
            AppLogger.error("MTGarsaRioPlayer", "cannot stop save");
            return;
        }
        AppLogger.info("MTGarsaRioPlayer", "prepare stopSave");
        // Passing false selects stopAndRelease in stopPlayer.
        stopWithCallback(false, callback);
    }

    public final void prepare() {
        // Any state other than stopped goes through stop first, which also cancels the progress
        // timer.
        if (getPlayer().getState() != MTMVPlayer.MP_STATE_STOPPED) {
            AppLogger.debug("MTGarsaRioPlayer", "call prepare, state is not stop, state:" + getPlayer().getState() + ", stop now");
            stop();
        }
        this.playerLocked = true;
        // A player set up and prepared for the first time enters preview.
        if (editorManager.status == MTMediaStatus.INIT) {
            editorManager.setStatus(MTMediaStatus.PREVIEW);
        }
        // prepareAsync returns before preparation ends, and the timers are started at once instead
        // of waiting for a prepared callback.
        getPlayer().prepareAsync(0L);
        startProgressTimer();
        startRenderTimer();
    }

    /** Releases the editor's groups and timeline, so that a new timeline can take their place. */
    public final void resetTimeLine() {
        ClipUpdater editor = getEditor();
        // Each group is released before the list is cleared; the timeline is released, but the
        // editor's timeline field is left as it was.
        for (Object group : editor.groups) {
            ((com.renvozo.media.mtmvcore.MTMVGroup) group).release();
        }
        editor.groups.clear();
        if (editor.timeline != null) {
            editor.timeline.release();
        }
    }

    /**
     * true registers this object for every player callback and the core's weak event listener;
     * false clears them all with null.
     */
    public final void setListeners(boolean en) {
        MTMVPlayer player = this.getPlayer();
        player.setOnSaveInfoListener(en ? this : null);
        player.setOnCompletionListener(en ? this : null);
        player.setOnErrorListener(en ? this : null);
        player.setOnInfoListener(en ? this : null);
        player.setOnSeekCompleteListener(en ? this : null);
        player.setOnPreparedListener(en ? this : null);
        this.editorManager.coreApplication.setWeakEventListener(en ? this : null);
    }

    public final void seekTo(long timeUs) {
        getPlayer().seekTo(timeUs, true);
    }

    /**
     * The position is capped at the main-track duration, so position 10 500 with duration 10 000
     * gives 10 000; it is not floored at zero.
     */
    public final long getClampedPosition() {
        long duration = getDuration();
        long position = getPlayer().getCurrentPosition();
        if (position > duration) {
            return duration;
        }

        return position;
    }

    /**
     * Turns on or off the touch handling of the player view, whose touch listener takes no event
     * while it is off. A silent no-op when disposed, when no view config is set, when graphics is
     * not yet created, or when the backend is of no supported type.
     */
    public final void setTouchEventFlagsEnabled(boolean enabled) {
        Object backend;
        if (!isDisposed() && hasViewConfig()) {
            backend = this.backend;
        } else {
            return;
        }
        // The three backend types keep graphics in separate fields, so each is cast and
        // null-checked on its own.
        if (backend instanceof AndroidApplication) {
            AndroidGraphics graphics = ((AndroidApplication) backend).graphics;
            if (graphics == null) return;

            graphics.touchHandler.touchPressed = enabled;
        } else if (backend instanceof AndroidFragmentApplication) {
            AndroidGraphics graphics = ((AndroidFragmentApplication) backend).graphics;
            if (graphics == null) return;

            graphics.touchHandler.touchPressed = enabled;
        } else if (backend instanceof AndroidViewApplication) {
            AndroidGraphics graphics = ((AndroidViewApplication) backend).graphics;
            if (graphics == null) return;

            graphics.touchHandler.touchPressed = enabled;
        }
    }

    /**
     * A null helper makes this a no-op.
     */
    public final void setStatus(MTMediaPlayerStatus status) {
        PlayerEventHelper eventHelper = this.eventHelper;
        if (eventHelper != null) {
            eventHelper.updatePlayerStatus(status);
        }
    }

    public final void setSaveMode(boolean saveMode) {
        AppLogger.info("MTGarsaRioPlayer", "begin setSaveMode");

        if (isReleased()) {
            AppLogger.warn("MTGarsaRioPlayer", "cannot set save mode, is release:" + saveMode);
            return;
        }
        
        EditorManager editorManager = this.editorManager;

        // The allowed list holds SAVE as well, so leaving save mode is checked against the same
        // set as entering it.
        MTMediaStatus saveStatus = MTMediaStatus.SAVE;
        MTMediaStatus[] allowedStatuses = new MTMediaStatus[3];
        allowedStatuses[0] = MTMediaStatus.INIT;
        allowedStatuses[1] = MTMediaStatus.PREVIEW;
        allowedStatuses[2] = saveStatus;

        if (!editorManager.checkStatus(true, allowedStatuses)) {
            AppLogger.error("MTGarsaRioPlayer", "cannot set save mode, isSaveMode:" + saveMode);
            return;
        }

        // The player's save mode is set before the manager's status, and the new status follows
        // only the flag, not the status before.
        getPlayer().setSaveMode(saveMode);
        editorManager.setStatus(saveMode ? MTMediaStatus.SAVE : MTMediaStatus.PREVIEW);
        AppLogger.info("MTGarsaRioPlayer", "setSaveMode complete");
    }

    public final void save(String videoSavePath) {
        MTMVPlayer player = getPlayer();
        if (isDisposed()) {
            return;
        }
        
        AppLogger.info("MTGarsaRioPlayer", "prepare to save video, path:" + videoSavePath);
        long startTime = System.currentTimeMillis();

        MTMVTimeLine timeLine = getEditor().getTimeline();
        ScreenSize screenSize = getEditor().resourceConfig;

        long bitrate = screenSize.videoBitrate;
        // A configured bitrate of -1 means none was given.
        long frameBitrate = -1L;

        long width = screenSize.width;
        long height = screenSize.height;
        int frameRate = screenSize.frameRate;
        // Without a configured bitrate, it is derived from the output size and frame rate
        if (bitrate == frameBitrate) {
            // For 1920 by 1080 at 30 fps this gives 1920*1080*30*0.25 = 15 552 000.
            bitrate = (long) (width * height * frameRate * 0.25F);
        }

        MTMVConfig.setVideoOutputFrameRate(frameRate);
        MTMVConfig.setVideoOutputBitrate(bitrate);
        int videoCode = screenSize.videoCodec;
        // Codec, profile and audio bitrate are set only when not -1; otherwise this call leaves
        // them unchanged in MTMVConfig.
        if (videoCode != -1) {
            MTMVConfig.setVideoOutputCodec(videoCode);
        }
        int videoProfile = screenSize.videoProfile;
        if (videoProfile != -1) {
            MTMVConfig.setVideoOutputProfile(videoProfile);
        }
        AppLogger.debug("MTGarsaRioPlayer", "doSave " + width + "," + height + "," + bitrate);
        long audioBitrate = screenSize.audioBitrate;
        if (audioBitrate != -1) {
            MTMVConfig.setAudioOutputBitrate(audioBitrate);
            AppLogger.debug("MTGarsaRioPlayer", "doSave, AudioOutputBitrate:" + audioBitrate);
        }

        screenSize.applyConfig();

        player.setVideSavePath(videoSavePath);
        player.setTimeLine(timeLine);

        // endTime is taken before prepare and start, so prepareTime records when configuration
        // ended, not when preparing did.
        long endTime = System.currentTimeMillis();
        
        // The progress task chosen here follows the manager's status at this point, so it is a
        // save task only if SAVE was set beforehand, as through setSaveMode(true).
        prepare();
        startPlayer();

        // saveInfo is reset and refilled after start; its duration is the main track's length, not
        // a measured time.
        SaveInfo saveInfo = this.saveInfo;
        saveInfo.reset();
        saveInfo.path = videoSavePath;
        saveInfo.startTime = startTime;
        saveInfo.duration = timeLine.getMainTrackDuration();
        saveInfo.prepareTime = endTime;
        long time = System.currentTimeMillis();

        AppLogger.info("MTGarsaRioPlayer", "save video now, path:" + videoSavePath);
    }

    /**
     * Detaches the views, stops the timers and player, recycles the cached first and last frame
     * bitmaps, and clears the listener lists. It must run before disposal, because stopTimers and
     * stop dereference the editor and player.
     */
    public final void release() {
        // A GL surface view gets onPause and a texture view pauseRendering; other view types are
        // only dropped from the holder.
        PlayerViewHolder holder = this.viewHolder;
        View view = holder.view;
        if (view != null) {
            if (view instanceof SharedGlSurfaceView) {
                ((SharedGlSurfaceView) view).onPause();
            } else if (view instanceof SharedTextureView) {
                ((SharedTextureView) view).pauseRendering();
            }

            holder.view = null;
        }

        FrameLayout frameLayout = holder.container;
        if (frameLayout != null) {
            holder.container = null;
        }

        ImageView imageView = holder.coverView;
        if (imageView != null) {
            // The image is cleared first, so the cover view drops its bitmap even if the view
            // itself is still held elsewhere.
            imageView.setImageBitmap(null);
            holder.coverView = null;
        }

        AppLogger.debug("PlayerViewController", "release");
        stopTimers();
        // The render schedule is stopped separately because stopTimers cancels only the progress
        // task.
        stopRenderTimer();
        stop();
        if (this.viewConfig != null) {
            this.viewConfig = null;
        }

        this.timerStarted = false;
        if (this.backend != null) {
            this.backend = null;
        }
        PlayerEventHelper eventHelper = this.eventHelper;
        PlayerEventHelper.LastFrameNotifier lastFrameNotifier = eventHelper.lastFrameNotifier;
        // Cached frame bitmaps are recycled only when present and not yet recycled, then dropped,
        // so anyone still holding them must not draw them afterwards.
        if (lastFrameNotifier != null) {
            Bitmap bitmap = lastFrameNotifier.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                lastFrameNotifier.bitmap.recycle();
                lastFrameNotifier.bitmap = null;
            }
        }

        PlayerEventHelper.FirstFrameNotifier firstFrameNotifier = eventHelper.firstFrameNotifier;
        if (firstFrameNotifier != null) {
            Bitmap bitmap = firstFrameNotifier.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                firstFrameNotifier.bitmap.recycle();
                firstFrameNotifier.bitmap = null;
            }
        }

        // All four listener lists are emptied, so no later notice reaches a listener registered
        // before release.
        ArrayList stateListeners = eventHelper.stateListeners;
        if (stateListeners != null && !stateListeners.isEmpty()) {
            eventHelper.stateListeners.clear();
            AppLogger.debug("EventHelper", "clearMediaOptListeners");
        }

        ArrayList listeners = eventHelper.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            eventHelper.listeners.clear();
            AppLogger.debug("EventHelper", "clearMTMediaPlayerListener");
        }

        ArrayList clipListeners = eventHelper.clipListeners;
        if (clipListeners != null && !clipListeners.isEmpty()) {
            eventHelper.clipListeners.clear();
            AppLogger.debug("EventHelper", "clearMediaEffectEventListener");
        }

        ArrayList frameListeners = eventHelper.frameListeners;
        if (frameListeners != null && !frameListeners.isEmpty()) {
            eventHelper.frameListeners.clear();
            AppLogger.debug("EventHelper", "clearMediaGetFrameListener");
        }

        if (eventHelper.resourceConfig != null) {
            eventHelper.resourceConfig = null;
        }

        AppLogger.info("MTGarsaRioPlayer", "onDestroy");
    }

    /**
     * The core's lock call returns 0 on success; any other code restores playerLocked and restarts
     * only the render timer, not the progress timer stopped above.
     */
    public final boolean lock() {
        this.playerLocked = false;
        MTMVPlayer player = this.getPlayer();
        if (this.editorManager.coreApplication.isInOffscreenThread()) {
            throw new RuntimeException("cannot call this method in GL thread");
        }

        AppLogger.log("call lock");
        stopTimers();
        int callback = player.lockPlayer();
        boolean success = false;
        if (callback == 0) {
            success = true;
        }

        if (!success) {
            AppLogger.warn("MTGarsaRioPlayer", "LOCK FAILED, " + callback + "," + ObjectUtils.getStackTraceText());
            this.playerLocked = true;
            startRenderTimer();
        }
        return success;
    }

    /**
     * On success the progress timer starts again, which also resumes features and callbacks; on
     * failure the timers stay stopped and playerLocked goes back to false.
     */
    public final boolean unlock() {
        this.playerLocked = true;
        MTMVPlayer player = this.getPlayer();
        if (this.editorManager.coreApplication.isInOffscreenThread()) {
            throw new RuntimeException("cannot call this method in GL thread");
        }

        AppLogger.log("call unlock");
        int unlocked = player.unlockPlayer();
        boolean success = false;
        if (unlocked == 0) {
            success = true;
        }

        if (!success) {
            this.playerLocked = false;
            stopTimers();
            AppLogger.warn("MTGarsaRioPlayer", "UNLOCK FAILED, " + unlocked + "," + ObjectUtils.getStackTraceText());
        } else {
            startProgressTimer();
        }
        return success;
    }

    /**
     * Throwing instead of returning null makes each caller fail at once after disposal.
     */
    public final ClipUpdater getEditor() {
        if (isDisposed()) {
            throw new RuntimeException("cannot get editor, mtmvcore is dispose");
        }
        return editorRef.get();
    }

    public final MTMVPlayer getPlayer() {
        if (isDisposed()) {
            throw new RuntimeException("cannot get mtmvplayer, mtmvcore is dispose");
        }
        return playerRef.get();
    }

    public final long getDuration() {
        return this.getEditor().getTimeline().getMainTrackDuration();
    }

    // -1 when released, 1 when locked, 2 when unlocked
    public final int getLockState() {
        if (isReleased()) {
            return -1;
        }
        return (this.playerRef.get().islockPlayer() ? 1 : 2);
    }

    public final boolean isPlaying() {
        return getPlayer().isPlaying();
    }

    /**
     * The runnable is made once and cached on the helper, and each call posts the same instance.
     */
    public final void postDisplayTask() {
        PlayerEventHelper eventHelper = this.eventHelper;
        if (eventHelper.displayRunnable == null) {
            eventHelper.displayRunnable = () -> notifyRefresh(eventHelper);
        }
        EventBus.post(eventHelper.displayRunnable);
    }

    /**
     * The cancel notice is posted with no status check here; the status change happens inside the
     * runnable when it runs.
     */
    public final void postUpdateTask() {
        PlayerEventHelper eventHelper = this.eventHelper;
        if (eventHelper != null) {
            if (eventHelper.saveCancelRunnable == null) {
                eventHelper.saveCancelRunnable = () -> {
                    // A disposed player is ignored. Otherwise the status returns to PREVIEW unless
                    // already previewing, and then listeners are told the save was cancelled.
                    if (!eventHelper.isPlayerInvalid()) {
                        AppLogger.info("EventHelper", "notifyOnPlayerSaveCancel");
                        if (editorManager.status != MTMediaStatus.PREVIEW) {
                            editorManager.setStatus(MTMediaStatus.PREVIEW);
                        }
                        for (Object listener : eventHelper.listeners) {
                            ((app.garsario.listener.PlayerListener) listener).onSaveCancel();
                        }
                    }
                };
            }
            EventBus.post(eventHelper.saveCancelRunnable);
        }
    }

    /**
     * Keeps its own cached runnable apart from postDisplayTask's, though both run notifyRefresh;
     * unlike that method, it skips a null helper.
     */
    public final void postRefreshTask() {
        PlayerEventHelper eventHelper = this.eventHelper;
        if (eventHelper != null) {
            if (eventHelper.refreshRunnable == null) {
                eventHelper.refreshRunnable = () -> notifyRefresh(eventHelper);
            }
            EventBus.post(eventHelper.refreshRunnable);
        }
    }

    /** Listeners redraw what they show of the player; nothing is told while the player is invalid. */
    private static void notifyRefresh(PlayerEventHelper helper) {
        if (!helper.isPlayerInvalid()) {
            for (Object listener : helper.listeners) {
                ((app.garsario.listener.PlayerListener) listener).onRefresh();
            }
        }
    }

    public final boolean isDisposed() {
        // Any collected weak reference or null field counts as disposed, so this state can turn
        // true through garbage collection alone.
        return (this.playerRef == null || this.playerRef.get() == null) || (this.editorRef == null || this.editorRef.get() == null) || this.editorManager == null || this.eventHelper == null;
    }

    /**
     * Errors are logged with the manager's status and posted through one reused notifier, whose
     * two fields each later error overwrites.
     */
    public final void handleError(int what, int extra) {
        if (isDisposed()) {
            return;
        }
        
        AppLogger.warn("MTGarsaRioPlayer", "onError " + what + "," + extra + "," + this.editorManager.status.name());
        
        PlayerEventHelper eventHelper = this.eventHelper;
        if (eventHelper != null) {
            if (eventHelper.playerErrorNotifier == null) {
                eventHelper.playerErrorNotifier = eventHelper.new PlayerErrorNotifier();
            }

            PlayerEventHelper.PlayerErrorNotifier notifier = eventHelper.playerErrorNotifier;
            notifier.errorType = what;
            notifier.errorCode = extra;
            EventBus.post(notifier);
        }
    }
}
