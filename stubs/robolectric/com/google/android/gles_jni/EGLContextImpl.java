// Stands in for the framework's EGL10 context (with EGLImpl, replaced on the test class path): it
// keeps its handle and gives no GL binding.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Stands in for the framework's EGL context (android-all's EGLContextImpl makes a GLImpl, whose
 * natives can't load on the JVM; see EGLImpl). It keeps its handle and gives no GL binding.
 */
public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EGLContextImpl && ((EGLContextImpl) o).mEGLContext == mEGLContext;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mEGLContext);
    }
}
