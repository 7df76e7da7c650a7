package com.renvozo.media.tools.editor;

import android.content.Context;

/** Gives a new video editor for one file at a time. */
public final class VideoEditorFactory {
    private VideoEditorFactory() {
    }

    public static MTMVVideoEditor obtainVideoEditor(Context context) {
        return new VideoFilterEdit(context);
    }
}
