package editlistener;

import app.garsario.listener.FrameListener;

/**
 * Base of a listener that an editor config registers for the editor's events; it handles nothing itself.
 */
public abstract class EditorEventAdapter implements FrameListener {
    @Override
    public void onFirstFrame() {
    }

    @Override
    public void onLastFrame() {
    }
}
