/*
 * Callback contract for effect events and for clip resume and pause.
 */
package app.garsario.listener;

/**
 * 片段和特效事件监听
 */
public interface ClipListener {
    void onEffectEvent();

    void onClipResume();

    void onClipPause();
}
