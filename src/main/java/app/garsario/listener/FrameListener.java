/*
 * Callback contract with one event for the first frame and one for the last.
 */
package app.garsario.listener;

/**
 * 首帧和末帧事件监听
 */
public interface FrameListener {
    void onFirstFrame();

    void onLastFrame();
}
