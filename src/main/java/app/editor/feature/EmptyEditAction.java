/*
 * Editor feature that only passes its editor to the base class and adds no behaviour of its own.
 */
package app.editor.feature;

import app.editor.BaseMediaEditor;

public final class EmptyEditAction extends EditorFeature {

    public EmptyEditAction(BaseMediaEditor context) {
        super(context);
    }
}
