/*
 * Connects Java code to a native media player that is bound to the handle of an
 * MTMVCoreApplication. Almost every public control method passes
 * `application.getNativeApplication()` to a matching native function. Native code calls back
 * through two static entry points. `postEventFromNative` queues a Message on the EventHandler's
 * looper, while `execEventFromNative` runs it on the calling thread. `EventHandler.handleMessage`
 * then sends each message code to a notify method. Most notify methods cast the registered
 * listener to GarsaRioPlayer and update its status, save info or event helper. The constructor
 * must build the handler and call `native_setup` first. `prepareAsync` turns rendering on,
 * `stopAndRelease` turns it off, and `release` clears listeners before freeing native resources.
 */
package com.renvozo.mtmvcore.application;

import app.garsario.player.GarsaRioPlayer;
import app.garsario.player.PlayerEventHelper;
import check.Assert;
import model.SaveInfo;
import events.EventBus;
import app.log.AppLogger;
import app.garsario.player.PlayerViewHolder;
import com.renvozo.mtmvcore.backend.android.AndroidApplication;
import com.renvozo.mtmvcore.backend.android.AndroidFragmentApplication;
import com.renvozo.mtmvcore.backend.android.AndroidGraphics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;


import com.renvozo.debug.Logger;
import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus;
import com.renvozo.media.encoder.AVRecorder;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVConfig;
import com.renvozo.media.mtmvcore.MTMVGroup;
import com.renvozo.media.mtmvcore.MTMVTimeLine;
import com.renvozo.media.mtmvcore.MTPerformanceData;
import com.renvozo.media.mtmvcore.TrackPlaybackAttribute;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * The player object is held only weakly by the handler and by the reference handed to native code,
 * so the caller must keep a strong reference for callbacks to reach it.
 */
public class MTMVPlayer {
    private static final String TAG = "MTMVPlayer";
    /**
     * Message `what` codes that native code passes to `postEventFromNative`;
     * `EventHandler.handleMessage` switches on them, and `MEDIA_SAVE` (300) adds its own sub-codes
     * in `arg1`.
     */
    private static final int MEDIA_NOP = 0;
    private static final int MEDIA_PREPARED = 1;
    private static final int MEDIA_PLAYBACK_COMPLETE = 2;
    private static final int MEDIA_BUFFERING_UPDATE = 3;
    private static final int MEDIA_SEEK_COMPLETE = 4;
    private static final int MEDIA_SET_VIDEO_SIZE = 5;
    /**
     * For `MEDIA_INFO` events, `arg1` holds one of the `MEDIA_INFO_*` codes below and `arg2` holds
     * a value that depends on that code.
     */
    private static final int MEDIA_INFO = 200;
    private static final int MEDIA_TIMED_TEXT = 99;
    public static final int MEDIA_ERROR = 100;

    public static final int MEDIA_SET_VIDEO_SAR = 10001;
    /**
     * Native player states; `notifyOnInfo` compares them with `arg2` of a
     * `MEDIA_INFO_STATE_CHANGED` event and maps only STARTED, PAUSED and STOPPING to a
     * GarsaRioPlayer status.
     */
    public static final int MP_STATE_IDLE = 0;
    public static final int MP_STATE_INITIALIZED = 1;
    public static final int MP_STATE_ASYNC_PREPARING = 2;
    public static final int MP_STATE_PREPARED = 3;
    public static final int MP_STATE_STARTED = 4;
    public static final int MP_STATE_PAUSED = 5;
    public static final int MP_STATE_COMPLETED = 6;
    public static final int MP_STATE_STOPPING = 7;
    public static final int MP_STATE_STOPPED = 8;
    public static final int MP_STATE_ERROR = 9;
    public static final int MP_STATE_END = 10;
    /**
     * Initial value of `videoIFrameInterval`; no method in this class assigns that private field,
     * so `getVideoIFrameInterval` returns 3.
     */
    public static final int DEFAULT_I_FRAME_INTERVAL = 3;

    public static final int MEDIA_INFO_UNKNOWN = 1;
    public static final int MEDIA_INFO_STARTED_AS_NEXT = 2;
    /**
     * On this info code, `notifyOnInfo` hides the cover view and calls `onRenderStarted` on the
     * player.
     */
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    public static final int MEDIA_INFO_STATE_CHANGED = 4;
    public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static final int MEDIA_INFO_RENDER_UPDATE = 704;
    public static final int MEDIA_INFO_BAD_INTERLEAVING = 800;
    public static final int MEDIA_INFO_NOT_SEEKABLE = 801;
    public static final int MEDIA_INFO_METADATA_UPDATE = 802;
    public static final int MEDIA_INFO_TIMED_TEXT_ERROR = 900;

    /**
     * `arg2` of `DECODE_DELAY` is divided by 1000 into a float delay; `arg2` of `HARDWARE_DECODE`
     * equal to 1 marks hardware decoding, and any other value clears it.
     */
    public static final int MEDIA_INFO_DECODE_DELAY = 1000;
    public static final int MEDIA_INFO_HARDWARE_DECODE = 1001;

    /**
     * Stays null when the constructor gets a null looper; every event, native or posted, is then
     * silently dropped.
     */
    private EventHandler mEventHandler;
    private PreparedListener mOnPreparedListener;
    private BufferingUpdateListener mOnBufferingUpdateListener;
    private CompletionListener mOnCompletionListener;
    private SeekCompleteListener mOnSeekCompleteListener;
    private VideoSizeChangedListener mOnVideoSizeChangedListener;
    //提供给外部调用的接口
    public ErrorListener mOnErrorListener;
    /**
     * Like the prepared, completion, seek and error listeners, it is cast to GarsaRioPlayer when
     * an event arrives, so it must be one.
     */
    private InfoListener mOnInfoListener;
    /**
     * Receives every save phase; when hardware save mode is enabled, `notifyOnSave` asserts that
     * it is set. `resetListeners` does not clear it.
     */
    private SaveListener mOnSaveListenerInternal;
    /**
     * Used only on save end and cancel, where it is cast to GarsaRioPlayer to report success or
     * failure and to reset its save info.
     */
    private SaveInfoListener mOnSaveInfoListener;
    private PlayerActionListener mOnPlayerActionListener;
    private float mInternal;
    private String mVideoSavePath;
    /**
     * Weak so the player does not keep the recorder alive; `stopAndRelease` checks that the
     * referent still exists before using it.
     */
    private WeakReference<AVRecorder> mMTAVRecorder;
    /**
     * Returned unchanged by `getFirstCurFrame` and `getCurFramePixel` after their native calls;
     * `release` clears and nulls it, so those getters return null afterwards unless it is assigned
     * again.
     */
    private ByteBuffer mImageByteBuffer;

    /**
     * Supplies the native handle for every call; `EventHandler` drops messages once this handle
     * reads 0.
     */
    private final MTMVCoreApplication application;

    /**
     * Has no methods; `notifyOnPrepared` only checks it for null and casts it to GarsaRioPlayer.
     * The completion, seek, error, info and save-info listeners below are used the same way.
     */
    public interface PreparedListener {
    }

    @Deprecated
    public interface BufferingUpdateListener {
        //TODO 如何传
        void onBufferingUpdate();
    }

    public interface CompletionListener {
    }

    public interface SeekCompleteListener {
    }

    @Deprecated
    public interface VideoSizeChangedListener {
        //TODO 如何传
        void onVideoSizeChanged();
    }

    public interface ErrorListener {
    }

    public interface InfoListener {
    }

    /**
     * `onPaused` runs on the caller's thread right after the native pause call in `pause()`, not
     * through the event handler.
     */
    public interface PlayerActionListener {
        public void onPaused();
    }
    /**
     * Each method matches one `MEDIA_SAVE` sub-code; `onSaveFrameAvailable` may arrive
     * synchronously through `execEventFromNative` on the native caller's thread.
     */
    public interface SaveListener {
        void onSaveBegan(MTMVPlayer mp);
        void onSaveFrameAvailable(MTMVPlayer mp, int status);
        void onSaveEnded(MTMVPlayer mp);
        void onSaveSegmentReady(MTMVPlayer mp, String path);
        void onSaveSegmentComplete(MTMVPlayer mp);
        void onSaveCanceled(MTMVPlayer mp);
    }

    public interface SaveInfoListener {
    }


    /**
     * `what` code for save events; `arg1` carries one of the sub-codes below and `arg2` carries
     * the status for frame-available.
     */
    private static final int MEDIA_SAVE = 300;
    private static final int MEDIA_SAVE_BEGAN = 1;
    private static final int MEDIA_SAVE_FRAME_AVAILABLE = 2;
    private static final int MEDIA_SAVE_ENDED = 3;
    private static final int MEDIA_SAVE_CANCELED = 4;
    /**
     * For this sub-code, the segment file path travels in `msg.obj` and goes to
     * `notifyOnSegmentSave` instead of `notifyOnSave`.
     */
    private static final int MEDIA_SAVE_SEGMENT_READY = 5;
    private static final int MEDIA_SAVE_SEGMENT_COMPLETE = 6;


    //DebugMode
    public static final int DEBUG_HARDWARE_SAVE_NONE = 0;
    public static final int DEBUG_HARDWARE_SAVE_ERROR = 131073;
    /**
     * Only stored and returned by the getter and setter below; nothing else in this class reads
     * it.
     */
    private int debugHardwareSaveMode = DEBUG_HARDWARE_SAVE_NONE;

    private int videoIFrameInterval = DEFAULT_I_FRAME_INTERVAL;

    /**
     * native层回调, 将事件投递到mEventHandler所在线程
     *
     * @param obj
     * @param what
     * @param arg1
     * @param arg2
     * @param obj_
     */

    private static void postEventFromNative(
            Object obj, int what, int arg1, int arg2, Object obj_
    ) {
        // `obj` is the WeakReference given to `native_setup`; a null value or a collected player
        // ends the call with no effect.
        if (obj == null) {
            return;
        }
        final MTMVPlayer mp = (MTMVPlayer) ((WeakReference) obj).get();
        if (mp == null) {
            return;
        }

        // A started-as-next info event starts playback right away on the native calling thread,
        // before the same event is queued for the listener.
        if (what == MEDIA_INFO && arg1 == MEDIA_INFO_STARTED_AS_NEXT) {
            mp.start();
        }
        // Without a handler, for example after construction with a null looper, the event is
        // dropped.
        if (mp.mEventHandler != null) {
            Message m = mp.mEventHandler.obtainMessage(what, arg1, arg2, obj_);
            mp.mEventHandler.sendMessage(m);
        }
    }

    //notify to java
    private static void execEventFromNative(
            Object obj, int what, int arg1, int arg2, Object obj_
    ) {
        // The synchronous counterpart of `postEventFromNative`: the message is handled on the
        // native calling thread, so the listener finishes before native code continues.
        if (obj == null) {
            return;
        }
        final MTMVPlayer mp = ((WeakReference<MTMVPlayer>) obj).get();

        if (mp == null) {
            return;
        }

        if (mp.mEventHandler != null) {
            Message m = mp.mEventHandler.obtainMessage(what, arg1, arg2, obj_);

            // Only save frame-available may go through here. Any other code throws
            // RuntimeException back into native code. If the handler is null, even frame-available
            // is skipped without an error.
            if (m.what == MEDIA_SAVE && m.arg1 == MEDIA_SAVE_FRAME_AVAILABLE) {
                mp.mEventHandler.handleMessage(m);
            } else {
                throw new RuntimeException("sync message support SAVE_FRAME_AVAILABLE only at present");
            }
        }
    }

    /**
     * 创建MTMVPlayer对象
     * @param application MTMVCoreApplication对象
     */
    public MTMVPlayer(MTMVCoreApplication application) {
        // `Looper.myLooper()` is null on a thread without a looper, which leaves `mEventHandler`
        // null and drops all events.
        this(application, Looper.myLooper());
    }

    public MTMVPlayer(MTMVCoreApplication application, Looper looper) {
        this.application = application;
        initPlayer(looper);
    }

    private void initPlayer(Looper looper) {
        // The handler is created before `native_setup`, so events that native code sends from then
        // on already have somewhere to go.
        if (null != looper) {
            mEventHandler = new EventHandler(this, looper);
        }
        native_setup(this.application.getNativeApplication(), new WeakReference(this));
    }

    private final native void native_setup(long nativeApplication, Object weakThis);

    /**
     * Static and weakly referencing the player, so queued messages don't keep a discarded player
     * alive; every message first checks that the player and its native handle still exist.
     */
    public static final class EventHandler extends Handler {
        public WeakReference<MTMVPlayer> playerRef;

        public EventHandler(MTMVPlayer player, Looper looper) {
            super(looper);
            playerRef = new WeakReference(player);
        }

        @Override
        public final void handleMessage(Message msg) {
            MTMVPlayer player = playerRef.get();
            if (null != player) {
                // A native handle of 0 means the application's native side is gone, so the message
                // is only logged and discarded.
                if (player.application.getNativeApplication() == 0) {
                    Logger.warning("MTMVPlayer", "MTMVPlayer went away with unhandled events");
                    return;
                }
            } else {
                Logger.warning("MTMVPlayer", "MTMVPlayer went away with unhandled events");
                return;
            }
            // `break` and `return` behave the same in these cases, because nothing follows the
            // switch.
            switch (msg.what) {
                case MEDIA_PREPARED: {
                    player.notifyOnPrepared();
                    break;
                }
                case MEDIA_BUFFERING_UPDATE:
                    player.notifyOnBufferingUpdate(msg.arg2);
                    return;
                case MEDIA_PLAYBACK_COMPLETE:
                    player.notifyOnCompletion();
                    return;
                case MEDIA_SEEK_COMPLETE:
                    player.notifyOnSeekComplete();
                    return;
                case MEDIA_SET_VIDEO_SIZE: {
                    return;
                }
                // If no error listener is registered, `notifyOnError` returns false and the error
                // is turned into a completion; with a listener, only `handleError` runs.
                case MEDIA_ERROR: {
                    Logger.error("MTMVPlayer", "Error (" + msg.arg1 + "," + msg.arg2 + ")", null);
                    if (!player.notifyOnError(msg.arg1, msg.arg2)) {
                        player.notifyOnCompletion();
                    }
                    return;
                }

                case MEDIA_INFO: {
                    // Track-lagging info (700) still reaches the listener but is left out of the
                    // log.
                    if (msg.arg1 != MEDIA_INFO_VIDEO_TRACK_LAGGING) {
                        Logger.info("MTMVPlayer", "Info (" + msg.arg1 + "," + msg.arg2 + ")", null);
                    }
                    player.notifyOnInfo(msg.arg1, msg.arg2);
                    return;
                }
                case MEDIA_TIMED_TEXT: {
                    return;
                }
                case MEDIA_NOP:
                    break;
                case MEDIA_SET_VIDEO_SAR:
                    break;
                // `SEGMENT_READY` (5) carries the segment path in `msg.obj`; other sub-codes are
                // passed as `arg1`, with `arg2` as the frame status for frame-available.
                case MEDIA_SAVE:
                    final int state = msg.arg1;
                    if (MEDIA_SAVE_SEGMENT_READY == state) {
                        player.notifyOnSegmentSave((String) msg.obj);
                    } else {
                        player.notifyOnSave(msg.arg1, msg.arg2);
                    }
                    break;
                default:

                    Logger.error("MTMVPlayer", "Unknown message type " + msg.what, null);
            }
        }
    }

    /**
     * save事件回调
     * @param what 事件类型
     * @param arg2 arg2/frameCount
     */
    private void notifyOnSave(int what, int arg2) {
        // In hardware save mode, a missing internal save listener fails this assertion; otherwise
        // each branch below just skips the call.
        if (MTMVConfig.getEnableHardwareSaveMode()) {
            Assert.isTrue(mOnSaveListenerInternal != null);
        }
        if (what == MEDIA_SAVE_BEGAN) {
            if (mOnSaveListenerInternal != null) {
                mOnSaveListenerInternal.onSaveBegan(this);
            }
        } else if (MEDIA_SAVE_ENDED == what) {
            if (mOnSaveListenerInternal != null) {
                mOnSaveListenerInternal.onSaveEnded(this);
            }
            if (null != mOnSaveInfoListener) {
                // The save-info listener must be a GarsaRioPlayer, or this cast throws
                // ClassCastException. The prepared, seek, completion, info and error listeners are
                // cast the same way in their notify methods.
                GarsaRioPlayer player = (GarsaRioPlayer) mOnSaveInfoListener;
                long saveEndTime = System.currentTimeMillis();
                // A released player, or save options of null, ends processing here without logging
                // or resetting save info.
                if (player.isReleased()) {
                    return;
                }

                if (player.saveInfo.options == null) {
                    return;
                }

                // Completeness check: the expected length is the duration in ms times 1000, in
                // microseconds, with a tolerance of 500000 µs. For example, a duration of 8000
                // gives 8,000,000 µs, and a parse result of 0 or more counts as success.
                if (player.saveInfo.options.verifyCompleteness) {
                    SaveInfo saveInfo = player.saveInfo;
                    //0.5秒差值判定为有效
                    long offsetThreshold = 500000;
                    //毫秒转微秒
                    long milliSecond = 1000;
                    boolean saveSuccess = MTMVConfig.parseCompletenessAtFilePath(saveInfo.path, saveInfo.duration * milliSecond, offsetThreshold) >= 0;
                    if (saveSuccess) {
                        player.notifySaveSuccess();
                    } else {
                        // On a failed check, the save is stopped, the error is reported through
                        // `handleError`, and then save failure is signalled, in that order.
                        player.stopSave(null);
                        player.handleError(9000000, 9000002);
                        player.notifySaveFailed();
                    }
                } else {
                    player.notifySaveSuccess();
                }
                long allEndTime = System.currentTimeMillis();

                // Logs elapsed milliseconds from the stored prepare and begin timestamps up to the
                // end of the save and the end of processing.
                AppLogger.info("MTGarsaRioPlayer", new StringBuilder()
                        .append("doSave onSaveEnded")
                        .append("\nprepare->all end: ").append(allEndTime - player.saveInfo.prepareTime)
                        .append("\nbegin->save end: ").append(saveEndTime - player.saveInfo.beginTime)
                        .append("\nprepare->save end: ").append(saveEndTime - player.saveInfo.prepareTime)
                        .append("\nstart->all end: ").append(allEndTime - player.saveInfo.prepareTime)
                        .append("\nstart->save end: ").append(saveEndTime - player.saveInfo.prepareTime)
                        .toString());

                // Resetting after logging keeps the timestamps readable for the log above and
                // leaves fresh save info for the next save.
                player.saveInfo.reset();
            }
        } else if (MEDIA_SAVE_FRAME_AVAILABLE == what) {
            if (mOnSaveListenerInternal != null) {
                mOnSaveListenerInternal.onSaveFrameAvailable(this, arg2);
            }
        } else if (MEDIA_SAVE_CANCELED == what) {
            if (mOnSaveListenerInternal != null) {
                mOnSaveListenerInternal.onSaveCanceled(this);
            }
            if (null != mOnSaveInfoListener) {
                GarsaRioPlayer player = (GarsaRioPlayer) mOnSaveInfoListener;
                player.notifySaveFailed();
                player.saveInfo.reset();
            }
        } else if (MEDIA_SAVE_SEGMENT_COMPLETE == what) {
            if (mOnSaveListenerInternal != null) {
                mOnSaveListenerInternal.onSaveSegmentComplete(this);
            }
        }

    }

    /**
     * 分段保存完成的回调
     * @param path 分段文件路径
     */
    private void notifyOnSegmentSave(String path) {
        if (mOnSaveListenerInternal != null) {
            mOnSaveListenerInternal.onSaveSegmentReady(this, path);
        }
    }

    /**
     *
     * 给外部(开发者)注册的方法, 注册本地保存事件回调函数
     * @param listener 保存事件回调
     */

    public final void setOnSaveListenerInternal(SaveListener listener) {
        // Each setter below replaces the previous listener and accepts null to unregister it.
        mOnSaveListenerInternal = listener;
    }

    /**
     *
     * 给外部(开发者)注册的方法, 注册保存信息回调函数
     * @param listener SaveInfoListener 接口
     */
    public final void setOnSaveInfoListener(SaveInfoListener listener) {
        mOnSaveInfoListener = listener;
    }

    /**
     *
     * 给外部(开发者)注册的方法, 注册播放器动作回调函数
     * @param mOnPlayerActionListener 播放器动作回调
     */
    public final void setOnPlayerActionListener(PlayerActionListener mOnPlayerActionListener) {
        this.mOnPlayerActionListener = mOnPlayerActionListener;
    }

    public final void setOnPreparedListener(PreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Deprecated
    public final void setOnBufferingUpdateListener(BufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public final void setOnCompletionListener(CompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public final void setOnSeekCompleteListener(SeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Deprecated
    public final void setOnVideoSizeChangedListener(VideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    public final void setOnErrorListener(ErrorListener listener) {
        mOnErrorListener = listener;
    }

    public final void setOnInfoListener(InfoListener listener) {
        mOnInfoListener = listener;
    }

    /**
     * 设置本地保存所需的AVRecorder
     * @param recorder AVRecorder
     */

    public void setAVRecorder(WeakReference<AVRecorder> recorder) {
        // The caller keeps ownership of the recorder; only the weak reference is stored.
        mMTAVRecorder = recorder;
    }

    /**
     * 输出视频的路径
     * @return String
     */

    public String getVideoSavePath() {
        return mVideoSavePath;
    }

    /**
     * 导出的视频路径
     * @param path
     */

    public void setVideSavePath(String path) {
        // A null path fails the assertion. The path is stored in Java before native code gets it,
        // so `getVideoSavePath` reflects the last value set.
        Assert.isTrue(path != null);
        mVideoSavePath = path;
        _setVideSavePath(application.getNativeApplication(), mVideoSavePath);
    }

    /**
     * Same as `stopAndRelease(true)`, so GL resources are released after a successful stop.
     */
    public void stop() {
        stopAndRelease(true);
    }

    public void stopAndRelease(final boolean releaseGL) {
        // Rendering is turned off before the native stop and stays off even when `_stop` fails.
        // Only `prepareAsync` turns it back on.
        this.application.setAllowRender(false);
        Logger.info("MTMVPlayer","prepare to stopAndRelease player, mNativeApplication:"+application.getNativeApplication()+", release:"+releaseGL, null);
        int ret = _stop(application.getNativeApplication());

        // A nonzero native result skips the recorder and GL cleanup below.
        if (ret != 0) {
            return;
        }

        // During a hardware save, the recorder is told that audio buffers are no longer available;
        // this is skipped if the weak reference was cleared.
        if (getSaveMode() && MTMVConfig.getEnableHardwareSaveMode()) {
             if (mMTAVRecorder != null && mMTAVRecorder.get() != null) {
                 mMTAVRecorder.get().markAudioBufferAvailable(false);
             }
        }
        // GL release happens only after a successful stop and only when the caller asks for it;
        // `stop()` passes true.
        if (releaseGL) {
            application.releaseGL_stop();
            Logger.info("MTMVPlayer","releaseGL_stop finish", null);
        }
    }

    @Deprecated
    public void cleanup() {
        _cleanup(application.getNativeApplication());
    }

    //该函数用于设置播放循环
    public void setLooping(boolean isLooping) {
        _setLooping(application.getNativeApplication(), isLooping);
    }

    public boolean isLooping() {
        return _isLooping(application.getNativeApplication());
    }

    //该函数用于设置播放音量
    public void setVolume(float volume) {
        _setVolume(application.getNativeApplication(), volume);
    }

    //该函数用于设置加载起止时间
    public int setPreviewSection(long start, long end) {
        // Returns the native status code unchanged; this class does not interpret it.
        return _setPreviewSection(this.application.getNativeApplication(), start, end);
    }

    public void disableTrackPlayback(MTITrack track) {
        // `MTITrack.getCPtr` supplies the native pointer of the track; each method here passes the
        // track to native code without a null check.
        _disableTrackPlayback(application.getNativeApplication(), MTITrack.getCPtr(track));
    }

    //该函数用于加载track
    public void enableTrackPlayback(MTITrack track) {
        _enableTrackPlayback(application.getNativeApplication(), MTITrack.getCPtr(track));
    }

    public void enableTrackPlayback(MTITrack track, TrackPlaybackAttribute attribute) {
        // Unpacks every field of the attribute into native arguments in the declared order; a null
        // attribute throws before the native call.
        _enableTrackPlayback(application.getNativeApplication(), MTITrack.getCPtr(track),
                attribute.playloop,
                attribute.mirrorRange,
                attribute.enableTimeAnchor,
                attribute.startTime,
                attribute.duration,
                attribute.startAnchor,
                attribute.endAnchor,
                attribute.keepframe,
                attribute.enableFreezeFrame,
                attribute.freezeframe,
                attribute.timeProgressive);
    }

    //该函数用于加载timeline
    public void setTimeLine(MTMVTimeLine timeLine) {
        // A null timeline fails the assertion before any native call.
        Assert.isTrue(timeLine != null);
        _setTimeLine(application.getNativeApplication(), timeLine.getNativeTimeLine());
    }

    /**
     * 该函数用于获取渲染帧率
     */
    //该函数用于获取帧率
    public int getRenderFPS() {
        return getRenderFPS(application.getNativeApplication());
    }
    private native int getRenderFPS(long nativeApplication);

    /**
     * 设置保存模式
     */
    public void setSaveMode(boolean enable) {
        _setSaveMode(application.getNativeApplication(), enable);
    }

    /**
     * 获取当前的播放位置
     */
    public long getCurrentPosition() {
        return _getCurrentPosition(application.getNativeApplication());
    }

    /**
     * 获取视频的总时长
     */
    //获取当前时间线总时间
    public long getDuration() {
        return _getDuration(application.getNativeApplication());
    }

    /**
     * 暂停播放器
     */
    //暂停播放
    public void pause() {
        // The action listener is called right after the native pause request. This is separate
        // from the status set when a `MEDIA_INFO_STATE_CHANGED` with `MP_STATE_PAUSED` is handled.
        _pause(application.getNativeApplication());
        if (null != mOnPlayerActionListener) {
            mOnPlayerActionListener.onPaused();
        }
    }

    /**
     * 判断播放器是否加锁
     */
    public boolean islockPlayer() {
        return _islockPlayer(application.getNativeApplication());
    }

    public int lockPlayer() {
        return _lockPlayer(application.getNativeApplication());
    }

    public int unlockPlayer() {
        return _unlockPlayer(application.getNativeApplication());
    }

    /**
     * 判断播放器是否正在播放
     */
    public boolean isPlaying() {
        return _isPlaying(application.getNativeApplication());
    }

    /**
     * 判断播放器是否暂停
     */
    public boolean isPaused() {
        return _isPaused(application.getNativeApplication());
    }

    /**
     * 通知native播放器启动播放
     */
    //播放启动,解除暂停
    public void start() {
        _start(application.getNativeApplication());
    }

    /**
     * 通知natvie播放器销毁资源
     */
    public void release() {
        // Listeners are cleared before the native release, so handled events no longer reach them.
        // The save, save-info and action listeners are not cleared here.
        resetListeners();
        _release(application.getNativeApplication());
        if (mImageByteBuffer != null) {
            mImageByteBuffer.clear();
            mImageByteBuffer = null;
        }
    }

    /**
     * 重置Player的监听器
     */
    public final void resetListeners() {
        mOnPreparedListener = null;
        mOnBufferingUpdateListener = null;
        mOnCompletionListener = null;
        mOnSeekCompleteListener = null;
        mOnVideoSizeChangedListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
    }

    /**
     * 将Player中的各种状态都设置为初始状态
     */
    //播放器清理数据
    public void reset() {
        // After the native reset, pending handler messages are discarded, so events queued before
        // the reset are not delivered.
        _reset(application.getNativeApplication());
        if (null != this.mEventHandler) {
            this.mEventHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 向事件线程投递一条消息
     */
    public void postEvent(int what, int arg1, int arg2, Object obj) {
        // Uses the same queue and dispatch as native events. For example, `postEvent(MEDIA_INFO,
        // MEDIA_INFO_STATE_CHANGED, MP_STATE_STARTED, null)` ends with the player status set to
        // OnStart.
        if (null != this.mEventHandler) {
            Message m = this.mEventHandler.obtainMessage(what, arg1, arg2, obj);
            this.mEventHandler.sendMessage(m);
        }
    }

    /**
     * 利用当前Player的监听器，设置传参Player的监听器
     *
     * @param player
     */
    public void attachListeners(MTMVPlayer player) {
        // Copies only the seven listeners that `resetListeners` also clears; the save, save-info
        // and action listeners stay on this player.
        player.setOnPreparedListener(mOnPreparedListener);
        player.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        player.setOnCompletionListener(mOnCompletionListener);
        player.setOnSeekCompleteListener(mOnSeekCompleteListener);
        player.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        player.setOnErrorListener(mOnErrorListener);
        player.setOnInfoListener(mOnInfoListener);
    }
    /**
     * 回调方法, 用于当准备完全结束时调用的通知方法
     */
    public final void notifyOnPrepared() {
        // Only updates the GarsaRioPlayer status; no method is called on the listener interface.
        if (mOnPreparedListener != null) {
            GarsaRioPlayer player = (GarsaRioPlayer) mOnPreparedListener;
            AppLogger.info("MTGarsaRioPlayer", "onPrepared");
            player.setStatus(MTMediaPlayerStatus.MTMediaPlayerStatusOnPrepare);
        }
    }
    /**
     * `arg2` is ignored; the deprecated listener gets no arguments.
     */
    public final void notifyOnBufferingUpdate(int arg2) {
        if (mOnBufferingUpdateListener != null) {
            mOnBufferingUpdateListener.onBufferingUpdate();
        }

    }

    /**
     * The callback runnable is built once and cached on the player's event helper, then posted to
     * EventBus on each seek. It checks that the player is still valid when it runs, not when it is
     * posted.
     */
    public final void notifyOnSeekComplete() {
        if (mOnSeekCompleteListener != null) {
            GarsaRioPlayer player = (GarsaRioPlayer) mOnSeekCompleteListener;
            PlayerEventHelper holder = player.eventHelper;
            if (holder.seekCompleteRunnable == null)
                holder.seekCompleteRunnable = () -> {
                    if (!holder.isPlayerInvalid()) {
                        for (Object listener : holder.listeners) {
                            ((app.garsario.listener.PlayerListener) listener).onSeekComplete();
                        }
                    }
                };
            EventBus.post(holder.seekCompleteRunnable);
        }
    }

    public final void notifyOnCompletion() {
        if (mOnCompletionListener != null) {
            GarsaRioPlayer player = (GarsaRioPlayer) mOnCompletionListener;
            AppLogger.debug("MTGarsaRioPlayer", "onCompletion");
            player.setStatus(MTMediaPlayerStatus.MTMediaPlayerStatusOnComplete);
        }
    }

    /**
     * Returns true whenever a listener is set and its player is not released, even for
     * unrecognised codes; `handleMessage` ignores the result.
     */
    public final boolean notifyOnInfo(int cmd, int arg) {
        boolean handled = false;
        if (mOnInfoListener != null) {
            GarsaRioPlayer player = (GarsaRioPlayer) mOnInfoListener;
            if (!player.isReleased()) {
                AndroidGraphics graphics = null;
                if (AppLogger.debugEnabled) {
                    AppLogger.debug("MTGarsaRioPlayer", "onInfo " + cmd + "," + arg);
                }
                // With a render view, the cover is hidden under the graphics lock of the backend.
                // If the backend is null or of neither application type, the cover stays visible,
                // but `onRenderStarted` still runs.
                if (cmd == MEDIA_INFO_VIDEO_RENDERING_START) {
                    // The first rendered frame replaces the cover picture.
                    Runnable renderStartTask = () -> {
                        if (player.viewHolder.coverView != null) {
                            player.viewHolder.coverView.setVisibility(android.view.View.GONE);
                        }
                    };
                    PlayerViewHolder surface = player.viewHolder;
                    if (surface != null && surface.view != null) {
                        // 已有渲染视图时, 在渲染锁内执行
                        Object backend = player.backend;
                        if (backend != null) {
                            if (backend instanceof AndroidApplication) {
                                graphics = ((AndroidApplication) backend).graphics;
                            } else if (backend instanceof AndroidFragmentApplication) {
                                graphics = ((AndroidFragmentApplication) backend).graphics;
                            }
                            if (graphics != null) {
                                synchronized (graphics.lock) {
                                    renderStartTask.run();
                                }
                            }
                        }
                    } else {
                        renderStartTask.run();
                    }
                    player.onRenderStarted();
                } else if (cmd == MEDIA_INFO_STATE_CHANGED) {
                    if (arg == MP_STATE_STARTED) {
                        player.setStatus(MTMediaPlayerStatus.MTMediaPlayerStatusOnStart);
                    } else if (arg == MP_STATE_PAUSED) {
                        player.setStatus(MTMediaPlayerStatus.MTMediaPlayerStatusOnPause);
                    } else if (arg == MP_STATE_STOPPING) {
                        player.setStatus(MTMediaPlayerStatus.MTMediaPlayerStatusOnStop);
                    }
                } else if (cmd == MEDIA_INFO_DECODE_DELAY) {
                    // Converts the delay from thousandths, for example 2500 to 2.5f. The single
                    // notifier is reused, so a post that has not run yet sees the latest delay and
                    // decoder flag.
                    float delay = arg / 1000.0F;
                    boolean hardwareDecode = player.hardwareDecode;
                    PlayerEventHelper helper = player.eventHelper;
                    if (helper != null) {
                        if (helper.decodeDelayNotifier == null) {
                            helper.decodeDelayNotifier = helper.new DecodeDelayNotifier();
                        }
                        PlayerEventHelper.DecodeDelayNotifier notifier = helper.decodeDelayNotifier;
                        notifier.delay = delay;
                        notifier.hardwareDecode = hardwareDecode;
                        EventBus.post(notifier);
                    }
                } else if (cmd == MEDIA_INFO_HARDWARE_DECODE) {
                    // Stored for later decode-delay reports, which copy it into the notifier.
                    player.hardwareDecode = arg == 1;
                }
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Returns true when an error listener handled the error; `handleMessage` treats false as
     * completion.
     */
    public final boolean notifyOnError(int what, int extra) {
        if (mOnErrorListener != null) {
            GarsaRioPlayer player = (GarsaRioPlayer) mOnErrorListener;
            player.handleError(what, extra);
            return true;
        }
        return false;
    }
    /**
     * All four size values are ignored; the deprecated listener takes none.
     */
    public final void notifyOnVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
        if (mOnVideoSizeChangedListener != null) {
            mOnVideoSizeChangedListener.onVideoSizeChanged();
        }
    }
    public ByteBuffer getFirstCurFrame() {
        // The native call takes no application handle, unlike most others; the returned buffer is
        // the shared field, not a copy made here.
        _getFirstCurFrame();
        return mImageByteBuffer;
    }

    //获取当前的帧
    public ByteBuffer getCurFramePixel(int width, int height) {
        _getCurFramePixel(width, height);
        return mImageByteBuffer;
    }

    public void setFirstCurFrame(int width, int height) {
        _setFirstCurFrame(application.getNativeApplication(), width, height);
    }

    public native MTPerformanceData getPerformanceData();

    /**
     * A null buffer is ignored without error; a non-direct buffer fails the assertion, because
     * native code needs direct memory.
     */
    public void setFirstFrameSaveBuffer(ByteBuffer buffer, int stride, int offset, int size) { 
    	if (null != buffer) {
            Assert.isTrue(buffer.isDirect());
            _setFirstFrameSaveBuffer(application.getNativeApplication(), buffer, stride, offset, size);
    	}
    }
    
    public void switchAudioTrack() {
        _switchAudioTrack(application.getNativeApplication());
    }

    public void touchSeekBegin() {
        _touchSeekBegin(application.getNativeApplication());
    }

    public void touchSeekEnd(long seekTo) {
        _touchSeekEnd(application.getNativeApplication(), seekTo);
    }

    public void touchSeekTo(long seekTo) {
        _touchSeekTo(application.getNativeApplication(), seekTo);
    }

    public int getState() {
        return _getState(application.getNativeApplication());
    }

    public boolean tagNotifyRenderUpdate() {
        return _tagNotifyRenderUpdate(application.getNativeApplication());
    }

    public void tagVolumeStateChange() {
        _tagVolumeStateChange(application.getNativeApplication());
    }

    public void seekTo(long time, boolean useSeekMode) {
        _seekTo(application.getNativeApplication(), time, useSeekMode);
    }

    public void getCurrentFrame(ByteBuffer buffer, int stride, int offset, int size) {
        // Same rules as `setFirstFrameSaveBuffer`: null is skipped, and the buffer must be direct.
        if (null != buffer) {
            Assert.isTrue(buffer.isDirect());
            _getCurrentFrame(application.getNativeApplication(), buffer, stride, offset, size);
        }
    }

    public int prepareAsync() {
        // -1 is passed as the start time when the caller gives none.
        return prepareAsync(-1);
    }



    public int prepareAsync(long startTimeMS) {
        // Rendering is allowed after the native prepare call whatever its return code, and stays
        // allowed until `stopAndRelease`.
        int ret = _prepareAsync(application.getNativeApplication(), startTimeMS);
        application.setAllowRender(true);
        Logger.info("MTMVPlayer"," prepareSync setAllowRender:true, startTimeMs:"+startTimeMS, null);
        return ret;
    }

    //得到debug模式下的mode
    public int getDebugHardwareSaveMode() {
        return this.debugHardwareSaveMode;
    }

    //设置debug模式下的mode
    public void setDebugHardwareSaveMode(int mode) {
        this.debugHardwareSaveMode = mode;
    }

    //获得视频编码器的I帧间隔
    public int getVideoIFrameInterval() {
        return videoIFrameInterval;
    }

    public void startOffScreenRender() {
        _startOffScreenRender(application.getNativeApplication());
    }

    public void stopOffScreenRender() {
        _stopOffScreenRender(application.getNativeApplication());
    }

    public void invalidate() {
        _invalidate(application.getNativeApplication());
    }

    public long getOffScreenRenderTime() {
        return _getOffScreenRenderTime(application.getNativeApplication());
    }

    public boolean getEnableOffScreenRender() {
        return _getEnableOffScreenRender(application.getNativeApplication());
    }

    public int lockEditMTMVGroup(MTMVGroup group) {

        // A group whose native side is already released gets -1 without a native call; otherwise
        // the native result is returned. `unlockEditMTMVGroup` works the same way.
        return group.isNativeReleased() ? -1 :
                _lockEditMTMVGroup(this.application.getNativeApplication(), MTMVGroup.getCPtr(group));

    }

    public int unlockEditMTMVGroup(MTMVGroup group) {

        return group.isNativeReleased() ? -1 :
                _unlockEditMTMVGroup(this.application.getNativeApplication(), MTMVGroup.getCPtr(group));

    }

    public boolean getSaveMode() {
        // `stopAndRelease` reads this to decide whether the recorder's audio buffers must be
        // marked unavailable.
        return _getSaveMode(this.application.getNativeApplication());
    }

    /**
     * Unlike most natives here, the frame readers `_getFirstCurFrame` and `_getCurFramePixel` take
     * no application handle.
     */
    private native void _getFirstCurFrame();
    private native void _getCurrentFrame(long nativeApplication, ByteBuffer buffer, int stride, int offset, int size);
    private native void _setFirstFrameSaveBuffer(long nativeApplication, ByteBuffer buffer, int stride, int offset, int size);
    private native void _setFirstCurFrame(long nativeApplication, int width, int height);
    private native void _getCurFramePixel(int width, int height);
    private native void _switchAudioTrack(long nativeApplication);
    private native void _touchSeekBegin(long nativeApplication);
    private native void _touchSeekEnd(long nativeApplication, long seekTo);
    private native void _touchSeekTo(long nativeApplication, long seekTo);
    private native int _getState(long nativeApplication);
    private native boolean _tagNotifyRenderUpdate(long nativeApplication);
    private native void _tagVolumeStateChange(long nativeApplication);
    private native void _seekTo(long nativeApplication, long time, boolean useSeekMode);

    private native void _cleanup(long nativeApplication);

    private native void _enableTrackPlayback(long nativeApplication, long track);

    /**
     * The argument order must match the field order used in `enableTrackPlayback(track,
     * attribute)`.
     */
    private native void _enableTrackPlayback(long nativeApplication, long track,
                                             boolean playloop,
                                             boolean mirrorRange,
                                             boolean enableTimeAnchor,
                                             long startTime,
                                             long duration,
                                             long startAnchor,
                                             long endAnchor,
                                             long keepframe,
                                             boolean enableFreezeFrame,
                                             long freezeframe,
                                             boolean timeProgressive
    );

    private native void _disableTrackPlayback(long nativeApplication, long track);

    private native void _setTimeLine(long nativeApplication, long timeLine);

    private native int _setPreviewSection(long nativeApplication, long section_begin, long section_end);

    private native void _setVolume(long mNativeApplication, float intensity);

    private native boolean _getSaveMode(long nativeApplication);

    private native void _setSaveMode(long nativeApplication, boolean isSaving);

    private native void _start(long nativeApplication);

    private native void _pause(long nativeApplication);

    private native int _stop(long nativeApplication);

    private native void _setLooping(long nativeApplication, boolean isLooping);

    private native boolean _isLooping(long nativeApplication);

    private native boolean _isPlaying(long nativeApplication);

    private native boolean _isPaused(long nativeApplication);

    private native boolean _islockPlayer(long nativeApplication);

    private native int _lockPlayer(long nativeApplication);

    private native int _unlockPlayer(long nativeApplication);

    private native long _getCurrentPosition(long nativeApplication);

    private native long _getDuration(long nativeApplication);

    private native void _release(long nativeApplication);

    private native void _reset(long nativeApplication);

    private native int _prepareAsync(long mNativeApplication, long startTimeMS);

    private native void _setIFrameInternal(float internal);

    private native void _startOffScreenRender(long application);
    private native void _stopOffScreenRender(long application);
    private native void _invalidate(long application);
    private native long _getOffScreenRenderTime(long application);
    private native boolean _getEnableOffScreenRender(long application);

    private native int _lockEditMTMVGroup(long nativeApplication, long timeline);

    private native int _unlockEditMTMVGroup(long nativeApplication, long timeline);

    private native void _setVideSavePath(long application, String path);

}
