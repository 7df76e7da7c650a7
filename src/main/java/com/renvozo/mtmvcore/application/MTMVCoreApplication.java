package com.renvozo.mtmvcore.application;

import android.content.Context;
import android.content.res.AssetManager;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.View;

import androidx.annotation.Keep;

import com.renvozo.debug.Logger;
import com.renvozo.flymedia.glx.utils.GlxNativesLoader;
import com.renvozo.flymedia.glx.utils.TimeUtils;
import com.renvozo.media.encoder.AVFormatConfig;
import com.renvozo.media.encoder.AVRecorder;
import com.renvozo.media.mtmvcore.MTAudioSilenceDetectionService;
import com.renvozo.media.mtmvcore.MTDetectionService;
import com.renvozo.media.mtmvcore.MTMVConfig;
import com.renvozo.media.mtmvcore.MTPerformanceData;
import com.renvozo.media.mtmvcore.TrackEventListener;
import com.renvozo.media.mtmvcore.WeakTrackEventListener;
import com.renvozo.mtmvcore.backend.android.AndroidGraphics;
import com.renvozo.mtmvcore.backend.android.ForceClearTask;
import com.renvozo.mtmvcore.backend.android.ToggleRenderViewListener;
import com.renvozo.utils.FileUtils;

import events.EventBus;

import app.editor.BaseMediaEditor;
import app.editor.EditorManager;

import fps.FpsLimiter;

import glview.BaseTextureView;
import glview.SharedGlSurfaceView;
import glview.SharedTextureView;

import logging.EventLogger;

import app.garsario.player.PlayerEventHelper;

import offscreen.render.BackgroundSaveDelegate;
import offscreen.render.FrameSaver;
import offscreen.render.OffscreenRenderTarget;
import offscreen.render.OffscreenThread;

import render.RenderCallback;
import render.GraphicsHost;
import render.RenderHost;

import tasks.TaskExecutor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * One instance plays four roles: render callback for the view layer, save and action listener for
 * the player, render target for the offscreen thread, and frame saver for background saves. It is
 * the hub through which each of these reaches the native engine.
 */
public final class MTMVCoreApplication extends RenderCallback implements MTMVPlayer.SaveListener, MTMVPlayer.PlayerActionListener, OffscreenRenderTarget, FrameSaver {

    /**
     * The asynchronous destroy delivers this on the main thread once teardown finishes or
     * TIMEOUT_LIFE_CYCLE elapses, whichever happens first.
     */
    public interface DestroyCallback {
        /**
         * destroyAllResource完成后的回调
         */
        void onDestroyComplete();
    }

    /**
     * Delivered on the main thread with the result of initNativeResource. It is called at once
     * with true when the environment is already initialized.
     */
    public interface InitCallback {
        /**
         * 初始化完成后的回调
         */
        void onInitComplete(boolean isSuccess);
    }

    /**
     * Obtained lazily from native code by getDetectionService. Destroy stops it, releases it and
     * clears this field.
     */
    private MTDetectionService detectionService = null;
    /**
     * Read as the native instance handle, with zero treated as released. checkNativeApplication
     * turns a zero value into an exception. Only the dispose step of actionDestroyAllResource
     * resets it here.
     */
    public long mNativeApplication;
    private ApplicationListener listener;
    private MTMVPlayer player;
    /**
     * Together with save mode, decides whether the render callable throttles frames.
     */
    private boolean enableFPSLimiter = true;
    /**
     * Shared between the render callable, which accumulates frame timing, and
     * ActionResizeCallable, which resets it. Its frameInterval is in nanoseconds.
     */
    private FpsLimiter fpsLimiter = new FpsLimiter();
    private static final String TAG = "MTMVCoreApplication";
    private MTAudioSilenceDetectionService audioSilenceDetectionService = null;
    /**
     * Created lazily by getInstance and set back to null at the end of either destroy path, so the
     * next getInstance builds a new object with no threads set up.
     */
    private static MTMVCoreApplication mInstance;
    /**
     * Event thread created during init. The player's looper and syncRunCallableInEventThread both
     * use it, and destroy quits and joins it.
     */
    private HandlerThread mEventThread;
    private Handler mEventHandler;
    private Looper mEventLooper;
    private static final String THREAD_NAME_EVENT = "MTMVEventThread";
    /**
     * Milliseconds the asynchronous destroy may take before DestroyTimeoutRunnable reports
     * completion anyway. It can be changed through setTimeoutLifeCycle.
     */
    public static long TIMEOUT_LIFE_CYCLE = 10 * 1000L;
    public static final long TIMEOUT_SYNC_TO_GL = 4 * 1000L;
    /**
     * When true, the render callable checks glGetError after each frame and logs any error.
     */
    private boolean mbDebug = false;

    private static final boolean VERBOSE = false;
    /**
     * True until the first hardware-save frame starts the recorder. releaseMTAVRecorder sets it
     * back so that the next save starts a fresh recording.
     */
    private boolean mFistRecord = true;
    private AVRecorder mAVRecorder;

    private static final float REFRESH_FRAME_RATE = 30.0f;

    /**
     * Gate read by render() on the view's calling thread and written by setAllowRender, which
     * destroy also calls.
     */
    private final AtomicBoolean mIsAllowRender = new AtomicBoolean(true);
    private ToggleRenderViewListener mToggleRenderViewListener = null;

    /**
     * Thread id of the offscreen thread. releaseGL_stop compares it to decide whether to run
     * inline or post and wait.
     */
    private long glThreadId;

    /**
     * Created on the first asynchronous destroy to host the timeout runnable. It is quit once the
     * destroy result has been reported.
     */
    private HandlerThread mTimeoutThread;
    private Handler mTimeoutHandler;

    /**
     * Single-thread executor, so asynchronous init and destroy tasks run one at a time in
     * submission order. It is shut down once a destroy completes.
     */
    private ExecutorService mLifeCyclceThreadPoolExecutor = null;

    private OffscreenThread mOffScreenThread;

    /**
     * Milliseconds a caller waits for work posted to the offscreen or event thread before giving
     * up with a null result.
     */
    private long mTimeOutSyncToGl = 4 * 1000;

    /**
     * Starts with no permits, so create() blocks on it until ActionCreateRunnable releases one on
     * the offscreen thread.
     */
    private Semaphore mCreateSemaphore = new Semaphore(0);

    //用在create
    private ActionCreateRunnable mActionCreateRunnable = new ActionCreateRunnable();

    //用在resize
    private ActionResizeCallable mActionResizeCallable = new ActionResizeCallable();

    //用在render
    private final Callable<Integer> mActionRenderCallable = new Callable<Integer>() {
        @Override
        public Integer call() {
            // Draws into the framebuffer last passed to setFrameBufferId. After the native draw,
            // the binding is reset to the default framebuffer.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
            // In save mode, or with the limiter disabled, throttling is skipped and every call
            // renders immediately.
            if (!player.getSaveMode() && enableFPSLimiter) {
                FpsLimiter limiter = fpsLimiter;
                // After a resize, needsReset is set. The first frame then records a start time and
                // renders without waiting, so time spent in the resize is not counted.
                if (!limiter.needsReset) {
                    long now = limiter.currentTime = TimeUtils.nanoTime();
                    long accumulated = limiter.accumulatedTime;
                    // Adds the time since the previous frame to the carried-over remainder. For
                    // example, at 30 fps the interval is about 33,333,333 ns: 20 ms since the last
                    // frame plus 5 ms carried gives 25 ms, which is still short of the interval,
                    // so the loop waits.
                    limiter.accumulatedTime = now - limiter.lastTime + accumulated;
                    float elapsed;
                    float interval;
                    // 未到帧间隔时休眠等待
                    while (true) {
                        // Each pass compares the accumulated time with the interval and moves
                        // lastTime forward, so the next measurement counts only new time.
                        elapsed = limiter.accumulatedTime;
                        interval = limiter.frameInterval;
                        limiter.lastTime = limiter.currentTime;
                        if (!(elapsed < interval)) {
                            break;
                        }
                        // Sleeps whole milliseconds minus one and leaves the last stretch to
                        // repeated nanoTime checks. With 8.3 ms remaining it sleeps 7 ms; below 2
                        // ms it does not sleep and just spins.
                        long remaining = (long) (interval - elapsed);
                        if (remaining / 1000000L > 1L) {
                            try {
                                Thread.sleep(remaining / 1000000L - 1L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Re-measures after the sleep and adds the new elapsed time, so the loop
                        // exits only once the accumulated time reaches the interval.
                        long nanoTime = TimeUtils.nanoTime();
                        limiter.currentTime = nanoTime;
                        long accumulatedNow = limiter.accumulatedTime;
                        limiter.accumulatedTime = nanoTime - limiter.lastTime + accumulatedNow;
                        limiter.lastTime = nanoTime;
                    }
                    // Carries the overshoot into the next frame. For example, 35 ms accumulated
                    // against a 33.3 ms interval leaves 1.7 ms, so the next frame waits that much
                    // less.
                    limiter.accumulatedTime = (long) (elapsed - interval);
                } else {
                    // First frame after a reset: only the start time is recorded and the flag is
                    // cleared, so rendering happens immediately.
                    limiter.lastTime = TimeUtils.nanoTime();
                    limiter.needsReset = false;
                }
            }
            // Throws if the native instance has been released. syncRunCallableInThread catches
            // that and returns null.
            actionRender();
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            if (mbDebug) {
                int error = GLES20.glGetError();
                if (error != GLES20.GL_NO_ERROR) {
                    Logger.error(TAG, "opengl env error, render:" + error, null);
                }
            }
            return 0;
        }
    };

    // 与onPause onResume 有关 - BEGIN
    private final Semaphore mPauseSemaphore = new Semaphore(0);
    /**
     * Posted by pause(). The release lets the blocked caller continue only after nativeOnPause has
     * run on the offscreen thread.
     */
    private Runnable mActionPauseRunnable = new Runnable() {
        @Override
        public void run() {
            actionPause(); //里面执行了 nativeOnPause
            mPauseSemaphore.release();
        }
    };
    /**
     * Mirrors the pause pair: resume() posts the runnable and blocks on this semaphore until
     * nativeOnResume has finished.
     */
    private final Semaphore mResumeSemaphore = new Semaphore(0);
    private final Runnable mActionResumeRunnable = new Runnable() {
        @Override
        public void run() {
            actionResume(); //里面执行了 nativeOnResume
            mResumeSemaphore.release();
        }
    };
    // 与onPause onResume 有关 - END

    private Looper mOffscreenLooper;
    /**
     * Handler on the offscreen looper. It is null before init and after destroy, and then render,
     * create, resize, pause and resume return without doing anything.
     */
    private Handler mHandler;
    /**
     * Written only on the main thread: after init succeeds, and when a destroy finishes or times
     * out. The init and destroy entry points read it to skip repeated calls.
     */
    private boolean mIsInitOffscreenEnv = false;
    // FBO 和 FBO绑定的TextureId
    private int mFrameBufferId = 0;
    /**
     * Framebuffer and texture ids supplied through setFrameBufferId and setTextureId; reset() sets
     * both back to zero.
     */
    private int mTextureId = 0;
    /**
     * Context pair published through setEGLContext once the offscreen context is current. reset()
     * clears it during dispose.
     */
    private EGLContext mMainEGLContext = EGL10.EGL_NO_CONTEXT;
    private android.opengl.EGLContext mAndroidOpenGLEGLContext = EGL14.EGL_NO_CONTEXT;
    /**
     * Pending destroy report shared between the executor task and the timeout handler. Whichever
     * runs it first posts the main-thread report, and that report sets this field to null.
     */
    public DestroyTimeoutRunnable mDestroyMTMVCoreRunnable = null;

    /**
     * Exists between initNativeResource and actionDestroyAllResource. Every access to its flags
     * and static handler is made under BackgroundSaveDelegate.lock.
     */
    private BackgroundSaveDelegate mBackgroundSaveDelegate;

    // 加载lib动态库
    static {
        // Native libraries load when the class is initialized, before any native method here can
        // be called.
        GlxNativesLoader.load();
    }

    //constructor
    private MTMVCoreApplication() {
        // Named single-thread executor that serializes the asynchronous lifecycle tasks.
        mLifeCyclceThreadPoolExecutor = Executors.newSingleThreadExecutor(new TaskExecutor.NamedThreadFactory());
    }

    /**
     * Rounds each dimension to the nearest multiple of 16. For example, 1080x1918 becomes
     * 1088x1920, because the remainders 8 and 14 both round up.
     */
    public static Pair<Integer, Integer> CalculateBestVideoOutputSize(int videoWidth, int videoHeight) {
        videoWidth = toMultipleOf16(videoWidth);
        videoHeight = toMultipleOf16(videoHeight);
        return new Pair<Integer, Integer>(videoWidth, videoHeight);
    }

    /**
     * Remainders 1 to 7 round down and 8 to 15 round up. So 23 becomes 16, while 24, with
     * remainder exactly 8, becomes 32.
     */
    private static int toMultipleOf16(int num) {
        int rem = num % 16;
        if (rem != 0) {
            if (rem <= 7) {
                num -= rem;
            } else {
                num += (16 - rem);
            }
        }
        return num;
    }

    /**
     * Translates one codec numbering into another: 1 gives 6, 2 gives 3, and any other value gives
     * 2.
     */
    private int JavaCodec2AVEncoderCodec(int video_codec) {
        switch (video_codec) {
            case 1:
                return 6;
            case 2:
                return 3;
            default:
                return 2;
        }
    }

    /*
      压后台
     */
    private void actionPause() {
        nativeOnPause();
    }

    /*
      回前台
     */
    private void actionResume() {
        nativeOnResume();
    }

    /**
     * Guard used before native calls that need the instance handle: a zero handle throws instead
     * of reaching native code.
     */
    private void checkNativeApplication() {
        if (mNativeApplication == 0) {
            throw new RuntimeException("NativeApplication is been release");
        }
    }

    /**
     * The hardware save's recorder: it writes the player's save path at the output size, its audio
     * read from the native mixer.
     */
    private AVRecorder createMTAVRecorderIfNecessary() {
        // Built once per save at the configured output size. The player receives only a weak
        // reference, so this field is the strong reference that keeps the recorder alive until
        // releaseMTAVRecorder.
        if (mAVRecorder == null) {
            AVFormatConfig config = new AVFormatConfig.Builder(player.getVideoSavePath(), 2)
                    .withVideoResolution(MTMVConfig.getMVSizeWidth(), MTMVConfig.getMVSizeHeight())
                    .build();
            mAVRecorder = new AVRecorder(config);
            mAVRecorder.setAudioDataSource(this::getAudioBufferData);
            player.setAVRecorder(new WeakReference<>(mAVRecorder));
        }
        return mAVRecorder;
    }

    /** Ends the recording: the file is whole once both encoders have drained into the muxer. */
    private void releaseMTAVRecorder() {
        // Stops synchronously before releasing, then re-arms mFistRecord so the next save's first
        // frame starts a new recording.
        if (mAVRecorder != null) {
            mAVRecorder.stopRecordingSync();
            mAVRecorder.release();
            mAVRecorder = null;
            mFistRecord = true;
        }
    }

    private void destroyAssetManager() {
        MTMVConfig.destroyAssetManager();
    }

    private void destroyNativeContext() {
        MTMVConfig.destroyContext();
    }

    /**
     * Native callback installed as the recorder's audio data source.
     */
    private native int getAudioBufferData(ByteBuffer buffer, int pcm_data_size);

    /**
     * Creates the instance lazily under the class lock. After a destroy clears mInstance, the next
     * call builds a new, uninitialized instance.
     */
    public static MTMVCoreApplication getInstance() {
        if (mInstance == null) {
            synchronized (MTMVCoreApplication.class) {
                if (mInstance == null) {
                    mInstance = new MTMVCoreApplication();
                }
            }
        }
        return mInstance;
    }

    private native int getRenderTexture();

    public static native Version getVersion();

    public static native String getVersionString();

    /**
     * Uses the application context when one is available and falls back to the given context. With
     * a null context, null is passed to MTMVConfig.
     */
    private void initAssetManager(Context context) {
        Context cxt = context != null ? (context.getApplicationContext() != null ? context.getApplicationContext() : context) : null;
        AssetManager am = null;
        if (cxt != null) {
            am = cxt.getAssets();
        }
        MTMVConfig.setAssetManager(am);
    }

    /**
     * Builds the player on the event looper and registers this object for save and player-action
     * callbacks, which route onSave* back here.
     */
    private void initPlayer(Looper eventLooper) {
        player = new MTMVPlayer(this, eventLooper);
        player.setOnSaveListenerInternal(this);
        player.setOnPlayerActionListener(this);

        Logger.info(TAG, "init MTMPlayer finish", null);
    }

    /**
     * True only between a successful init and the completion of a destroy.
     */
    public boolean isEnableMTMVCore() {
        return mIsInitOffscreenEnv;
    }

    private native boolean isFrameAvailable();

    private native void nativeCreate();

    private native void nativeDelete();

    private native MTDetectionService nativeGetDetectionService();

    private native MTAudioSilenceDetectionService nativeGetSilenceDetectionService();

    private static native void nativeHandleLongPress(int touchId, float pinchScaleX, float pinchScaleY);

    private static native void nativeHandlePan(int touchId, float tranX, float tranY, float velocityX, float velocityY);

    private static native void nativeHandlePinch(int touchId, float pinchScale);

    private static native void nativeHandleRotation(int touchId, float rotation);

    private static native void nativeHandleTap(int touchId, float positionX, float positionY);

    private native void nativeInit(int width, int height);

    private native void nativeOnPause();

    private native void nativeOnResume();

    private native void nativeOnSurfaceChanged(int width, int height);

    private native void nativeReleaseGL_end();

    private native void nativeReleaseGL_stop();

    private native void nativeRender();

    private native void nativeSetEGLDelegate(EGLContextDelegate eglDelegate);

    private static native void nativeTouchesBegin(int pointID, float x, float y);

    private static native void nativeTouchesCancel(int[] pointID, float[] x, float[] y);

    private static native void nativeTouchesEnd(int pointID, float x, float y);

    private static native void nativeTouchesMove(int[] pointID, float[] x, float[] y);

    private native void resetFrameAvailable();

    @Deprecated
    public static void setLogLevel(int level) {
        MTMVConfig.setLogLevel(level);
    }

    public static void setTimeoutLifeCycle(long timeoutLifeCycle) {
        TIMEOUT_LIFE_CYCLE = timeoutLifeCycle;
    }

    public static native boolean supportsAsyncGLThread();

    /**
     * Runs on whichever thread calls it. render() and saveCurrentFrame both reach it, and it
     * throws once the native handle is zero.
     */
    public void actionRender() {
        checkNativeApplication();
        nativeRender();
    }

    /**
     * Holds a single listener, so a new one replaces the old. setAllowRender and
     * asyncForceClearPlayerView require it to be an AndroidGraphics, because both cast it.
     */
    @Override
    public void addToggleRenderViewListener(ToggleRenderViewListener stopResumeViewListener) {
        this.mToggleRenderViewListener = stopResumeViewListener;
    }

    //-------------------------------------------------------------------------------------------------------------

    public void attemptInitAllResource(Context context) {
        attemptInitAllResource(context, EGL10.EGL_NO_CONTEXT);
    }

    /**
     * Synchronous init on the main thread. It blocks that thread for the whole setup, including up
     * to mTimeOutSyncToGl ms for the offscreen EGL work.
     */
    public void attemptInitAllResource(Context context, EGLContext sharedContext) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("only call this method in main thread");
        }
        if (mIsInitOffscreenEnv) {
            Logger.verbose(TAG, "Cannot init mtmvcore, it has been initialized, sync", null);
            return;
        }
        // 同步
        mIsInitOffscreenEnv = initNativeResource(context.getApplicationContext(), sharedContext);
    }

    public void attemptInitAllResource(Context context, InitCallback callback) {
        attemptInitAllResource(context, EGL10.EGL_NO_CONTEXT, callback);
    }

    /**
     * @param context       应用上下文
     * @param sharedContext 共享的EGLContext
     * @param callback      初始化完成回调
     */
    // 异步调用
    public void attemptInitAllResource(final Context context, final EGLContext sharedContext, final InitCallback callback) {
        // Same main-thread precondition as the synchronous form. Only the heavy work below is
        // moved off the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("only call this method in main thread");
        }
        // An existing environment reports success at once without touching the executor.
        if (mIsInitOffscreenEnv) {
            Logger.verbose(TAG, "Cannot init mtmvcore, it has been initialized", null);
            callback.onInitComplete(true);
            return;
        }
        // Init runs on the lifecycle executor, but the flag is written only back on the main
        // thread. So isEnableMTMVCore stays false until just before the callback fires.
        TaskExecutor.execute(mLifeCyclceThreadPoolExecutor, new Runnable() {
            @Override
            public void run() {
                final boolean initResult = initNativeResource(context.getApplicationContext(), sharedContext);
                TaskExecutor.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mIsInitOffscreenEnv = initResult;
                        callback.onInitComplete(initResult);
                    }
                });
            }
        });
    }

    /**
     * Teardown order: stop rendering and the player, detach the background-save delegate, stop the
     * event thread, release the detection services, dispose GL and native state on the offscreen
     * thread, then quit that thread and drop config-level native state. The dispose step needs the
     * offscreen looper alive, because dispose() throws on any other thread. Returns true whenever
     * it completes.
     */
    public boolean actionDestroyAllResource() {
        Logger.info(TAG, "prepare to destroyAllResource", null);
        long cur = System.currentTimeMillis();
        // 停止渲染
        setAllowRender(false);
        if (mToggleRenderViewListener != null) {
            mToggleRenderViewListener = null;
        }
        // The player is stopped before the threads it uses are quit.
        if (player != null) {
            player.stopAndRelease(false);
        }

        if (mBackgroundSaveDelegate != null) {
            // Holding the shared lock means onSaveBegan, which checks the same static handler
            // under this lock, cannot post a save message between the removal and the nulling.
            synchronized (BackgroundSaveDelegate.lock) {
                mBackgroundSaveDelegate.pending.set(false);
                mBackgroundSaveDelegate.busy.set(false);
                // Drops any queued save message before the static handler is cleared. After that,
                // onSaveBegan finds no handler and only logs.
                BackgroundSaveDelegate.handler.removeMessages(257);
                BackgroundSaveDelegate.handler = null;
                mBackgroundSaveDelegate.player = null;
                mBackgroundSaveDelegate.frameSaver = null;
                Logger.info("BackgroundSaveDelegate", "onDestroyAllResources", null);
            }
            mBackgroundSaveDelegate = null;
        }
        // Pending event-thread work is dropped first. join then waits for the looper thread to
        // exit, so no event callback overlaps the native teardown below.
        if (this.mEventHandler != null) {
            this.mEventHandler.removeCallbacksAndMessages(null);
            this.mEventHandler = null;
            Logger.verbose(TAG, "release event thread handler and reset obj to null", null);
        }
        if (this.mEventThread != null) {
            // 退出消息队列
            this.mEventThread.quit();
            try {
                // 等待子线程结束
                this.mEventThread.join();
            } catch (InterruptedException e1) {
                e1.printStackTrace();
                Logger.warning(TAG, "EventThread.join(), InterruptedException e:" + e1.toString());
            }
            this.mEventThread = null;
        }
        // Each service is stopped before it is released and cleared, so a later getter call after
        // re-init fetches a new one.
        if (detectionService != null) {
            stopDetectionService();
            detectionService.release();
            detectionService = null;
        }
        if (audioSilenceDetectionService != null) {
            stopSilenceDetectionService();
            audioSilenceDetectionService.release();
            audioSilenceDetectionService = null;
        }
        // Skipped when the handle is already zero. Otherwise dispose, clearing the player and
        // zeroing the handle all run on the offscreen thread, with the caller waiting up to
        // mTimeOutSyncToGl ms.
        if (mNativeApplication != 0) {
            syncRunCallableInOffscreenThread(new Callable<Integer>() {
                @Override
                public Integer call() {
                    dispose();
                    player = null;
                    mNativeApplication = 0;
                    return 0;
                }
            });
        }
        // Cached image files are deleted on every destroy, whether or not native disposal
        // succeeded.
        purgeFileAtCaches();
        // The offscreen handler is cleared before the thread quits. Later render, resize, create,
        // pause and resume calls then return early instead of posting to a dead looper.
        if (this.mHandler != null) {
            this.mHandler.removeCallbacksAndMessages(null);
            this.mHandler = null;
        }
        if (this.mOffScreenThread != null) {
            this.mOffScreenThread.dirty = true;
            // 退出消息队列
            this.mOffScreenThread.quit();
            try {
                // 等待子线程结束
                this.mOffScreenThread.join();
            } catch (InterruptedException e1) {
                e1.printStackTrace();
                Logger.warning(TAG, "OffScreenThread.join(), InterruptedException e:" + e1.toString());
            }
            this.mOffScreenThread = null;
            Logger.verbose(TAG, "quit offscreen thread and reset obj to null", null);
        }
        // Config-level native state goes last, after the offscreen thread has exited.
        destroyAssetManager();
        destroyNativeContext();
        long next = System.currentTimeMillis();
        Logger.info(TAG, "destroyAllResource complete, time:" + (next - cur), null);
        return true;
    }

    /**
     * Queues a ForceClearTask carrying the runnable onto the GL thread behind the current view,
     * without waiting. If there is no listener, no view, or a view of another type, nothing is
     * queued and the runnable is never handed on.
     */
    public void asyncForceClearPlayerView(final Runnable runnable) {
        if (mToggleRenderViewListener != null) {
            AndroidGraphics graphics = (AndroidGraphics) mToggleRenderViewListener;
            View view = graphics.glView;
            if (view != null) {
                ForceClearTask task = new ForceClearTask(graphics, runnable);
                if (view instanceof SharedGlSurfaceView) {
                    ((SharedGlSurfaceView) view).queueEvent(task);
                } else if (view instanceof SharedTextureView) {
                    // 加入GL线程的事件队列并唤醒
                    BaseTextureView.GLThread glThread = ((SharedTextureView) view).glThread;
                    // For the texture view, the task is appended to its GL thread's queue under
                    // the shared manager monitor, and notifyAll wakes the thread waiting on that
                    // monitor.
                    BaseTextureView.GLThreadManager threadManager = BaseTextureView.glThreadManager;
                    synchronized (threadManager) {
                        glThread.eventQueue.add(task);
                        threadManager.notifyAll();
                    }
                }
            }
        }
    }

    /**
     * @param callback 销毁完成回调
     */
    public void destroyAllResource(final DestroyCallback callback) {
        // Asynchronous destroy. The callback always arrives on the main thread, either after
        // teardown or after TIMEOUT_LIFE_CYCLE ms. When nothing was initialized, it is called at
        // once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("only call this method in main thread");
        }
        if (!mIsInitOffscreenEnv) {
            Logger.verbose(TAG, "Cannot be destroyed without initialization native resource", null);
            callback.onDestroyComplete();
            return;
        }
        // 超时后由mDestroyMTMVCoreRunnable回调
        mDestroyMTMVCoreRunnable = new DestroyTimeoutRunnable();
        mDestroyMTMVCoreRunnable.callback = callback;
        // The runnable starts marked as timed out. The executor path clears the flag before
        // running it, so only a genuine timeout logs a failure.
        mDestroyMTMVCoreRunnable.destroyResult = false;
        mDestroyMTMVCoreRunnable.timedOut = true;

        // The timeout thread is created lazily and reused until a destroy report quits it.
        if (mTimeoutThread == null || mTimeoutHandler == null) {
            this.mTimeoutThread = new HandlerThread("MVTimeOutThread");
            this.mTimeoutThread.start();
            this.mTimeoutHandler = new Handler(this.mTimeoutThread.getLooper());
        }
        // Arms the timeout before the work is queued, so the report still arrives if the executor
        // task hangs.
        this.mTimeoutHandler.postDelayed(this.mDestroyMTMVCoreRunnable, TIMEOUT_LIFE_CYCLE);

        TaskExecutor.execute(mLifeCyclceThreadPoolExecutor, new Runnable() {
            @Override
            public void run() {
                // Runs the whole teardown on the lifecycle executor thread, so the main thread
                // stays free.
                final boolean destroyResult = actionDestroyAllResource();
                // Cancels the pending timeout so it does not also report after a successful
                // teardown.
                if (mTimeoutHandler != null) {
                    mTimeoutHandler.removeCallbacks(mDestroyMTMVCoreRunnable);
                }

                // Reads the field into a local, because after a timeout the main-thread report may
                // already have set it to null.
                DestroyTimeoutRunnable destroyRunnable = mDestroyMTMVCoreRunnable;
                if (destroyRunnable != null) {
                    destroyRunnable.destroyResult = destroyResult;
                    destroyRunnable.timedOut = false;
                    destroyRunnable.run();
                }
                Logger.verbose(TAG, "executeMTMVCoreLifeCycleTask complete", null);

            }
        });
    }

    /**
     * Synchronous destroy on the main thread. It returns false when nothing was initialized;
     * otherwise it clears the init flag, shuts down the executor and clears the singleton
     * directly, with no timeout.
     */
    public boolean destroyAllResource() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("only call this method in main thread");
        }
        if (!mIsInitOffscreenEnv) {
            Logger.verbose(TAG, "Cannot be destroyed without initialization native resource", null);
            return false;
        }
        boolean destroyResult = actionDestroyAllResource();
        mIsInitOffscreenEnv = false;
        if (mLifeCyclceThreadPoolExecutor != null && !mLifeCyclceThreadPoolExecutor.isShutdown()) {
            mLifeCyclceThreadPoolExecutor.shutdownNow();
        }
        mLifeCyclceThreadPoolExecutor = null;
        mInstance = null;
        Logger.verbose(TAG, "destroyAllResource sync", null);
        return destroyResult;
    }

    //-------------------------------------------------------------------------------------------------------------
    @Override
    public void dispose() {
        // Releases, on the offscreen thread only: the native instance, the offscreen framebuffer
        // and texture, the extra shared context and delegate surface, and then the EGL surface,
        // context and display. actionDestroyAllResource calls it through
        // syncRunCallableInOffscreenThread.
        if (Looper.myLooper() != mOffscreenLooper) {
            throw new RuntimeException("only allow call this method in gl thread");
        }
        long cur = System.currentTimeMillis();
        // The listener is logged and dropped before native release, so no later callback reaches
        // it.
        if (listener != null) {
            EventLogger.log("MTMediaManager", "onApplicationDestroyed");
            listener = null;
            Logger.info(TAG, "dispose(), reset listener to null", null);
        }
        // Native GL release runs while the offscreen context is still current, which GL object
        // deletion requires.
        nativeReleaseGL_end();
        nativeDelete();
        Logger.info(TAG, "nativeDestroyOnGL() finish now", null);

        OffscreenThread thread = mOffScreenThread;
        // Deletes the framebuffer and texture recorded on the thread and zeroes their ids, while
        // the context is still current.
        GLES20.glDeleteFramebuffers(1, new int[]{thread.frameBufferId}, 0);
        GLES20.glDeleteTextures(1, new int[]{thread.textureId}, 0);
        Logger.info("MTMVOffscreen", "releaseFBOAndTexture now, mFrameBufferId:" + thread.frameBufferId
                + ", mTextureId:" + thread.textureId, null);
        thread.frameBufferId = 0;
        thread.textureId = 0;

        // The extra context and delegate exist only when async GL threads are supported, matching
        // their creation in initNativeResource. setEGLDelegate(null) also clears the delegate on
        // the native side.
        if (MTMVCoreApplication.supportsAsyncGLThread()) {
            //destroy empty context and delegate
            if (thread.emptyContext != EGL10.EGL_NO_CONTEXT) {
                thread.egl.eglDestroyContext(thread.eglDisplay, thread.emptyContext);
                thread.emptyContext = EGL10.EGL_NO_CONTEXT;
            }
            EGLContextDelegate delegate = thread.contextDelegate;
            if (delegate != null) {
                delegate.egl.eglDestroySurface(delegate.eglDisplay, delegate.eglSurface);
                thread.contextDelegate = null;
            }
            thread.renderTarget.setEGLDelegate(null);
        }

        // 销毁egl相关的对象
        if (thread.eglDisplay != EGL10.EGL_NO_DISPLAY) {
            thread.egl.eglDestroySurface(thread.eglDisplay, thread.eglSurface);
            Logger.info("MTMVOffscreen", "release eglSurface", null);
            thread.egl.eglDestroyContext(thread.eglDisplay, thread.eglContext);
            Logger.info("MTMVOffscreen", "release eglContext", null);
            thread.egl.eglMakeCurrent(thread.eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            thread.egl.eglTerminate(thread.eglDisplay);
            Logger.info("MTMVOffscreen", "terminate eglDisplay", null);
        }
        // The handles are reset even when no display was set up, leaving the thread in its initial
        // state.
        thread.eglDisplay = EGL10.EGL_NO_DISPLAY;
        thread.eglSurface = EGL10.EGL_NO_SURFACE;
        thread.eglContext = EGL10.EGL_NO_CONTEXT;

        //destroyed shared context
        if (thread.renderTarget != null) {
            thread.renderTarget.reset();
        }
        thread.renderTarget = null;
        Logger.info("MTMVOffscreen", "destroy offscreen thread opengl resources complete", null);

        long next = System.currentTimeMillis();
        Logger.info(TAG, "dispose() complete, mNativeApplication:" + mNativeApplication + "," + (next - cur), null);
    }

    /**
     * Reads the field once into a local, so a destroy that sets it to null cannot cause a null
     * dereference between the check and the call.
     */
    public MTPerformanceData getPerformanceData() {
        MTMVPlayer cachePlayer = this.player;
        if (cachePlayer == null) {
            Logger.error(TAG, "MTMVPlay is been release", null);
            return null;
        }
        return cachePlayer.getPerformanceData();
    }

    /**
     * Returns a new weak reference on each call, or null once the player has been cleared.
     */
    public WeakReference<MTMVPlayer> getWeakRefPlayer() {
        if (this.player == null) {
            Logger.error(TAG, "MTMVPlay is been release", null);
            return null;
        }
        return new WeakReference<>(this.player);
    }

    /**
     * Builds, in order, the native instance, the asset and cache config, the offscreen thread with
     * its EGL environment, the event thread, the background-save delegate and the player. An
     * exception inside the EGL callable, such as a failed eglInitialize, reaches this method as a
     * null result and makes it return false before the player is created.
     */
    public boolean initNativeResource(Context context, EGLContext sharedContext) {
        long cur = System.currentTimeMillis();
        Logger.verbose(TAG, "prepare to initNativeResource", null);

        nativeCreate();
        initAssetManager(context);
        initCacheDir(context);

        // offscreen线程
        mOffScreenThread = new OffscreenThread(sharedContext);
        // The render target is set before start, because the EGL callable reads it on the
        // offscreen thread.
        mOffScreenThread.renderTarget = this;
        mOffScreenThread.start();

        // HandlerThread.getLooper blocks until the new thread has prepared its looper, so the
        // handler below is never built on a null looper.
        mOffscreenLooper = mOffScreenThread.getLooper();
        glThreadId = mOffScreenThread.getThreadId();
        mHandler = new Handler(mOffscreenLooper);
        Logger.verbose(TAG, "offscreen thread init complete", null);

        // event thread
        mEventThread = new HandlerThread(THREAD_NAME_EVENT);
        // The event looper is ready before initPlayer hands it to the player.
        mEventThread.start();
        mEventLooper = mEventThread.getLooper();
        mEventHandler = new Handler(mEventLooper);
        Logger.verbose(TAG, "event thread init complete", null);

        // The delegate is built on the offscreen looper; it receives the player only after
        // initPlayer.
        mBackgroundSaveDelegate = new BackgroundSaveDelegate(mOffscreenLooper);
        mBackgroundSaveDelegate.frameSaver = this;

        // 同步到offscreen线程, 初始化egl相关的对象
        Integer eglResult = syncRunCallableInThread(new Callable<Integer>() {
            @Override
            public Integer call() {
                // Runs on the offscreen thread, which owns every EGL object created here.
                OffscreenThread thread = mOffScreenThread;
                // Each EGL failure throws, and syncRunCallableInThread turns the exception into a
                // null result.
                thread.egl = (EGL10) EGLContext.getEGL();
                EGLDisplay display = thread.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                thread.eglDisplay = display;
                if (display == EGL10.EGL_NO_DISPLAY) {
                    throw new RuntimeException("eglGetdisplay failed : "
                            + GLUtils.getEGLErrorString(thread.egl.eglGetError()));
                }
                int[] version = new int[2];
                if (!thread.egl.eglInitialize(display, version)) {
                    throw new RuntimeException("eglInitialize failed : "
                            + GLUtils.getEGLErrorString(thread.egl.eglGetError()));
                }
                // Requests a config usable for pbuffer surfaces; only the first match is used.
                int[] configAttribs = {12320, 32, 12321, 8, 12322, 8, 12323, 8, 12324, 8, 12352, 4, 12339, EGL10.EGL_PBUFFER_BIT, 12344};
                int[] numConfigs = new int[1];
                EGLConfig[] configs = new EGLConfig[1];
                if (!thread.egl.eglChooseConfig(thread.eglDisplay, configAttribs, configs, 1, numConfigs)) {
                    throw new RuntimeException("eglChooseConfig failed : "
                            + GLUtils.getEGLErrorString(thread.egl.eglGetError()));
                }
                int[] contextAttribs = {12440, 2, 12344};
                // The new context shares objects with the caller's context when one was given. The
                // pbuffer surface gives it a drawable to be current on, while real output goes to
                // the framebuffer created below.
                thread.eglContext = thread.egl.eglCreateContext(thread.eglDisplay, configs[0], thread.shareContext, contextAttribs);
                thread.eglSurface = thread.egl.eglCreatePbufferSurface(thread.eglDisplay, configs[0], new int[]{12375, 1, 12374, 1, 12344});
                int error = GLES20.glGetError();
                if (error != GLES20.GL_NO_ERROR) {
                    Logger.error("MTMVOffscreen", "create surface, cause opengl error:" + error, null);
                }
                if (thread.eglSurface == null) {
                    throw new RuntimeException("surface was null");
                }
                Logger.info("MTMVOffscreen", "create surface complete", null);
                EGLSurface surface = thread.eglSurface;
                // The context must be current before the EGL14 query and createOffscreenBuffers,
                // both of which act on the current context.
                thread.egl.eglMakeCurrent(thread.eglDisplay, surface, surface, thread.eglContext);
                android.opengl.EGLContext androidContext = EGL14.eglGetCurrentContext();
                thread.textureId = thread.createOffscreenBuffers(thread.width, thread.height).second;
                EGLContext eglContext = thread.eglContext;
                OffscreenRenderTarget renderTarget = thread.renderTarget;
                // The render target is this object, so the context pair is stored in
                // mMainEGLContext and mAndroidOpenGLEGLContext.
                if (renderTarget != null) {
                    renderTarget.setEGLContext(eglContext, androidContext);
                }
                Logger.info("MTMVOffscreen", "Set the eglContext in order to share it", null);
                // With async GL threads, a second context sharing with the offscreen one is
                // created, and a delegate built from the same config goes to native code; dispose
                // tears both down.
                if (MTMVCoreApplication.supportsAsyncGLThread()) {
                    thread.emptyContext = thread.egl.eglCreateContext(thread.eglDisplay, configs[0], thread.eglContext, contextAttribs);
                    EGLContextDelegate delegate = thread.contextDelegate = new EGLContextDelegate(thread.egl, configs[0]);
                    thread.renderTarget.setEGLDelegate(delegate);
                }
                OffscreenRenderTarget target = thread.renderTarget;
                if (target != null) {
                    target.initOpenGLImplement(thread.width, thread.height, thread.eglContext);
                    Logger.info("MTMVOffscreen", "initOpenGLImplement", null);
                }
                // Sets an initial offscreen size of 720x1280. Because this already runs on the
                // offscreen looper, resize runs its callable inline.
                MTMVCoreApplication.this.resize(720, 1280);
                return 0;
            }
        }, null, this.mHandler, this.mOffscreenLooper, "MTOffscreen", this.mTimeOutSyncToGl);
        // Null means the EGL setup threw, timed out or could not be posted, so init reports
        // failure.
        if (eglResult == null) {
            Logger.error(TAG, "init offscreen egl environment failed", null);
            return false;
        }

        // 初始化MTMVPlayer对象player
        initPlayer(mEventLooper);
        Logger.verbose(TAG, "Instantiation BackgroundSaveDelegate object complete", null);
        // The delegate gets the player only now. prepareSave throws while this is still null.
        mBackgroundSaveDelegate.player = this.player;

        // With a listener set, creation is only logged, and that happens on the offscreen thread.
        if (this.listener != null) {
            runRunnableInOffscreenThread(new Runnable() {
                @Override
                public void run() {
                    EventLogger.log("MTMediaManager", "onApplicationCreated");
                    Logger.info(TAG, "onApplicationCreated callback", null);
                }
            });
        }
        long next = System.currentTimeMillis();

        Logger.info(TAG, "init nativeResource finish," + this.mNativeApplication + ", " + (next - cur), null);
        return true;
    }

    @Override
    public void onPaused() {
    }

    public void onResumed() {
    }

    /**
     * Marks the delegate busy and posts its save task to the static handler with no delay. While
     * busy, isBackgroundSaving is true and setAllowRender refuses to re-enable on-screen
     * rendering.
     */
    @Override
    public void onSaveBegan(MTMVPlayer player) {
        Logger.info(TAG, "OnSaveBegan receive!!!", null);
        if (mBackgroundSaveDelegate != null) {
            synchronized (BackgroundSaveDelegate.lock) {
                Logger.info("BackgroundSaveDelegate", "background save mode, onSaveBegan, " + System.currentTimeMillis(), null);
                String message;
                if (BackgroundSaveDelegate.handler != null) {
                    mBackgroundSaveDelegate.busy.set(true);
                    Message saveMessage = BackgroundSaveDelegate.handler.obtainMessage(257, mBackgroundSaveDelegate.saveTask);
                    BackgroundSaveDelegate.handler.sendMessageDelayed(saveMessage, 0L);
                    message = "save video file start now";
                } else {
                    message = "background save mode, cannot bagin save, mOffscreenHandler:" + BackgroundSaveDelegate.handler
                            + ", mSaving:" + mBackgroundSaveDelegate.busy.get()
                            + ", prepareSave:" + mBackgroundSaveDelegate.pending.get();
                }
                Logger.info("BackgroundSaveDelegate", message, null);
            }
        }
    }

    /**
     * Releases the recorder first, then removes any queued save message and clears both delegate
     * flags.
     */
    @Override
    public void onSaveCanceled(MTMVPlayer player) {
        Logger.info(TAG, "OnSaveCanceled receive!!!", null);
        releaseMTAVRecorder();
        if (mBackgroundSaveDelegate != null) {
            synchronized (BackgroundSaveDelegate.lock) {
                Logger.info("BackgroundSaveDelegate", "background save mode, onSaveCanceled, threadName:" + System.currentTimeMillis(), null);
                Handler handler = BackgroundSaveDelegate.handler;
                if (handler != null) {
                    handler.removeMessages(257);
                }
                mBackgroundSaveDelegate.pending.set(false);
                mBackgroundSaveDelegate.busy.set(false);
                Logger.info("BackgroundSaveDelegate", "save video file canceled", null);
            }
        }
    }

    /**
     * Same steps as a cancel: the recorder is stopped and released, and the delegate returns to
     * idle.
     */
    @Override
    public void onSaveEnded(MTMVPlayer player) {
        Logger.info(TAG, "OnSaveEnded receive!!!", null);
        releaseMTAVRecorder();
        if (mBackgroundSaveDelegate != null) {
            synchronized (BackgroundSaveDelegate.lock) {
                Logger.info("BackgroundSaveDelegate", "background save mode, onSaveEnded" + System.currentTimeMillis(), null);
                Handler handler = BackgroundSaveDelegate.handler;
                if (handler != null) {
                    handler.removeMessages(257);
                }
                mBackgroundSaveDelegate.pending.set(false);
                mBackgroundSaveDelegate.busy.set(false);
                Logger.info("BackgroundSaveDelegate", "save video file complete now", null);
            }
        }
    }

    /**
     * Without hardware save mode enabled, this callback does nothing.
     */
    @Override
    public void onSaveFrameAvailable(MTMVPlayer player, int index) {
        // Called on the GL thread with the frame drawn into the render texture; the first frame
        // starts the recorder on this thread's context.
        if (MTMVConfig.getEnableHardwareSaveMode()) {
            AVRecorder recorder = createMTAVRecorderIfNecessary();
            // Only the first frame starts the recorder and binds its video input to the native
            // render texture; later frames only signal timing.
            if (mFistRecord) {
                mFistRecord = false;
                recorder.startRecording();
                recorder.setSyncVideoInputTexture(getRenderTexture());
            }
            // Each frame is stamped with the current nanoTime when it is signalled to the
            // recorder.
            recorder.frameAvailableSoon(TimeUtils.nanoTime());
        }
    }

    @Override
    public void onSaveSegmentComplete(MTMVPlayer player) {
        Logger.info(TAG, "onSaveSegmentComplete receive!!!", null);
    }

    @Override
    public void onSaveSegmentReady(MTMVPlayer player, String segment) {
        Logger.info(TAG, "onSaveSegmentReady receive!!!" + segment, null);
    }

    /**
     * Blocks without a timeout until nativeOnPause has run on the offscreen thread. It must not be
     * called from that thread, whose queue would then never run the posted runnable.
     */
    @Override
    public void pause() {
        Handler handler = this.mHandler;
        if (handler == null) {
            return;
        }
        handler.post(mActionPauseRunnable);
        try {
            mPauseSemaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resume() {
        Handler handler = this.mHandler;
        if (handler == null) {
            return;
        }
        handler.post(mActionResumeRunnable);
        try {
            mResumeSemaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The size travels in fields of the single reusable runnable. The clear inside uses the
     * offscreen thread's current size, while nativeOnSurfaceChanged receives the size requested
     * here.
     */
    @Override
    public void create(int width, int height) {
        Handler handler = this.mHandler;
        if (handler == null) {
            return;
        }
        mActionCreateRunnable.width = width;
        mActionCreateRunnable.height = height;
        mActionCreateRunnable.createSemaphore = mCreateSemaphore;
        handler.post(mActionCreateRunnable);
        // Waits without a timeout; the runnable releases the permit on every path.
        try {
            mCreateSemaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the frame when rendering is disallowed or before init. Otherwise it blocks for up to
     * mTimeOutSyncToGl ms while one throttled native render runs on the offscreen thread.
     */
    @Override
    public void render() {
        if (!mIsAllowRender.get()) {
            return;
        }
        if (mHandler == null) {
            return;
        }
        syncRunCallableInOffscreenThread(mActionRenderCallable);
    }

    /**
     * Frame-saver entry: renders directly on the calling thread, without the framebuffer bind or
     * FPS limiter that render() applies.
     */
    @Override
    public boolean saveCurrentFrame() {
        actionRender();
        return true;
    }

    /**
     * Marks a save as pending. It throws if the player is not attached yet or a background save is
     * already busy, and does nothing when no delegate exists.
     */
    public void prepareSave(boolean forceSave) {
        if (mBackgroundSaveDelegate != null) {
            synchronized (BackgroundSaveDelegate.lock) {
                if (mBackgroundSaveDelegate.player == null) {
                    throw new RuntimeException("cannot prepare save, mtmvplayer object is null");
                }
                Logger.verbose("BackgroundSaveDelegate", "prepareSave", null);
                if (mBackgroundSaveDelegate.isBusy()) {
                    throw new RuntimeException("cannot start save action, background save already started");
                }
                mBackgroundSaveDelegate.pending.set(true);
                Logger.info("BackgroundSaveDelegate", "prepareSave, set prepareSave status true", null);
            }
        }
    }

    /**
     * Reads the field once, so a concurrent destroy cannot null it between the check and the call.
     */
    @Override
    public synchronized boolean isBackgroundSaving() {
        BackgroundSaveDelegate delegate = this.mBackgroundSaveDelegate;
        return delegate != null && delegate.isBusy();
    }

    /**
     * 清除缓存的图片文件
     */
    public void purgeFileAtCaches() {
        // Deletes only the direct entries of the images subfolder. File.delete fails on non-empty
        // subdirectories, and a missing folder yields a null list, which is skipped.
        String strCacheDir = MTMVConfig.getCacheDir();
        String imageCacheDir = strCacheDir + "/images/";
        File dir = new File(imageCacheDir);

        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.exists()) {
                    try {
                        file.delete();
                    } catch (Exception e) {
                    }
                }
            }
        }
        Logger.info(TAG, "call purgeFileAtCaches() finish", null);
    }

    public native void purgeNoGLCacheData();

    /**
     * Runs nativeReleaseGL_stop on the offscreen thread and waits on a local monitor until it has.
     * The boolean flag covers spurious wakeups and a notify that arrives before the wait starts.
     */
    public void releaseGL_stop() {
        final Object lock = new Object();
        final boolean[] released = {false};
        Runnable releaseRunnable = new Runnable() {
            @Override
            public void run() {
                nativeReleaseGL_stop();
                synchronized (lock) {
                    released[0] = true;
                    lock.notify();
                }
            }
        };
        // On the GL thread itself the work runs inline, because posting and then waiting there
        // would never finish.
        if (glThreadId == Thread.currentThread().getId()) {
            releaseRunnable.run();
        } else {
            runRunnableInOffscreenThread(releaseRunnable);
            synchronized (lock) {
                while (!released[0]) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Goes to the offscreen thread only when the width or height differs from the thread's current
     * values, or its dirty flag is set.
     */
    @Override
    public void resize(int width, int height) {
        if (mHandler == null) {
            return;
        }
        boolean isSizeChanged = mOffScreenThread.width != width || mOffScreenThread.height != height || mOffScreenThread.dirty;
        if (!isSizeChanged) {
            return;
        }
        mActionResizeCallable.width = width;
        mActionResizeCallable.height = height;
        // Blocks for up to mTimeOutSyncToGl ms. Calls made on the offscreen thread, such as the
        // one during init, run inline.
        syncRunCallableInOffscreenThread(mActionResizeCallable);
    }

    /**
     * Marks the offscreen thread dirty and resizes it to its current size. The async form checks
     * the fields again on the offscreen thread, because destroy may have cleared them after the
     * post.
     */
    public void forceResetFboInOffscreenGlEnv(boolean sync) {
        if (mHandler != null && mOffScreenThread != null) {
            if (!sync) {
                runRunnableInOffscreenThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mHandler != null && mOffScreenThread != null) {
                            OffscreenThread thread = mOffScreenThread;
                            thread.dirty = true;
                            thread.resize(thread.width, thread.height);
                            Logger.info("MTMVOffscreen", "forceResetFbo", null);
                        }
                    }
                });
            } else {
                syncRunCallableInOffscreenThread(new Callable<Integer>() {
                    @Override
                    public Integer call() {
                        OffscreenThread thread = mOffScreenThread;
                        thread.dirty = true;
                        thread.resize(thread.width, thread.height);
                        Logger.info("MTMVOffscreen", "forceResetFbo", null);
                        return 0;
                    }
                });
            }
        }
    }

    /**
     * Only sets the flag. The next resize() call then reaches the offscreen thread even with an
     * unchanged size.
     */
    @Override
    public void requestResetFboInOffscreenGlEnv(boolean dirty) {
        if (mHandler != null) {
            OffscreenThread thread = this.mOffScreenThread;
            if (thread != null) {
                thread.dirty = dirty;
            }
        }
    }

    /**
     * A request to enable is turned into false during a background save, so the view stays paused.
     * The view is paused or resumed to match before the flag is stored.
     */
    public void setAllowRender(boolean allowRender) {
        if (allowRender && isBackgroundSaving()) {
            allowRender = false;
        }
        if (mToggleRenderViewListener != null) {
            AndroidGraphics app = (AndroidGraphics) mToggleRenderViewListener;
            if (allowRender) {
                app.resumeView();
            } else {
                app.pauseView();
            }
        }
        mIsAllowRender.set(allowRender);
        Logger.info(TAG, "setAllowRender:" + allowRender, null);
    }

    /**
     * Passing null removes whatever listener is set; otherwise only the currently held listener is
     * removed.
     */
    @Override
    public void removeToggleRenderViewListener(ToggleRenderViewListener toggleListener) {
        if (toggleListener == null || mToggleRenderViewListener == toggleListener) {
            mToggleRenderViewListener = null;
        }
    }

    /**
     * Called from dispose through the render target reference. It clears the shared contexts and
     * the framebuffer and texture ids.
     */
    @Override
    public void reset() {
        mMainEGLContext = EGL10.EGL_NO_CONTEXT;
        mAndroidOpenGLEGLContext = EGL14.EGL_NO_CONTEXT;
        mFrameBufferId = 0;
        mTextureId = 0;
        Logger.verbose(TAG, "onDestroy: reset all shared opengl variables", null);
    }

    /**
     * Runs inline on the offscreen looper and posts from any other thread. Before init or after
     * destroy, the runnable is dropped with only an error log.
     */
    public void runRunnableInOffscreenThread(Runnable runnable) {
        if (mHandler != null && mOffscreenLooper != null) {
            if (Looper.myLooper() == mOffscreenLooper) {
                runnable.run();
            } else {
                mHandler.post(runnable);
            }
            return;
        }
        Logger.error(TAG, "handler object in offsreen thread not initialized yet, async func", null);
    }

    /**
     * Returns false, with a warning, when no offscreen environment exists.
     */
    public boolean isInOffscreenThread() {
        if (mOffscreenLooper == null) {
            Logger.warning(TAG, "GL environment is not exist");
            return false;
        }
        return Looper.myLooper() == mOffscreenLooper;
    }

    public boolean isNativeReleased() {
        return mNativeApplication == 0;
    }

    /**
     * Cache directory, also used by purgeFileAtCaches, which clears its images subfolder on
     * destroy.
     */
    public void initCacheDir(Context context) {
        MTMVConfig.setCacheDir(FileUtils.getAndMkdirsMTMVCacheDir(context));
    }

    @Deprecated
    public void setApplication(RenderHost host) {
    }

    public native void setBackgroundColor(int r, int g, int b);

    public native void setDetectionModel(String modelPath);

    /**
     * Called on the offscreen thread during init with the freshly created context pair.
     */
    @Override
    public void setEGLContext(EGLContext eglContext, android.opengl.EGLContext androidOpenGLEGLContext) {
        this.mMainEGLContext = eglContext;
        this.mAndroidOpenGLEGLContext = androidOpenGLEGLContext;
    }

    /**
     * Forwards to native code; dispose passes null to clear it.
     */
    @Override
    public void setEGLDelegate(EGLContextDelegate delegate) {
        nativeSetEGLDelegate(delegate);
    }

    public void setEnableFPSLimiter(boolean enableFPSLimiter) {
        this.enableFPSLimiter = enableFPSLimiter;
    }

    public native void setEventListener(TrackEventListener listener);

    /**
     * Stores the frame interval in nanoseconds. For example, 30 fps gives about 33,333,333 ns and
     * 60 fps about 16,666,667 ns.
     */
    public void setFPS(float fps) {
        fpsLimiter.frameInterval = (1000000000.0f / fps);
    }

    @Override
    public void setFrameBufferId(int frameBufferId) {
        this.mFrameBufferId = frameBufferId;
    }

    @Deprecated
    public void setGraphics(GraphicsHost graphics, RenderHost host) {
    }

    public void setIsEnableNativeTouch(boolean isEnableNativeTouch) {
    }

    public void setListener(ApplicationListener listener) {
        this.listener = listener;
    }

    @Deprecated
    public void setOutput_height(int output_height) {
        throw new RuntimeException("Please Use MTMVConfig.setMVSize to size output size.");
    }

    @Deprecated
    public void setOutput_width(int output_width) {
        throw new RuntimeException("Please Use MTMVConfig.setMVSize to size output size.");
    }

    @Deprecated
    public void setSurfaceHeight(int surfaceHeight) {
    }

    @Deprecated
    public void setSurfaceWidth(int surfaceWidth) {
    }

    @Override
    public void setTextureId(int textureId) {
        this.mTextureId = textureId;
    }

    /**
     * Applies to later synchronous posts to both the offscreen and the event threads.
     */
    public void setTimeOutSyncToGl(long timeOutSyncToGl) {
        this.mTimeOutSyncToGl = timeOutSyncToGl;
    }

    @Deprecated
    public void setUseGlFinish(boolean useGlFinish) {
    }

    public native void setWeakEventListener(WeakTrackEventListener listener);

    public native boolean startDetectionService(String path);

    public native boolean startSilenceDetectionService();

    public native boolean stopDetectionService();

    public native boolean stopSilenceDetectionService();

    /**
     * Uses the same wait limit as offscreen calls. The result is discarded, so callers learn
     * nothing about failure.
     */
    public void syncRunCallableInEventThread(Callable<Integer> r) {
        syncRunCallableInThread(r, null, this.mEventHandler, this.mEventLooper, "MTMVEvent", this.mTimeOutSyncToGl);
    }

    public void syncRunCallableInOffscreenThread(Callable<Integer> r) {
        syncRunCallableInThread(r, null, this.mHandler, this.mOffscreenLooper, "MTOffscreen", this.mTimeOutSyncToGl);
    }

    public void syncRunCallableInOffscreenThread(Callable<Integer> r, FutureTask<Integer> futureTask) {
        syncRunCallableInThread(r, futureTask, this.mHandler, this.mOffscreenLooper, "MTOffscreen", this.mTimeOutSyncToGl);
    }

    /**
     * 在looper所在线程执行callable并同步等待结果
     *
     * @param r          callable对象
     * @param futureTask FutureTask对象, 为null时新建
     * @param threadName 线程名, 用于日志
     * @param waitTime   等待时间(毫秒)
     */
    public <T> T syncRunCallableInThread(Callable<T> r, FutureTask<T> futureTask, Handler handler, Looper looper, String threadName, long waitTime) {
        // Returns null in three cases: the target thread is not set up; the caller is already on
        // the target looper, where the callable runs inline and its result is discarded; or the
        // wait fails by exception, interruption or timeout. Callers that need the value, such as
        // initNativeResource, must call from another thread.
        if (handler == null || looper == null) {
            Logger.error(TAG, "handler object in " + threadName + " thread not initialized yet, sync func", null);
            return null;
        }
        // Running inline avoids a deadlock: posting to one's own looper and then blocking would
        // never let the task run.
        if (Looper.myLooper() == looper) {
            // 已在目标线程, 直接执行
            try {
                r.call();
            } catch (Exception e1) {
                e1.printStackTrace();
                Logger.warning(TAG, "syncRunCallableInThread " + threadName + " exception, e:" + e1.toString());
            }
            return null;
        } else {
            // A caller may pass its own FutureTask; otherwise a new one wraps the callable.
            FutureTask<T> newFutureTask = futureTask;
            if (newFutureTask == null) {
                newFutureTask = new FutureTask<T>(r);
            }
            handler.post(newFutureTask);
            try {
                final T call = newFutureTask.get(waitTime, TimeUnit.MILLISECONDS);
                return call;
            } catch (ExecutionException e) {
                e.printStackTrace();
                // cancel(false) does not interrupt: a task still queued does nothing when
                // dequeued, while one already running finishes.
                newFutureTask.cancel(false);
                Logger.warning(TAG, "syncRunCallableInThread " + threadName + " ExecutionException:" + e.toString());
            } catch (InterruptedException e) {
                e.printStackTrace();
                newFutureTask.cancel(false);
                Logger.warning(TAG, "syncRunCallableInThread " + threadName + " InterruptedException:" + e.toString());
            } catch (TimeoutException e) {
                e.printStackTrace();
                newFutureTask.cancel(false);
                Logger.warning(TAG, "syncRunCallableInThread " + threadName + " TimeoutException:" + e.toString());
            }
            return null;
        }
    }

    /**
     * Touch and gesture input goes straight to static native handlers on the caller's thread,
     * without a hop to the offscreen thread.
     */
    @Override
    public void touchCancel(int[] pointID, float[] x, float[] y) {
        nativeTouchesCancel(pointID, x, y);
    }

    @Override
    public void touchDown(int pointID, float x, float y) {
        nativeTouchesBegin(pointID, x, y);
    }

    @Override
    public void touchMove(int[] pointID, float[] x, float[] y) {
        nativeTouchesMove(pointID, x, y);
    }

    @Override
    public void touchUp(int pointID, float x, float y) {
        nativeTouchesEnd(pointID, x, y);
    }

    @Override
    public void handleTap(int touchId, float positionX, float positionY) {
        nativeHandleTap(touchId, positionX, positionY);
    }

    @Override
    public void handleLongPress(int touchId, float pinchScaleX, float pinchScaleY) {
        nativeHandleLongPress(touchId, pinchScaleX, pinchScaleY);
    }

    @Override
    public void handlePan(int touchId, float tranX, float tranY, float velocityX, float velocityY) {
        nativeHandlePan(touchId, tranX, tranY, velocityX, velocityY);
    }

    @Override
    public void handlePinch(int touchId, float pinchScale) {
        nativeHandlePinch(touchId, pinchScale);
    }

    @Override
    public void handleRotation(int touchId, float rotation) {
        nativeHandleRotation(touchId, rotation);
    }

    /**
     * Called on the offscreen thread during init with the thread's size; the EGL context argument
     * is not passed on.
     */
    @Override
    public void initOpenGLImplement(int offscreenWidth, int offscreenHeight, EGLContext eglContext) {
        nativeInit(offscreenWidth, offscreenHeight);
    }

    public ApplicationListener getListener() {
        return this.listener;
    }

    @Override
    public EGLContext getEGLContext() {
        return this.mMainEGLContext;
    }

    public int getFrameBufferId() {
        return this.mFrameBufferId;
    }

    /**
     * Throws rather than return a zero handle once the native instance is released.
     */
    public long getNativeApplication() {
        checkNativeApplication();
        return this.mNativeApplication;
    }

    public android.opengl.EGLContext getAndroidOpenGLEGLContext() {
        return mAndroidOpenGLEGLContext;
    }

    @Deprecated
    public int getOutput_height() {
        return MTMVConfig.getMVSizeHeight();
    }

    @Deprecated
    public int getOutput_width() {
        return MTMVConfig.getMVSizeWidth();
    }

    /**
     * Fetched from native code once and cached. Destroy clears it, so a call after
     * re-initialization fetches a new one.
     */
    @Keep
    public MTDetectionService getDetectionService() {
        if (this.detectionService == null) {
            this.detectionService = nativeGetDetectionService();
        }
        return this.detectionService;
    }

    /**
     * Same lazy caching and destroy-time release as the detection service.
     */
    public MTAudioSilenceDetectionService getSilenceDetectionService() {
        if (this.audioSilenceDetectionService == null) {
            this.audioSilenceDetectionService = nativeGetSilenceDetectionService();
        }
        return this.audioSilenceDetectionService;
    }

    @Deprecated
    public MTMVPlayer getPlayer() {
        return this.player;
    }

    /**
     * Both deprecated surface-size getters always return 0.
     */
    @Deprecated
    public int getSurfaceHeight() {
        return 0;
    }

    @Deprecated
    public int getSurfaceWidth() {
        return 0;
    }

    @Override
    public int getTextureId() {
        return this.mTextureId;
    }

    public long getTimeOutSyncToGl() {
        return this.mTimeOutSyncToGl;
    }

    /**
     * 由native层getVersion()返回
     */
    public static final class Version {
    }

    public interface ApplicationListener {
    }

    /**
     * Runs on the offscreen thread for create(). It releases the semaphore on every path,
     * including when the player is gone, so the waiting caller is not left blocked by this
     * runnable.
     */
    public final class ActionCreateRunnable implements Runnable {

        public Semaphore createSemaphore;

        public int width;
        public int height;

        @Override
        public void run() {
            // The player is null before initPlayer and after disposal; then the clear and surface
            // notification are skipped.
            if (player == null) {
                Logger.error(TAG, "player is release, cannot actionCreate", null);
            } else {
                int width = MTMVCoreApplication.this.mOffScreenThread.width;
                int height = MTMVCoreApplication.this.mOffScreenThread.height;
                Logger.info(TAG, "create(), width:" + width + ", height:" + height, null);
                // Clears to opaque black at the offscreen size. glFinish makes the clear complete
                // before the listener is notified.
                GLES20.glViewport(0, 0, width, height);
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                GLES20.glFinish();
                // The listener must be an EditorManager here, because it is cast without a check.
                if (listener != null) {
                    EditorManager manager = (EditorManager) listener;
                    EventLogger.log("MTMediaManager", "onPlayerViewCreated");
                    BaseMediaEditor editor = manager.editor;
                    if (editor != null) {
                        PlayerEventHelper helper = editor.player.eventHelper;
                        // The refresh runnable is built once per helper and reused. When run
                        // through EventBus, it calls onRefresh on each player listener, but only
                        // while the player is still valid.
                        if (helper.viewCreatedRunnable == null) {
                            helper.viewCreatedRunnable = () -> {
                                if (!helper.isPlayerInvalid()) {
                                    for (Object l : helper.listeners) {
                                        ((app.garsario.listener.PlayerListener) l).onRefresh();
                                    }
                                }
                            };
                        }
                        EventBus.post(helper.viewCreatedRunnable);
                    }
                }
                // Native code gets the size requested in create(), which may differ from the
                // offscreen size used for the clear above.
                MTMVCoreApplication.this.nativeOnSurfaceChanged(this.width, this.height);
            }
            this.createSemaphore.release();
        }
    }

    /**
     * Runs on the offscreen thread for resize(). It tells native code the new size, resets the
     * limiter, clears at the new viewport and then resizes the offscreen thread.
     */
    public final class ActionResizeCallable implements Callable {
        public int width;
        public int height;

        @Override
        public Object call() {
            MTMVCoreApplication.this.nativeOnSurfaceChanged(width, height);
            FpsLimiter limiter = MTMVCoreApplication.this.fpsLimiter;
            // Zeroes the carried time and sets needsReset, so the next throttled render only
            // records a start time.
            limiter.accumulatedTime = 0L;
            limiter.needsReset = true;

            GLES20.glViewport(0, 0, width, height);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // glFinish waits for the clear before the offscreen thread is resized.
            GLES20.glFinish();
            // The offscreen thread's size changes last, after native code and the viewport have
            // been updated.
            MTMVCoreApplication.this.mOffScreenThread.resize(width, height);
            return 0;
        }
    }

    /**
     * 在主线程回调销毁结果, 超时也会触发
     */
    public final class DestroyTimeoutRunnable implements Runnable {

        /**
         * Set by destroyAllResource before the timeout is armed; it must be non-null when the
         * report runs.
         */
        public DestroyCallback callback = null;

        public boolean destroyResult = false;
        /**
         * Stays true only when the timeout handler, not the executor task, triggers the report.
         */
        public boolean timedOut = false;

        /**
         * Posts the report to the main thread, so the callback and state changes always happen
         * there, whichever thread triggers it.
         */
        @Override
        public final void run() {
            TaskExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // A timeout is only logged; the callback still fires and the instance is reset
                    // as on success.
                    if (timedOut) {
                        Logger.error(TAG, "MTMVCore Destroy fail, timeout", null);
                    }
                    // Clearing the field lets a late executor task see null and skip a second
                    // report.
                    mDestroyMTMVCoreRunnable = null;
                    mIsInitOffscreenEnv = false;
                    callback.onDestroyComplete();

                    // After a timeout the destroy task may still be running; shutdownNow
                    // interrupts the executor's worker thread.
                    if (mLifeCyclceThreadPoolExecutor != null && !mLifeCyclceThreadPoolExecutor.isShutdown()) {
                        mLifeCyclceThreadPoolExecutor.shutdownNow();
                    }
                    mLifeCyclceThreadPoolExecutor = null;
                    // The timeout thread is quit, so the next asynchronous destroy creates a new
                    // one.
                    if (mTimeoutThread != null) {
                        mTimeoutThread.quit();
                        mTimeoutThread = null;
                    }
                    mTimeoutHandler = null;
                    // Clears the singleton, so the next getInstance starts from a new object.
                    mInstance = null;
                    Logger.verbose(TAG, "DestroyMTMVCoreFailTimeoutRunnable complete", null);
                }
            });
        }
    }
}
