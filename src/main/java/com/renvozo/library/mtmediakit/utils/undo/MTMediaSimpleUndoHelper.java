/*
 * Undo helper whose base constructor adds a SimpleUndoManager as its manager.
 */
package com.renvozo.library.mtmediakit.utils.undo;

import undo.SimpleUndoManager;

/**
 * 简单的撤销重做操作逻辑
 */
public final class MTMediaSimpleUndoHelper extends MTMediaBaseUndoHelper {

    @Override
    public final MTUndoManager createUndoManager() {
        return new SimpleUndoManager();
    }

}
