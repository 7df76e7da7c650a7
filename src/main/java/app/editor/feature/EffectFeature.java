/*
 * Editor feature that adds nothing to the inherited base.
 */
package app.editor.feature;

import app.editor.BaseMediaEditor;

public final class EffectFeature extends EditorFeature {
    public EffectFeature(BaseMediaEditor editor) {
        super(editor);
    }
}
