/*
 * Picks an EGL config for a GLSurfaceView. It first asks for 8-bit red, green, blue and alpha with
 * OpenGL ES 2.0 rendering and the Android recordable flag, then retries with 5-6-5 color and the
 * same flags. Each request asks for a single config, and the first array slot is returned.
 */
package glview;

import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.GLSurfaceView;

import com.renvozo.debug.Logger;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/** @功能: 一个SurfaceView需要选择最合适的RGB类型. */
public final class Rgb8888ConfigChooser implements GLSurfaceView.EGLConfigChooser {

    /** 首选的 RGBA8888 配置. */
    public final int[] configAttribs = {
            // 8位 R
            EGL14.EGL_RED_SIZE, 8,
            // 8位 G
            EGL14.EGL_GREEN_SIZE, 8,
            // 8位 B
            EGL14.EGL_BLUE_SIZE, 8,
            // 8位 Alpha
            EGL14.EGL_ALPHA_SIZE, 8,
            // 渲染类型：支持opengles2.0
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            // 可用于录制
            EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL10.EGL_NONE
    };

    @Override public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay dpy) {
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // 默认首选 RGB888
        if (!egl.eglChooseConfig(dpy, configAttribs, configs, 1, count) || count[0] <= 0) {
            // Reached when the 8888 call fails or reports zero matches; the same configs and count
            // arrays are reused by the 565 retry.
            Logger.warning("GlxEglConfigChooser", "failed to find valid RGB8888 EGL14 EGLConfig," + "trying to find RGB565");

            // 8888 配置失败则选择 565
            if (!egl.eglChooseConfig(dpy, new int[]{
                    EGL14.EGL_RED_SIZE, 5,
                    EGL14.EGL_GREEN_SIZE, 6,
                    EGL14.EGL_BLUE_SIZE, 5,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL10.EGL_NONE
            }, configs, 1, count)) {
                // Thrown only when the 565 eglChooseConfig call itself returns false.
                throw new RuntimeException("failed to find valid RGB8888 and RGB565 EGL14 EGLConfig");
            }
        }
        // Holds the config from whichever request filled the slot.
        return configs[0];
    }
}
