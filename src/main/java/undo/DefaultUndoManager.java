/*
 * An undo manager that takes all its behaviour from MTUndoManager, unchanged.
 */
package undo;

import com.renvozo.library.mtmediakit.utils.undo.MTUndoManager;

public class DefaultUndoManager extends MTUndoManager {
}
