/*
 * Checks DefaultUndoManager as a stack of recorded states. The first record is a base with nothing
 * before it, undo and redo step between records, and a record made after an undo discards what
 * could have been redone.
 */
package com.renvozo.library.mtmediakit.utils.undo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import undo.DefaultUndoManager;

public class UndoManagerTest {

    private static MTUndoManager.MTUndoData state(String tag) {
        MTUndoManager.MTUndoData data = new MTUndoManager.MTUndoData();
        data.tag = tag;
        return data;
    }

    @Test
    public void undoRestoresTheStateBeforeAnEditAndANewEditDropsTheRedo() {
        MTUndoManager manager = new DefaultUndoManager();
        manager.record(state("start"));
        assertNull(manager.undo());
        manager.record(state("filter added"));
        manager.record(state("filter removed"));
        assertEquals("filter added", manager.undo().tag);
        assertEquals("start", manager.undo().tag);
        assertEquals("filter added", manager.redo().tag);
        manager.record(state("sticker added"));
        assertFalse(manager.canRedo());
        // The stack is now start, filter added, sticker added, so one undo lands on filter added.
        assertEquals("filter added", manager.undo().tag);
    }
}
