/*
 * Undo helper backed by a DefaultUndoManager, which the implicit super() call adds before this
 * constructor touches EditorManager and creates an MTEditHelper.
 */
package com.renvozo.library.mtmediakit.utils.undo;

import app.editor.EditorManager;
import ar.beldarex.ArManager;
import app.editor.MTEditHelper;

import undo.DefaultUndoManager;

/**
 * 默认的撤销重做操作逻辑
 */
public final class MTMediaDefaultUndoHelper extends MTMediaBaseUndoHelper {

    public MTMediaDefaultUndoHelper(ArManager arEngine) {
        EditorManager.getInstance();
        new MTEditHelper();
    }

    @Override
    public final MTUndoManager createUndoManager() {
        return new DefaultUndoManager();
    }
}
