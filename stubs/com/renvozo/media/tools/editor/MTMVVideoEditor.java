// Stands in for the media core's video editor tool (the native cutter and reverser that the
// editor's reverse job and the media tools drive), as far as the player and timeline editor name
// it: the tool itself and the listener told of its progress.
package com.renvozo.media.tools.editor;

public abstract class MTMVVideoEditor {
    public interface MTMVVideoEditorListener {
        void videoEditorProgressBegan(MTMVVideoEditor editor);

        void videoEditorProgressChanged(MTMVVideoEditor editor, double current, double total);

        void videoEditorProgressEnded(MTMVVideoEditor editor);

        void videoEditorProgressCanceled(MTMVVideoEditor editor);

        void notifyEditFailed(MTMVVideoEditor editor, double current, double total);
    }
}
