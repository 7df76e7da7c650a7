package com.renvozo.library.mtmediakit.utils.undo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 撤销数据管理器
 */

public class MTUndoManager {
    public final int type;
    /**
     * The recorded states, oldest first; the last one is the current state.
     */
    public final ArrayList<MTUndoData> undoStack;
    /**
     * The states stepped back from, the most recently undone last.
     */
    public final ArrayList<MTUndoData> redoStack;

    public MTUndoManager() {
        undoStack = new ArrayList<>(0);
        redoStack = new ArrayList<>(0);
        // type is always 0 here, the value the base helper looks for as its main manager.
        type = 0;
    }

    /**
     * Records the state after an edit. A new edit drops the states that were undone.
     */
    public void record(MTUndoData data) {
        undoStack.add(data);
        redoStack.clear();
    }

    public boolean canUndo() {
        return undoStack.size() > 1;
    }

    public boolean canRedo() {
        return !redoStack.isEmpty();
    }

    /**
     * Steps back one edit and returns the state before it, or null when nothing is left to undo.
     */
    public MTUndoData undo() {
        if (!canUndo()) {
            return null;
        }
        redoStack.add(undoStack.remove(undoStack.size() - 1));
        return undoStack.get(undoStack.size() - 1);
    }

    /**
     * Steps forward again over the last undone edit and returns the state after it, or null.
     */
    public MTUndoData redo() {
        if (!canRedo()) {
            return null;
        }
        MTUndoData data = redoStack.remove(redoStack.size() - 1);
        undoStack.add(data);
        return data;
    }

    public static class MTUndoData implements Serializable {
        public String tag;
        public Object data;
    }
}
