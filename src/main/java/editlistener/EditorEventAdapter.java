package editlistener;

/**
 * Base of a listener that an editor config registers for the editor's events; it handles nothing itself.
 */
public abstract class EditorEventAdapter {
}
