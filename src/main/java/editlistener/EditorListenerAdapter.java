package editlistener;

import app.garsario.listener.ClipListener;

/**
 * Base of a listener that an editor config registers for the editor's listeners; it handles nothing itself.
 */
public abstract class EditorListenerAdapter implements ClipListener {
    @Override
    public void onEffectEvent() {
    }

    @Override
    public void onClipResume() {
    }

    @Override
    public void onClipPause() {
    }
}
