package editlistener;

/**
 * Base of a listener that an editor config registers for the editor's listeners; it handles nothing itself.
 */
public abstract class EditorListenerAdapter {
}
