package app.editor.feature;

import app.editor.BaseMediaEditor;
import app.log.Logger2;

public final class UndoActionEdit extends EditorFeature {

    public UndoActionEdit(BaseMediaEditor context) {
        super(context);
    }

    /**
     * Only writes two log lines; this feature holds no state to release.
     */
    @Override
    public final void destroy() {
        Logger2.d("MTUndoActionEdit", "endExportOrImport");
        Logger2.i("MTUndoActionEdit", "onShutDown");
    }

}
