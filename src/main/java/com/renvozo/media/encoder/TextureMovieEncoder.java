/*
 * All GL and codec work runs on one HandlerThread: startRecording posts prepare, which builds the
 * VideoEncoderCore, an EGL context shared with the caller's, a window surface on the encoder's
 * input surface and a texture drawer. Later calls post their work to the same handler, so it runs
 * in call order after prepare. Two latches let callers block, one until the input texture id is
 * set and one until a reset has swapped in the new config. release quits the thread, and
 * startRecording after it makes a new one.
 */
package com.renvozo.media.encoder;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLExt;
import android.os.Handler;
import android.os.HandlerThread;

import com.renvozo.gles.Texture2dProgram;
import com.renvozo.gles.TextureDrawer;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import app.gl.EglCore;
import app.gl.GlUtils;
import app.gl.WindowEglSurface;

/**
 * Encodes the frames of a GL texture into the config's muxer. On its own thread it shares the
 * recording thread's EGL context, draws the input texture onto the video encoder's surface at
 * each frameAvailableSoon, stamps the frame and drains the encoder; stopRecording ends the stream.
 */
public class TextureMovieEncoder {
    /**
     * Pass-through shader: samples the 2D texture at the interpolated coordinate with no colour
     * change.
     */
    private static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    public interface OnErrorListener {
        void onError(int code);
    }

    public interface OnSurfaceUpdatedListener {
        void onSurfaceUpdated(long timestampNs);
    }

    private AVFormatConfig mConfig;
    private int mDebugHardwareSaveMode;
    private OnErrorListener mOnErrorListener;
    private OnSurfaceUpdatedListener mOnSurfaceUpdatedListener;
    private HandlerThread mThread;
    private Handler mHandler;
    private VideoEncoderCore mEncoderCore;
    private EglCore mEglCore;
    private WindowEglSurface mInputSurface;
    private TextureDrawer mDrawer;
    private int mTextureId;
    /**
     * Volatile since the encoder thread sets it while callers read it; it goes false only once
     * stopRecording's cleanup has run or prepare has failed.
     */
    private volatile boolean mRecording;
    /**
     * Counted down once the posted texture id is in place; reset replaces it with a fresh latch
     * for the next recording.
     */
    private CountDownLatch mTextureSet = new CountDownLatch(1);
    /**
     * Starts at zero so waitForResetFinish returns at once before any reset.
     */
    private CountDownLatch mResetDone = new CountDownLatch(0);

    public TextureMovieEncoder(AVFormatConfig config) {
        mConfig = config;
    }

    public void setDebugHardwareSaveMode(int mode) {
        mDebugHardwareSaveMode = mode;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnSurfaceUpdatedListener(OnSurfaceUpdatedListener listener) {
        mOnSurfaceUpdatedListener = listener;
    }

    public boolean isRecording() {
        return mRecording;
    }

    /** Starts the encoder thread on the calling thread's EGL context. */
    public void startRecording() {
        // Must be called on a thread with a current EGL context; the encoder's context shares its
        // textures, which lets it draw the caller's texture id.
        final EGLContext sharedContext = EGL14.eglGetCurrentContext();
        // The thread outlives stop and reset and is made anew only after release has cleared it.
        if (mThread == null) {
            mThread = new HandlerThread("TextureMovieEncoder");
            mThread.start();
            mHandler = new Handler(mThread.getLooper());
        }
        mRecording = true;
        mHandler.post(() -> prepare(sharedContext));
    }

    private void prepare(EGLContext sharedContext) {
        try {
            mEncoderCore = new VideoEncoderCore(mConfig.getVideoWidth(), mConfig.getVideoHeight(), mConfig.getVideoBitrate(),
                    mConfig.getVideoFrameRate(), mConfig.getIFrameInterval(), mConfig.getMuxer());
        } catch (IOException e) {
            // On failure no EGL objects are made and the error code goes to the listener; later
            // frames are then ignored since mRecording is false.
            mRecording = false;
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(65537);
            }
            return;
        }
        mEglCore = new EglCore(sharedContext);
        mInputSurface = new WindowEglSurface(mEglCore, mEncoderCore.getInputSurface());
        // The encoder surface must be current before the drawer is built, so its GL program is
        // created in this context.
        mInputSurface.makeCurrent();
        mDrawer = new TextureDrawer(new Texture2dProgram(false, FRAGMENT_SHADER_2D));
    }

    /** Hands over the texture to draw; throws IllegalStateException when the encoder isn't running. */
    public void setInputTexture(final int textureId) {
        if (mHandler == null || !mRecording) {
            throw new IllegalStateException("TextureMovieEncoder is not recording");
        }
        mHandler.post(() -> {
            // Set on the encoder thread, so frames posted after it read the new id with no extra
            // locking.
            mTextureId = textureId;
            mTextureSet.countDown();
        });
    }

    /**
     * Blocks until the id posted by setInputTexture is in place; an interrupt ends the wait early
     * and restores the thread's interrupt flag.
     */
    public void waitForSetVideoInputTexture() {
        try {
            mTextureSet.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void frameAvailableSoon(final long timestampNs) {
        if (mHandler == null || !mRecording) {
            return;
        }
        mHandler.post(() -> {
            // Skips the frame while prepare hasn't succeeded or after the encoder has been freed.
            if (mEncoderCore == null || mDrawer == null) {
                return;
            }
            // Draining first frees the output of earlier frames before this one is queued.
            mEncoderCore.drainEncoder(false);
            mDrawer.draw(mTextureId, GlUtils.IDENTITY_MATRIX);
            // The timestamp must be set before the swap, which hands the frame to the encoder with
            // that time.
            EGLExt.eglPresentationTimeANDROID(mEglCore.display, mInputSurface.eglSurface, timestampNs);
            EGL14.eglSwapBuffers(mEglCore.display, mInputSurface.eglSurface);
            if (mOnSurfaceUpdatedListener != null) {
                mOnSurfaceUpdatedListener.onSurfaceUpdated(timestampNs);
            }
        });
    }

    /** Ends the stream and frees the encoder and GL objects on the encoder thread. */
    public void stopRecording() {
        if (mHandler == null) {
            // With no thread yet there is nothing to free, only the flag to clear.
            mRecording = false;
            return;
        }
        mHandler.post(() -> {
            // Draining with end of stream signals the end on the input surface and writes out the
            // rest.
            if (mEncoderCore != null) {
                mEncoderCore.drainEncoder(true);
            }
            releaseEncoder();
            // Cleared after release, so isRecording stays true until the encoder is freed.
            mRecording = false;
        });
    }

    private void releaseEncoder() {
        if (mEncoderCore != null) {
            mEncoderCore.release();
            mEncoderCore = null;
        }
        if (mInputSurface != null) {
            mInputSurface.releaseSurface();
            mInputSurface = null;
        }
        if (mDrawer != null) {
            mDrawer.release();
            mDrawer = null;
        }
        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }
    }

    /** Takes a new config for the next recording; waitForResetFinish waits until it's in place. */
    public void reset(final AVFormatConfig config) {
        // New latches are made before anything is posted, so waiters after this call block until
        // this reset completes.
        mResetDone = new CountDownLatch(1);
        mTextureSet = new CountDownLatch(1);
        if (mHandler == null) {
            mConfig = config;
            mResetDone.countDown();
            return;
        }
        mHandler.post(() -> {
            // Any encoder still held is freed before the config changes; the next startRecording
            // builds one from the new config.
            releaseEncoder();
            mConfig = config;
            mResetDone.countDown();
        });
    }

    public void waitForResetFinish() {
        try {
            mResetDone.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Stops the encoder thread; with sync set, waits until it has ended. */
    public void release(boolean sync) {
        if (mThread == null) {
            return;
        }
        // Posted before quitSafely, so this cleanup still runs before the looper stops.
        mHandler.post(this::releaseEncoder);
        mThread.quitSafely();
        // Without sync this returns while the thread may still be freeing resources.
        if (sync) {
            try {
                mThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        mThread = null;
        mHandler = null;
    }
}
