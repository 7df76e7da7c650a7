/*
 * Base class for renderer callbacks. The lifecycle hooks pause, resume, dispose, render, resize
 * and create are empty by default. Gesture and touch handling, render-view toggle listeners,
 * offscreen FBO reset and the background-saving query are abstract and must be written by every
 * subclass.
 */
package render;

import com.renvozo.mtmvcore.backend.android.ToggleRenderViewListener;

/**
 * 渲染回调
 */
public abstract class RenderCallback {

    public void pause() {
    }

    public void resume() {
    }

    public void dispose() {
    }

    public abstract boolean isBackgroundSaving();

    public void render() {
    }

    public void resize(int width, int height) {
    }

    public void create(int width, int height) {

    }

    public abstract void handleRotation(int finger, float degree);

    public abstract void handleTap(int x, float pointerX, float pointerY);

    //长按
    public abstract void handleLongPress(int pointer, float pointerX, float pointerY);

    public abstract void handlePinch(int scale, float distance);

    public abstract void handlePan(int x, float pointerX, float pointerY, float deltaX, float deltaY);

    public abstract void addToggleRenderViewListener(ToggleRenderViewListener listener);

    public abstract void removeToggleRenderViewListener(ToggleRenderViewListener listener);

    /**
     * The flag tells the implementation whether the GL context was lost before the FBO reset.
     */
    public abstract void requestResetFboInOffscreenGlEnv(boolean isGlContextLost);

    public abstract void touchDown(int trackId, float screenX, float screenY);

    public abstract void touchMove(int[] trackId, float[] x, float[] y);

    public abstract void touchUp(int trackId, float screenX, float screenY);

    public abstract void touchCancel(int[] trackId, float[] x, float[] y);
}
