/*
 * Hosts GL rendering in a GLSurfaceView whose OpenGL ES 2.0 context is created to share objects
 * with the EGL context of an offscreen render target. The constructor installs
 * ShareContextFactory, which tries the shared context and falls back to an unshared one. It also
 * installs a ConfigChooser that wants exact 5-6-5 color, no alpha and at least 16-bit depth. When
 * the context is destroyed, the factory first releases the backend's GL resources, at most once.
 * SharedTextureView reuses the nested factories and chooser, and both views keep a GL thread id
 * that is reset to zero on detach and finalize.
 */
package glview;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.view.View;

import com.renvozo.debug.Logger;
import com.renvozo.mtmvcore.backend.android.AndroidGraphics;

import offscreen.render.OffscreenRenderTarget;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public final class SharedGlSurfaceView extends GLSurfaceView {

    /** 渲染器 */
    public final RenderConfig renderer;

    /**
     * Zero means no thread is recorded; it is set through setGlThreadId.
     */
    public long glThreadId = 0;

    public SharedGlSurfaceView(Context context, RenderConfig renderer, AndroidGraphics backend, OffscreenRenderTarget glSurface) {
        super(context);
        this.renderer = renderer;

        // Without a render target the factory gets EGL_NO_CONTEXT, which passes its null check and
        // yields a context that shares with nothing.
        EGLContext sharedContext = EGL10.EGL_NO_CONTEXT;
        if (glSurface != null) {
            // If the target returns null here, the ShareContextFactory constructor throws.
            sharedContext = glSurface.getEGLContext();
        } else {
            Logger.error("GLSurfaceView20", "cannot get shared eglcontext", null);
        }
        // 创建一个上下文
        setEGLContextFactory(new SharedGlSurfaceView.ShareContextFactory(sharedContext, backend));
        // 选择surface模式
        setEGLConfigChooser(new ConfigChooser(5, 6, 5, 0));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is taken straight from the spec and the mode is ignored, so AT_MOST and EXACTLY
        // are treated alike.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        Logger.verbose("GLSurfaceView20", "GlSurfaceView onMeasure, " + "width:" + width + ", height:" + height, null);
    }

    /** ConfigChooser 格式选择器产生特定的 RGB格式. */
    public static final class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
        /**Eglv10指定配置.*/
        public static int[] configSpec = new int[]{
                EGL10.EGL_RED_SIZE, 4,
                EGL10.EGL_GREEN_SIZE, 4,
                EGL10.EGL_BLUE_SIZE, 4,
                EGL14.EGL_RENDERABLE_TYPE, 4,
                EGL10.EGL_NONE
        };

        /** The buffer. */
        public int[] valueBuffer = new int[1];
        /** 红. */
        public int redSize;
        /** 绿. */
        public int greenSize;
        /** 蓝 */
        public int blueSize;
        /** alpha深度 */
        public int alphaSize;
        /** 深度. */
        public int depthSize;
        /** 模板. */
        public int stencilSize;

        /** 按指定的 RGBA 位数创建, 深度至少 16, 模板至少 0. */
        public ConfigChooser(int red, int green, int blue, int alpha) {
            redSize = red;
            greenSize = green;
            blueSize = blue;
            alphaSize = alpha;
            // Depth and stencil are minimums, while the color sizes must match exactly; e.g. (5,
            // 6, 5, 0) accepts a 5-6-5-0 config with 24-bit depth but rejects 8-8-8-8.
            depthSize = 16;
            stencilSize = 0;
        }

        /** 选择颜色位数与指定值完全一致的第一个配置.
         @param egl   egl.
         @param display display.
         @return 匹配的配置, 没有则为 null.
         */
        @Override public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            // Get the number of minimally matching EGL configurations
            int[] num_config = new int[1];
            // 特定的配置
            int[] configSpec = ConfigChooser.configSpec;
            // 获取所有的符合当期格式的配置明细信息总数
            egl.eglChooseConfig(display, configSpec, null, 0, num_config);

            // 获取配置数
            int numConfigs = num_config[0];

            // The static spec asks only for at least 4 bits per color and the ES 2.0 renderable
            // bit (value 4), so the count covers every config above that floor; finding none
            // throws instead of returning null.
            if (numConfigs <= 0) {
                throw new IllegalArgumentException("No configs match configSpec");
            }

            // Allocate then read the array of minimally matching EGL configs
            EGLConfig[] configs = new EGLConfig[numConfigs];
            // The second pass fills an array sized from the first count, in the order EGL returns
            // the configs.
            egl.eglChooseConfig(display, configSpec, configs, numConfigs, num_config);

            // 深度、模板满足要求且颜色位数完全一致的第一个配置
            for (EGLConfig config : configs) {
                int d = this.getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE);
                int s = this.getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE);
                if ((d >= depthSize) && (s >= stencilSize)) {
                    int r = this.getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE);
                    int g = this.getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE);
                    int b = this.getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE);
                    int a = this.getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE);
                    // The first exact color match wins, so with (5, 6, 5, 0) an 8-8-8-8 config is
                    // skipped even when it is listed earlier.
                    if ((r == redSize) && (g == greenSize) && (b == blueSize) && (a == alphaSize)) {
                        return config;
                    }
                }
            }
            // No exact match gives null, unlike the zero-candidate case above, which throws.
            return null;
        }

        /** 获取 eGLConfig 的某件值 .
         @param egl egl
         @param display 展示
         @param config 配置
         @param attribute 属性
         @return 配置值
         */
        public final int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
            // Every query overwrites valueBuffer. A failed query yields 0, which fails the 16-bit
            // depth test but counts as a match for alpha 0 or stencil 0.
            if (egl.eglGetConfigAttrib(display, config, attribute, valueBuffer)) {
                return valueBuffer[0];
            }
            return 0;
        }
    }

    /**
     * 共享 上下文工厂
     */
    public static final class ShareContextFactory implements EGLContextFactory {

        public static final String TAG = ShareContextFactory.class.getSimpleName();

        /**
         * 共享上下文
         */
        public EGLContext shareContext;

        /**
         * Set to null after the first destroyContext, so releaseGlResources runs at most once per
         * factory even when several contexts are destroyed.
         */
        public AndroidGraphics backend;

        /** 创建 factory.
         @param shareContext 共享上下文
         */
        public ShareContextFactory(EGLContext shareContext, AndroidGraphics backend) {
            // Only a null reference is rejected; EGL_NO_CONTEXT is accepted and simply means no
            // sharing.
            if (shareContext == null) {
                throw new RuntimeException("Cannot use a share eglContext is null");
            }
            this.shareContext = shareContext;
            this.backend = backend;
        }

        /** 创建上下文. @param egl egl @param display 展示 @param eglConfig 配置 @return 上下文 */
        @Override
        public final EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
            Logger.info(TAG, "create OpenGL ES 2.0 ShareContext", null);
            // Drains and logs errors left by earlier calls, so the check after creation reports
            // only the errors from this call.
            checkEglError("Before eglCreateContext", egl);
            // Requests an OpenGL ES 2.0 client context, matching the ES 2.0 renderable bit that
            // both choosers ask for.
            int[] attribList = new int[]{
                    EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE
            };
            EGLContext context = egl.eglCreateContext(display, eglConfig, shareContext, attribList);
            checkEglError("After eglCreateContext", egl);

            // 如果创建失败则使用非共享的上下文重新创建
            if ((context == null) || context == EGL10.EGL_NO_CONTEXT) {
                // Retries without sharing; if this also fails, the failed value is returned
                // unchanged.
                context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attribList);
            }

            return context;
        }

        /** 销毁上下文. @param egl egl @param display 展示 @param context 上下文 */
        @Override
        public final void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            // The backend releases its GL resources before eglDestroyContext is called.
            if (backend != null) {
                backend.releaseGlResources();
                backend = null;
            }

            Logger.info(TAG, "destroy OpenGL ES 2.0 ShareContext", null);
            egl.eglDestroyContext(display, context);
            Logger.info(TAG, "destroy OpenGL ES 2.0 ShareContext complete", null);
        }
    }

    /**
     * 检查错误.
     *
     * @param op  the op
     * @param egl the egl
     */
    public static void checkEglError(String op, EGL10 egl) {
        int error;
        // Each eglGetError call returns and clears the pending error, so the loop logs until EGL
        // reports success, labelled with op.
        while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
            String errorStr = "%s: EGL error: 0x%x";
            Logger.error("GLSurfaceView20", String.format(errorStr, op, error), null);
        }
    }

    public long getGlThreadId() {
        return glThreadId;
    }

    public void setGlThreadId(long glThreadId) {
        this.glThreadId = glThreadId;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        glThreadId = 0;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        glThreadId = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info("GLSurfaceView20", "onPause", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info("GLSurfaceView20", "onResume", null);
    }

    /**
     * Carries the backend for the BaseTextureView thread lifecycle hook; SharedTextureView
     * installs it alongside the context factory.
     */
    public static final class ShareLifecycleFactory implements BaseTextureView.ThreadLifecycleFactory {

        public AndroidGraphics backend;

        public ShareLifecycleFactory(AndroidGraphics backend) {
            this.backend = backend;
        }
    }
}
