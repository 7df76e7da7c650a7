package app.gl;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * Opengl surface backed by surface or surface texture
 * 创建和维护一个包含Surface或SurfaceTexture的{@link EGLSurface}.
 */
public final class WindowEglSurface extends EglSurfaceBase {
    /**
     * 根据serface创建{@link WindowEglSurface}.
     *
     * @param core 封装了EGL Display, Context, Config
     * @param surface Surface
     */
    public WindowEglSurface(EglCore core, Surface surface){
        super(core);
        // The EGL surface is created before the fields are set, so if it throws, nothing is owned
        // yet.
        createWindowSurface(surface);
        this.surface = surface;
        ownsSurface = true;
    }

    /**
     * 释放资源
     */
    public void releaseSurface(){
        // The EGL surface is destroyed before the Surface it wraps is released.
        EGL14.eglDestroySurface(eglCore.display, eglSurface);
        eglSurface = EGL14.EGL_NO_SURFACE;
        // Reset to -1 so that a later saveFrame queries the size again.
        height = width = -1;

        if(surface != null){
            // The constructor always sets ownsSurface, so the Surface passed in is released here.
            if(ownsSurface){
                surface.release();
            }
            surface = null;
        }
    }

    public Surface surface;
    public boolean ownsSurface;
}
