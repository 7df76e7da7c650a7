/*
 * Displays the output of a shared offscreen render target on screen. The constructor checks EGL
 * for OpenGL ES 2.0, builds a SharedGlSurfaceView or SharedTextureView around that target, and
 * installs itself as the view's Renderer. On the GL thread, onSurfaceCreated compiles a
 * pass-through shader and fills a quad vertex buffer. onSurfaceChanged creates the application
 * renderer once and resizes it on every call. onDrawFrame runs that renderer and then copies the
 * target's texture to the screen. surfaceReady controls drawing: it turns true after the first
 * onSurfaceChanged and false in destroy and releaseGlResources.
 */
package com.renvozo.mtmvcore.backend.android;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Display;
import android.view.View;

import com.renvozo.debug.Logger;
import com.renvozo.flymedia.glx.utils.GlxRuntimeException;
import com.renvozo.media.mtmvcore.MTMVConfig;
import com.renvozo.utils.system.MemoryUtil;

import glview.BaseTextureView;
import glview.RenderConfig;
import glview.Rgb8888ConfigChooser;
import glview.SharedGlSurfaceView;
import glview.SharedTextureView;
import offscreen.render.OffscreenRenderTarget;
import render.GraphicsHost;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

/**
 * 封装GLSurfaceView或者MTTextureView中的渲染操作
 */
public final class AndroidGraphics implements GraphicsHost, GLSurfaceView.Renderer, ToggleRenderViewListener {

    /** 顶点数据 */
    public static final float[] quadVertices = {
        -1f, 1f, 0f, 1f,
        1f, 1f, 1f, 1f,
        -1f, -1f, 0f, 0f,
        1f, -1f, 1f, 0f
    };
    /**
     * Static switch shared by every instance; when true, setContinuousRendering picks continuous
     * mode whatever argument it gets.
     */
    public static volatile boolean continuousRender;
    //** 顶点着色器id */
    public int vertexShader;
    //** 片元着色器id */
    public int fragmentShader;
    //** 着色程序id */
    public int programId;
    /** OpenGL顶点缓冲 */
    public FloatBuffer vertexBuffer;
    /**
     * Location of a_Position in the linked program, looked up in onSurfaceCreated; drawTexture
     * feeds it the x, y pair of each vertex.
     */
    public int positionAttrib;
    /**
     * Location of the u_TextureUnit sampler; drawTexture sets it to 0 so it reads texture unit 0.
     */
    public int textureUniform;
    /**
     * Location of a_TextureCoordinates; drawTexture binds it to the u, v pair that starts two
     * floats into each vertex.
     */
    public int texCoordAttrib;
    //** 用于显示渲染结果的View */
    public View glView;
    //** 显示的宽度 */
    public int width;
    //** 显示的高度 */
    public int height;
    //** 保证只在第一次surface变化时创建渲染内容 */
    public boolean surfaceCreated = false;
    /**
     * Becomes true after the first onSurfaceChanged has created the renderer; destroy and
     * releaseGlResources clear it. onDrawFrame draws nothing while it is false. Because it is
     * atomic, a change made on one thread is seen by the GL thread.
     */
    public AtomicBoolean surfaceReady = new AtomicBoolean(false);
    /**
     * Records the mode last chosen by setContinuousRendering: true for continuous, false for
     * render-when-dirty.
     */
    public boolean renderContinuously = true;
    //** 同步绘制操作 */
    public final Object lock = new Object();
    //** 画板的上下文控制 */
    public AndroidApplicationContext androidApplication;
    //** 触摸事件的监听 */
    public AbstractTouchListener touchHandler;
    //** 输出渲染结果的纹理 */
    public OffscreenRenderTarget textureSource;
    /**
     * One-slot output array that getConfigAttrib reuses for every EGL attribute query.
     */
    public int[] attribValue = new int[1];

    /**
     * Uses config.touchHelper if one is set, or else a new TouchEventHelper. The offscreen target
     * it receives is the texture source that onDrawFrame shows. Throws GlxRuntimeException when
     * the display offers no ES 2.0 config.
     */
    public AndroidGraphics(
        AndroidApplicationContext androidApp,
        AndroidApplicationConfiguration config,
        RenderConfig engine,
        OffscreenRenderTarget surface) {
        super();
        this.androidApplication = androidApp;
        this.touchHandler = config.touchHelper;
        if (this.touchHandler == null) {
            this.touchHandler = new TouchEventHelper(androidApp.getContext());
        }
        // Touch input from the view goes to the same renderer that draws the frames.
        this.touchHandler.inputProcessor = androidApp.getRenderer();
        this.textureSource = surface;

        //** 检查设备是否支持OpenGL ES 2.0 **//
        EGL10 egl = (EGL10) EGLContext.getEGL();
        // Throwaway query of the default display, used only to learn whether any matching config
        // exists; it is terminated right after eglChooseConfig.
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, new int[2]);
        // Asks for at least 4 bits per color channel; the 4 after EGL_RENDERABLE_TYPE is the EGL
        // bit for OpenGL ES 2.0 contexts.
        int[] chooser = {
            EGL10.EGL_RED_SIZE, 4,
            EGL10.EGL_GREEN_SIZE, 4,
            EGL10.EGL_BLUE_SIZE, 4,
            EGL14.EGL_RENDERABLE_TYPE, 4,
            EGL10.EGL_NONE
        };
        final EGLConfig egl_configs[] = new EGLConfig[10];
        final int num_config[] = new int[1];
        // Fills at most 10 configs; only the count in num_config is read afterwards.
        egl.eglChooseConfig(display, chooser, egl_configs, 10, num_config);
        egl.eglTerminate(display);
        // Zero matches means no ES 2.0 surface is possible, so construction stops here.
        if (num_config[0] <= 0) {
            throw new GlxRuntimeException("Libmtmvcore requires OpenGL ES 2.0");
        }

        //** 创建显示渲染结果的GLSurfaceView或者MTTextureView **//
        Rgb8888ConfigChooser configChooser = new Rgb8888ConfigChooser();
        // Both view kinds share the engine config and the offscreen target and use this object as
        // their Renderer. The TextureView variant also needs client version 2 set explicitly.
        if (config.viewType == AndroidApplicationConfiguration.GLViewType.GLSurfaceView) {
            GLSurfaceView view = new SharedGlSurfaceView(
                androidApp.getContext(), engine, this, this.textureSource);
            view.setEGLConfigChooser(configChooser);
            view.setRenderer(this);
            this.glView = view;
        } else if (config.viewType == AndroidApplicationConfiguration.GLViewType.TextureView) {
            BaseTextureView view = new SharedTextureView(
                androidApp.getContext(), engine, this, this.textureSource);
            view.setEGLContextClientVersion(2);
            view.setEGLConfigChooser(configChooser);
            view.setRenderer(this);
            this.glView = view;
        }

        // With an unknown viewType, glView stays null. No touch listener is attached, the error
        // below is logged, and pauseView, resumeView and setContinuousRendering do nothing.
        if (this.glView != null) {
            this.glView.setOnTouchListener(this.touchHandler);
        }

        if (this.glView == null) {
            Logger.error("AndroidGraphics", "cannot set mPreserveEGLContextOnPause attribute to view, view is null", null);
        } else if (this.glView instanceof SharedGlSurfaceView || this.glView instanceof BaseTextureView) {
            // Called by reflection, so a view without setPreserveEGLContextOnPause only logs the
            // failure and construction goes on. Keeping the context across pause lets GL objects
            // outlive onPause.
            try {
                Method m = this.glView.getClass().getMethod("setPreserveEGLContextOnPause", boolean.class);
                m.invoke(this.glView, Boolean.TRUE);
            } catch (Exception e) {
                this.androidApplication.log("Method GLSurfaceView or MTTextureView setPreserveEGLContextOnPause not found, e:" + e.toString());
            }
        }
        // Registers this object for renderer toggle events; destroy removes the registration.
        androidApp.getRenderer().addToggleRenderViewListener(this);
        //** 设置application context into MVCore **/
        Context appContext = androidApp.getContext();
        // Prefers the application context and falls back to the given context when that has none.
        if (appContext != null && appContext.getApplicationContext() != null) {
            appContext = appContext.getApplicationContext();
        }
        MTMVConfig.setContext(appContext);
        MemoryUtil.setContext(appContext);
    }

    /**
     * 停止渲染，销毁所有资源和对象
     */
    public final void destroy() {
        // Cleared first, so any frame that starts after this point returns early in onDrawFrame.
        this.surfaceReady.set(false);
        if (this.glView != null) {
            this.androidApplication.getRenderer().removeToggleRenderViewListener(this);
            Logger.verbose("AndroidGraphics", "prepare destroy, set glsurfaceview to null", null);
            // Pauses the view's GL thread before the reference is dropped, because pauseView does
            // nothing once glView is null.
            this.pauseView();
            this.glView = null;
        }
        // No GL objects are deleted here. The renderer is only asked to reset its FBO in the
        // offscreen GL environment; deleting shaders and the buffer is left to releaseGlResources.
        this.androidApplication.getRenderer().requestResetFboInOffscreenGlEnv(true);

        Logger.info("AndroidGraphics", "AndroidGraphics destroyed", null);
    }

    /**
     * 当surface被销毁的时候，释放OpenGL的全部资源，需要再次调用初始化相关的代码
     */
    public final void releaseGlResources() {
        // The GLES20 deletes below need the GL context to be current. Each id is checked against
        // zero and then set back to zero, so a repeat call deletes nothing and drawTexture returns
        // early afterwards.
        MemoryUtil.setContext(null);

        // 释放所有内部元素
        this.surfaceReady.set(false);
        if (this.vertexShader != 0) {
            GLES20.glDeleteShader(this.vertexShader);
            this.vertexShader = 0;
        }
        if (this.fragmentShader != 0) {
            GLES20.glDeleteShader(this.fragmentShader);
            this.fragmentShader = 0;
        }
        if (this.programId != 0) {
            GLES20.glDeleteProgram(this.programId);
            this.programId = 0;
        }
        if (this.vertexBuffer != null) {
            this.vertexBuffer.clear();
            this.vertexBuffer = null;
        }
        Logger.verbose("AndroidGraphics", "onDestroyShader complete", null);
        this.androidApplication.log("destroyed when AndroidGraphics dispose");
    }

    public final void drawTexture() {
        // Skips drawing until onSurfaceCreated has linked the program and filled the buffer, and
        // while the offscreen target has no texture (id 0).
        if (this.programId == 0 ||
            this.textureSource == null ||
            this.textureSource.getTextureId() == 0 ||
            this.vertexBuffer == null) {
            return;
        }
        GLES20.glUseProgram(this.programId);
        // Bind the texture to this unit.
        // Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
        int textureId = this.textureSource != null ? this.textureSource.getTextureId() : 0;
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(this.textureUniform, 0);

        // Each vertex is x, y, u, v. Position starts at float 0 and texture coordinates at float
        // 2, within a 16-byte stride.
        this.bindVertexAttrib(0, this.positionAttrib);
        this.bindVertexAttrib(2, this.texCoordAttrib);

        // Four strip vertices make two triangles, (-1,1),(1,1),(-1,-1) and (1,1),(-1,-1),(1,-1).
        // Together they cover the whole viewport, with texture v = 1 along the top edge.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Returns the shader id, or 0 if creation or compilation fails. On a compile failure the info
     * log is written out and the shader is deleted before 0 is returned.
     */
    public final int compileShader(final int shaderType, final String source) {
        int shader = GLES20.glCreateShader(shaderType);
        if (shader != 0) {
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0) {
                Logger.error("ES20_ERROR", "Could not compile shader " + shaderType + ":", null);
                Logger.error("ES20_ERROR", GLES20.glGetShaderInfoLog(shader), null);
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }

    public final void resumeView() {
        // Does nothing while the renderer is saving in the background or when no view was built.
        if (this.glView != null && !this.androidApplication.getRenderer().isBackgroundSaving()) {
            if (this.glView instanceof SharedGlSurfaceView) {
                ((SharedGlSurfaceView) this.glView).onResume();
            }

            if (this.glView instanceof SharedTextureView) {
                BaseTextureView textureView = (SharedTextureView) this.glView;
                Logger.verbose("TextureView20", "begin onResume, " + Thread.currentThread().getId(), null);
                // 唤醒GL线程，并等待其退出暂停状态
                BaseTextureView.GLThread glThread = textureView.glThread;
                BaseTextureView.GLThreadManager threadManager = BaseTextureView.glThreadManager;
                // Holding the GL thread manager's monitor, clears the pause request and asks for
                // one frame. It then notifies and waits until the GL thread has left the paused
                // state, rendered that frame, or exited.
                synchronized (threadManager) {
                    Logger.info("GLThread", "onResume tid=" + glThread.getId(), null);
                    glThread.requestPaused = false;
                    glThread.requestRender = true;
                    glThread.renderComplete = false;
                    threadManager.notifyAll();
                    while (!glThread.exited && glThread.paused && !glThread.renderComplete) {
                        Logger.info("MTTextureView", "onResume waiting for !mPaused.", null);
                        try {
                            BaseTextureView.glThreadManager.wait();
                        } catch (InterruptedException e) {
                            // Restores the interrupt flag and keeps waiting, since only the loop
                            // condition decides when to stop.
                            Thread.currentThread().interrupt();
                        }
                    }
                    Logger.verbose("MTTextureView", "onResume complete", null);
                }
                Logger.verbose("TextureView20", "end onResume", null);
            }
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl10, int n, int n2) {
        // Runs on the GL thread at each size change; for example, a 1080x1920 surface stores width
        // 1080 and height 1920 and sets a viewport of that size.
        Logger.verbose("AndroidGraphics", "onSurfaceChanged, width:" + n + ", height:" + n2, null);
        this.width = n;
        this.height = n2;
        gl10.glViewport(0, 0, this.width, this.height);
        // Creation happens only on the first call, which also sets surfaceReady; later calls only
        // resize.
        if (!this.surfaceCreated) {
            this.androidApplication.getRenderer().create(this.width, this.height);
            this.surfaceCreated = true;
            this.surfaceReady.set(true);
        }
        // Also runs right after create on the first call, so the renderer always gets a resize
        // with the current size.
        this.androidApplication.getRenderer().resize(this.width, this.height);
    }

    @Override
    public final void onSurfaceCreated(GL10 gl10, EGLConfig config) {
        Logger.verbose("AndroidGraphics", "onSurfaceCreated", null);
        ((EGL10) EGLContext.getEGL()).eglGetCurrentContext();
        this.androidApplication.log("OGL renderer: " + gl10.glGetString(GL10.GL_RENDERER));
        this.androidApplication.log("OGL vendor: " + gl10.glGetString(GL10.GL_VENDOR));
        this.androidApplication.log("OGL version: " + gl10.glGetString(GL10.GL_VERSION));
        this.androidApplication.log("OGL extensions: " + gl10.glGetString(GL10.GL_EXTENSIONS));

        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE);
        int g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE);
        int b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE);
        int a = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE);
        int d = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE);
        int s = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE);
        // 12513 = EGL_COVERAGE_SAMPLES_NV
        int samples = Math.max(getConfigAttrib(egl, display, config, EGL10.EGL_SAMPLES),
            getConfigAttrib(egl, display, config, 12513));
        // Samples is the larger of MSAA samples and coverage samples. Coverage sampling counts as
        // on when its attribute is non-zero, and failed queries count as 0.
        boolean coverageSample = getConfigAttrib(egl, display, config, 12513) != 0;

        this.androidApplication.log("framebuffer: (" + r + ", " + g + ", " + b + ", " + a + ")");
        this.androidApplication.log("depthbuffer: (" + d + ")");
        this.androidApplication.log("stencilbuffer: (" + s + ")");
        this.androidApplication.log("samples: (" + samples + ")");
        this.androidApplication.log("coverage sampling: (" + coverageSample + ")");

        Display defaultDisplay = this.androidApplication.getWindowManager().getDefaultDisplay();
        // Temporary size taken from the default display; onSurfaceChanged replaces it with the
        // real surface size.
        this.width = defaultDisplay.getWidth();
        this.height = defaultDisplay.getHeight();
        gl10.glViewport(0, 0, this.width, this.height);

        // Pass-through vertex shader: positions are already in clip space, and texture coordinates
        // pass through unchanged.
        String vertexPointer =
            "attribute vec2 a_TextureCoordinates;"
                + "\n"
                + "attribute vec4 a_Position;"
                + "\n"
                + "varying vec2 v_TextureCoordinates;"
                + "\n"
                + "void main()"
                + "\n"
                + "{"
                + "\n"
                + "    v_TextureCoordinates = a_TextureCoordinates;"
                + "\n"
                + "    gl_Position = a_Position;"
                + "\n"
                + "}";
        // Samples u_TextureUnit at the interpolated coordinate, so the texture is copied to the
        // screen as it is.
        String fragmentPointer = "precision mediump float;"
            + "\n"
            + "uniform sampler2D u_TextureUnit;"
            + "\n"
            + "varying vec2 v_TextureCoordinates;"
            + "\n"
            + "void main()"
            + "\n"
            + "{"
            + "\n"
            + "    gl_FragColor = texture2D(u_TextureUnit, v_TextureCoordinates);"
            + "\n"
            + "}";

        // program stays 0 if any step fails: vertex compile, fragment compile, glCreateProgram or
        // link. A zero programId makes drawTexture skip every frame. Shaders that did compile stay
        // in their fields for releaseGlResources to delete.
        int program = 0;
        this.vertexShader = this.compileShader(GLES20.GL_VERTEX_SHADER, vertexPointer);
        Logger.info("AndroidGraphics", "create shader environment, vertexShader:" + this.vertexShader, null);
        if (this.vertexShader != 0) {
            this.fragmentShader = this.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentPointer);
            if (this.fragmentShader != 0) {
                Logger.info("AndroidGraphics", "create shader environment, pixelShader:" + this.fragmentShader, null);
                program = GLES20.glCreateProgram();
                Logger.verbose("AndroidGraphics", "create shader environment, program:" + program, null);
                if (program != 0) {
                    GLES20.glAttachShader(program, this.vertexShader);
                    GLES20.glAttachShader(program, this.fragmentShader);
                    GLES20.glLinkProgram(program);
                    int[] linkStatus = new int[1];
                    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
                    if (linkStatus[0] != GLES20.GL_TRUE) {
                        Logger.error("ES20_ERROR", "Could not link program: ", null);
                        Logger.error("ES20_ERROR", GLES20.glGetProgramInfoLog(program), null);
                        GLES20.glDeleteProgram(program);
                        program = 0;
                    }
                }
            }
        }
        this.programId = program;
        this.positionAttrib = GLES20.glGetAttribLocation(this.programId, "a_Position");
        this.textureUniform = GLES20.glGetUniformLocation(this.programId, "u_TextureUnit");
        this.texCoordAttrib = GLES20.glGetAttribLocation(this.programId, "a_TextureCoordinates");

        // 顶点数据处理，写入vertexBuffer中
        this.vertexBuffer = ByteBuffer
            .allocateDirect(AndroidGraphics.quadVertices.length * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(AndroidGraphics.quadVertices);
    }

    /**
     * Returns the attribute's value, or 0 when the query fails, so an unsupported attribute is
     * logged as 0.
     */
    public final int getConfigAttrib(EGL10 egl10, EGLDisplay display, EGLConfig egl_configs, int n) {
        if (egl10.eglGetConfigAttrib(display, egl_configs, n, this.attribValue)) {
            n = this.attribValue[0];
        } else {
            n = 0;
        }
        return n;
    }

    /**
     * A GLSurfaceView pauses through onPause and the TextureView variant through pauseRendering;
     * any other view is left alone.
     */
    public final void pauseView() {
        if (this.glView != null) {
            if (this.glView instanceof SharedGlSurfaceView) {
                SharedGlSurfaceView view = (SharedGlSurfaceView) this.glView;
                view.onPause();
            }
            if (this.glView instanceof SharedTextureView) {
                SharedTextureView view = (SharedTextureView) this.glView;
                view.pauseRendering();
            }
        }
    }

    public final void setContinuousRendering(boolean isContinuous) {
        if (this.glView != null) {
            // Mode is continuous if either the static continuousRender or the argument is set.
            // RENDERMODE_WHEN_DIRTY is 0, so renderContinuously is true only in continuous mode.
            // Only a GLSurfaceView actually receives the mode.
            int renderMode = continuousRender || isContinuous ? GLSurfaceView.RENDERMODE_CONTINUOUSLY : GLSurfaceView.RENDERMODE_WHEN_DIRTY;
            this.renderContinuously = renderMode != 0;
            if (this.glView instanceof GLSurfaceView) {
                ((GLSurfaceView) this.glView).setRenderMode(renderMode);
            }
        }
    }

    /**
     * The buffer holds 16 floats (64 bytes), and the put in onSurfaceCreated leaves its position
     * at the end. So the position is set to the offset before glVertexAttribPointer reads it and
     * reset to 0 afterwards.
     */
    public final void bindVertexAttrib(int offset, int attrib) {
        this.vertexBuffer.position(offset);
        GLES20.glVertexAttribPointer(attrib, 2, GLES20.GL_FLOAT, false, 16, this.vertexBuffer);
        GLES20.glEnableVertexAttribArray(attrib);
        this.vertexBuffer.position(0);
    }

    @Override
    public final void onDrawFrame(GL10 gl10) {
        // Skips the whole frame, including the clear, while a background save runs or before the
        // first onSurfaceChanged.
        if (this.androidApplication.getRenderer().isBackgroundSaving()) {
            return;
        }
        if (!this.surfaceReady.get()) {
            return;
        }

        gl10.glViewport(0, 0, this.width, this.height);
        gl10.glClearColor(0, 0, 0, 1);
        gl10.glClear(GL10.GL_COLOR_BUFFER_BIT);
        // render and drawTexture run together under lock, so code that synchronizes on lock cannot
        // run between the renderer's pass and the texture copy.
        synchronized (this.lock) {
            this.androidApplication.getRenderer().render();
            this.drawTexture();
        }
    }
}
