/*
 * Runnable that clears the stored viewport of the graphics object to opaque black and then runs an
 * optional callback. It must run where a GL context is current.
 */
package com.renvozo.mtmvcore.backend.android;

import android.opengl.GLES20;

import com.renvozo.debug.Logger;

/**
 * 清屏的渲染任务
 */
public final class ForceClearTask implements Runnable {

    public final AndroidGraphics graphics;
    public final Runnable clearCallback;

    public ForceClearTask(AndroidGraphics graphics, Runnable clearCallback) {
        super();
        this.graphics = graphics;
        this.clearCallback = clearCallback;
    }

    @Override
    public final void run() {
        // 执行具体的渲染动作
        GLES20.glViewport(0, 0, this.graphics.width, this.graphics.height);
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        Logger.verbose("AndroidGraphics", "onForceClear", null);
        // A null callback is allowed and simply skipped.
        if (this.clearCallback != null) {
            this.clearCallback.run();
        }
    }
}
