/*
 * A second MTUndoManager subclass that adds and overrides nothing of its parent.
 */
package undo;

import com.renvozo.library.mtmediakit.utils.undo.MTUndoManager;

public class SimpleUndoManager extends MTUndoManager {
}
