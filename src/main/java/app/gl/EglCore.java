/*
 * Sets up one EGL display and a GLES 2 context on the default display, with a recordable RGBA8888
 * config, and tears them down again. The constructor initializes the display, gets the config from
 * chooseConfig and creates the context, which may share objects with another context. It stores
 * display, context and config in public fields that EglSurfaceBase reads to create and bind
 * surfaces. release should run before the object is dropped; finalize only catches a missed
 * release. checkEglError turns the thread's pending EGL error into an exception, here and in
 * EglSurfaceBase.
 */
package app.gl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;

import com.renvozo.debug.Logger;

/**
 * 功能: 封装了EGL14的EGLDisplay、EGLContext、EGLConfig，并提供相关操作
 */
public final class EglCore {
    private static final String TAG = "EGL14Core";
    /**
     * Android attribute key that chooseConfig requests with value 1, asking for a config whose
     * surfaces can be recorded.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    /**
     * Public handles read by EglSurfaceBase; release resets all three to these empty values, and
     * release and finalize test display to see whether teardown is still due.
     */
    public EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    public EGLContext context = EGL14.EGL_NO_CONTEXT;
    public EGLConfig config = null;

    /**
     * 创建EglCore
     */
    public EglCore(EGLContext sharedContext) {
        if (display != EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("EGL already set up");
        }

        // A null share context means no sharing: EGL_NO_CONTEXT gives the new context its own
        // object namespace.
        if (sharedContext == null) {
            sharedContext = EGL14.EGL_NO_CONTEXT;
        }

        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (display == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL14 display");
        }
        int[] version = new int[2];
        // eglInitialize writes the major version into version[0] and the minor version into
        // version[1].
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            display = null;
            throw new RuntimeException("unable to initialize EGL14");
        }

        // Try to get a hardware EGL_RECORDABLE_ANDROID version of GLES2(2表示GLES2, 3表示GLES3)
        if (context == EGL14.EGL_NO_CONTEXT) {
            // Only GLES 2 is requested, so the config needs just the ES2 renderable bit.
            EGLConfig config = chooseConfig(2);
            // chooseConfig returns null both when the EGL call fails and when it succeeds without
            // a match, leaving configs[0] unset.
            if (config == null) {
                throw new RuntimeException("Unable to find a suitable EGLConfig");
            }
            int[] attr = {
                    EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                    EGL14.EGL_NONE
            };

            EGLContext context = EGL14.eglCreateContext(display, config, sharedContext, attr, 0);
            // Runs before the fields are assigned, so a failed creation throws and leaves config
            // and context at their empty values.
            checkEglError("eglCreateContext");
            this.config = config;
            this.context = context;
        }

        // Confirm with query.
        int[] values = new int[1];
        // Reads back the stored context's client version only for the log line, e.g. 2 for the
        // context requested above.
        EGL14.eglQueryContext(display, context, EGL14.EGL_CONTEXT_CLIENT_VERSION, values, 0);
        Logger.verbose(TAG, "EGLContext created, client version " + values[0], null);
    }

    /**
     * egl命令返回值检查
     */
    public void checkEglError(String msg) {
        int error;
        // eglGetError returns and clears the calling thread's last error, so each check sees only
        // errors raised since the previous query.
        if ((error = EGL14.eglGetError()) != EGL14.EGL_SUCCESS) {
            throw new RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error));
        }
    }

    /**
     * 选择一个{@link EGLConfig},配置将尝试像素格式：
     * <br>
     * - 在正确的颜色通道的深度 <br>
     * - 绑定到提供的 ES版本<br>
     * - 可录制(EGL_RECORDABLE_ANDROID)<br>
     * @param version 2表示GLES2, 3表示GLES3
     * @return 找到的配置，失败时为null
     */
    public EGLConfig chooseConfig(int version) {
        int renderableType = EGL14.EGL_OPENGL_ES2_BIT;
        if (version >= 3) {
            renderableType |= EGLExt.EGL_OPENGL_ES3_BIT_KHR;
        }

        // Five key/value pairs fill indices 0 to 9, indices 10 and 11 are a reserved pair, and the
        // EGL_NONE at index 12 ends the list.
        int[] attrList = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, renderableType,
                EGL14.EGL_NONE, 0,      // placeholder, replaced below
                EGL14.EGL_NONE
        };
        // Fills the reserved pair with the recordable key and value 1, leaving the closing
        // EGL_NONE in place.
        attrList[10] = EGL_RECORDABLE_ANDROID;
        attrList[11] = 1;

        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfig = new int[1];
        // Asks for at most one matching config; numConfig is not read, so a successful call with
        // no match returns a null configs[0].
        if (!EGL14.eglChooseConfig(display, attrList, 0, configs, 0, configs.length, numConfig, 0)) {
            Logger.warning(TAG, "unable to find RGB8888 / " + version + " EGLConfig");
            return null;
        }
        return configs[0];
    }

    /**
     * 释放EGL的资源
     */
    public void release() {
        // Skipped once released, so a second call only resets the fields.
        if (display != EGL14.EGL_NO_DISPLAY) {
            // Unbinds the context from this thread first, so eglDestroyContext is not deferred
            // until the context stops being current.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(display);
        }
        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;
        config = null;
    }

    /**
     * 确保释放EGL
     */
    @Override
    public void finalize() throws Throwable {
        try {
            if (display != EGL14.EGL_NO_DISPLAY) {
                Logger.warning(TAG, "WARNING: EglCore was not explicitly released -- state may be leaked");
                release();
            }
        } finally {
            super.finalize();
        }
    }
}
