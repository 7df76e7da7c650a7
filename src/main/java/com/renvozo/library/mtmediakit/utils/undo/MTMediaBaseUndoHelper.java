/*
 * Base for undo helpers, with subclasses choosing the MTUndoManager type. The constructor asks the
 * subclass for a manager through createUndoManager, adds it to undoManagers and then creates an
 * MTEditHelper.
 */
package com.renvozo.library.mtmediakit.utils.undo;

import app.editor.MTEditHelper;

import java.util.LinkedList;

/**
 * 撤销处理帮助类
 */
public abstract class MTMediaBaseUndoHelper {

    /**
     * Public and mutable; the constructor puts the first manager here.
     */
    public LinkedList<MTUndoManager> undoManagers;

    public MTMediaBaseUndoHelper() {
        //初始化字段
        undoManagers = new LinkedList<>();
        boolean mainUndoManager = false;
        // The list is newly created and empty at this point, so the manager from createUndoManager
        // is always added.
        if (!undoManagers.isEmpty()) {
            for (int i = 0; i < undoManagers.size(); i++) {
                MTUndoManager undoManager = undoManagers.get(i);
                if (undoManager.type == 0) {
                    mainUndoManager = true;
                    break;
                }
            }
        }
        if (!mainUndoManager) {
            undoManagers.add(createUndoManager());
        }
        //查找主Manager
        if (!undoManagers.isEmpty()) {
            for (int i = 0; i < undoManagers.size(); i++) {
                MTUndoManager undoManager = undoManagers.get(i);
                if (undoManager.type == 0) {
                    break;
                }
            }
        }
        //创建EditHelper
        new MTEditHelper();
    }

    /**
     * Called from the base constructor, so an override runs before the subclass constructor body
     * and must not depend on subclass fields.
     */
    public abstract MTUndoManager createUndoManager();

    public enum ExtractTimeLineActionEnum {
        UNDO,   //撤销
        REDO,   //重做
        QUIT_TRANSACTION,
        RECORD
    }
}
