/*
 * Provides the same shared-context setup as SharedGlSurfaceView, but on a BaseTextureView. The
 * constructor installs a ShareContextFactory, a 5-6-5 ConfigChooser and a ShareLifecycleFactory
 * carrying the backend. pauseRendering adds a blocking pause that returns only once the render
 * thread reports that it has paused or exited. The GL thread id follows the same reset-to-zero
 * rule on detach and finalize.
 */
package glview;

import android.content.Context;
import android.view.View;

import com.renvozo.debug.Logger;
import com.renvozo.mtmvcore.backend.android.AndroidGraphics;

import offscreen.render.OffscreenRenderTarget;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

public final class SharedTextureView extends BaseTextureView {

    /** 渲染器 */
    public final RenderConfig renderer;

    public long glThreadId = 0;

    public SharedTextureView(Context context, RenderConfig renderer, AndroidGraphics backend, OffscreenRenderTarget glSurface) {
        super(context);
        this.renderer = renderer;

        // Stays EGL_NO_CONTEXT, which gives an unshared context, when no render target is passed.
        EGLContext sharedContext = EGL10.EGL_NO_CONTEXT;
        if (glSurface != null) {
            sharedContext = glSurface.getEGLContext();
        } else {
            Logger.error("TextureView20", "cannot get shared eglcontext", null);
        }
        setEGLContextFactory(new SharedGlSurfaceView.ShareContextFactory(sharedContext, backend));

        setGlThreadLifecycleFactory(new SharedGlSurfaceView.ShareLifecycleFactory(backend));

        setEGLConfigChooser(new SharedGlSurfaceView.ConfigChooser(5, 6, 5, 0));
    }

    public final void pauseRendering() {
        Logger.info("TextureView20", "begin onPause, " + Thread.currentThread().getId(), null);
        // Read once; the GL thread must already exist, because its id is logged before any check.
        GLThread renderThread = glThread;
        synchronized (glThreadManager) {
            Logger.verbose("GLThread", "onPause tid=" + renderThread.getId(), null);
            // The request flag and the wait share the glThreadManager monitor, so notifyAll wakes
            // the render thread to see the flag before this thread starts waiting.
            renderThread.requestPaused = true;
            glThreadManager.notifyAll();
            // 等待渲染线程进入暂停或退出
            while (!renderThread.exited && !renderThread.paused) {
                Logger.verbose("MTTextureView", "onPause waiting for mPaused.", null);
                try {
                    glThreadManager.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            Logger.info("MTTextureView", "onPause complete", null);
        }
        Logger.info("TextureView20", "end onPause", null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        glThreadId = 0;
    }

    public long getGlThreadId() {
        return glThreadId;
    }

    public void setGlThreadId(long glThreadId) {
        this.glThreadId = glThreadId;
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        glThreadId = 0;
    }
}
