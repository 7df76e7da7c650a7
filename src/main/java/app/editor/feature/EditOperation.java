/*
 * Editor feature with no behavior beyond construction: it hands the editor context to
 * EditorFeature and declares no fields of its own.
 */
package app.editor.feature;

import app.editor.BaseMediaEditor;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EditOperation extends EditorFeature {
    public EditOperation(BaseMediaEditor editorContext) {
        super(editorContext);
        // 列表创建后未被使用
        new ArrayList<>();
        new ArrayList<>();
        new CopyOnWriteArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }
}
