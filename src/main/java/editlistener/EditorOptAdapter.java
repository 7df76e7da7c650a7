package editlistener;

/**
 * Base of a listener that an editor config registers for the editor's options; it handles nothing itself.
 */
public abstract class EditorOptAdapter {
}
