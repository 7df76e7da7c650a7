/*
 * Creates a 1x1 pbuffer surface with the given config on the calling thread's current EGL display,
 * for offscreen rendering. The constructor therefore needs an EGL context to be current on that
 * thread, and all state lives in public fields.
 */
package com.renvozo.mtmvcore.application;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public final class EGLContextDelegate {

    public EGL10 egl;
    public EGLDisplay eglDisplay;
    public EGLConfig eglConfig;
    public EGLSurface eglSurface;

    public EGLContextDelegate(EGL10 egl, EGLConfig eglConfig) {

        this.egl = egl;
        this.eglConfig = eglConfig;


        egl.eglGetCurrentContext();

        eglDisplay = egl.eglGetCurrentDisplay();

        int[] surfaceAttribs = {
                EGL10.EGL_WIDTH, 1,
                EGL10.EGL_HEIGHT, 1,
                EGL10.EGL_NONE
        };

        eglSurface = egl.eglCreatePbufferSurface(eglDisplay, this.eglConfig, surfaceAttribs);

    }

}
