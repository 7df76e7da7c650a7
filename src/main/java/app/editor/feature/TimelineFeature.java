/*
 * Editor feature that adds nothing to the inherited base.
 */
package app.editor.feature;

import app.editor.BaseMediaEditor;

public final class TimelineFeature extends EditorFeature {
    public TimelineFeature(BaseMediaEditor editor) {
        super(editor);
    }
}
