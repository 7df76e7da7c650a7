/*
 * Editor feature whose destroy override only writes a debug and an info log line, without calling
 * the base destroy.
 */
package app.editor.feature;

import app.editor.BaseMediaEditor;
import app.log.AppLogger;

public final class UndoActionEdit extends EditorFeature {

    public UndoActionEdit(BaseMediaEditor context) {
        super(context);
    }

    @Override
    public final void destroy() {
        AppLogger.d("MTUndoActionEdit", "endExportOrImport");
        AppLogger.i("MTUndoActionEdit", "onShutDown");
    }

}
