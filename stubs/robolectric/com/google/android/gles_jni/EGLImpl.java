// Stands in for the framework's EGL10 binding, replaced on the test class path:
// javax.microedition.khronos loads outside Robolectric's sandbox, so no shadow reaches its natives;
// the stand-in answers every call.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Stands in for the framework's EGL10 binding (android-all's EGLImpl, whose natives can't load on
 * the JVM: javax.microedition.khronos is loaded outside Robolectric's sandbox, so no shadow or
 * instrumented package reaches it). One display, config, surface and context; every call succeeds
 * and the context made current is kept per thread. Nothing is drawn.
 */
public class EGLImpl implements EGL10 {
    private static final ThreadLocal<EGLContext> CURRENT = new ThreadLocal<>();

    public boolean eglInitialize(EGLDisplay display, int[] version) {
        return true;
    }

    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        return true;
    }

    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        return true;
    }

    public boolean eglReleaseThread() {
        return true;
    }

    public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int size, int[] numConfig) {
        if (configs != null && size > 0) {
            configs[0] = new EGLConfigImpl(1);
        }
        numConfig[0] = 1;
        return true;
    }

    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        return true;
    }

    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] numConfig) {
        return eglChooseConfig(display, null, configs, size, numConfig);
    }

    public int eglGetError() {
        return EGL_SUCCESS;
    }

    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        return true;
    }

    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        CURRENT.set(context);
        return true;
    }

    public String eglQueryString(EGLDisplay display, int name) {
        return "";
    }

    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    public boolean eglTerminate(EGLDisplay display) {
        return true;
    }

    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) {
        return true;
    }

    public boolean eglWaitGL() {
        return true;
    }

    public boolean eglWaitNative(int engine, Object bindTarget) {
        return true;
    }

    public static int getInitCount(EGLDisplay display) {
        return 1;
    }

    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext, int[] attribList) {
        return new EGLContextImpl(1);
    }

    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribList) {
        return new EGLSurfaceImpl(1);
    }

    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object nativePixmap, int[] attribList) {
        return new EGLSurfaceImpl(1);
    }

    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow, int[] attribList) {
        return new EGLSurfaceImpl(1);
    }

    public EGLDisplay eglGetDisplay(Object nativeDisplay) {
        return new EGLDisplayImpl(1);
    }

    public EGLContext eglGetCurrentContext() {
        EGLContext context = CURRENT.get();
        return context != null ? context : EGL_NO_CONTEXT;
    }

    public EGLDisplay eglGetCurrentDisplay() {
        return new EGLDisplayImpl(1);
    }

    public EGLSurface eglGetCurrentSurface(int readdraw) {
        return new EGLSurfaceImpl(1);
    }
}
