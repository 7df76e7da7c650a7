/*
 * Base for editor features: holds the shared editor context, its helper, the clip and group lists
 * and the player, with no-op lifecycle hooks for subclasses to override.
 */
package app.editor.feature;

import app.editor.BaseMediaEditor;
import app.editor.MTEditHelper;
import app.garsario.player.GarsaRioPlayer;
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip;
import com.renvozo.media.mtmvcore.MTMVGroup;
import com.renvozo.media.mtmvcore.MTMVTimeLine;

import java.util.List;

public abstract class EditorFeature {
    public BaseMediaEditor editorContext;
    public MTEditHelper editHelper;
    public List<MTMediaClip> mediaClips;
    public List<MTMVGroup> mvGroups;
    public GarsaRioPlayer player;

    /**
     * Only editorContext and editHelper are set here. mediaClips, mvGroups and player start null,
     * so isEditDisabled reports true until player is assigned.
     */
    public EditorFeature(BaseMediaEditor editor) {
        editorContext = editor;
        editHelper = editor.editor;
    }

    public final boolean isEditDisabled() {
        return player == null || player.isDisposed() || player.isReleased();
    }

    public final MTMVTimeLine getTimeLine() {
        return editorContext.getTimeline();
    }

    public void release() {
    }

    public void destroy() {
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onSizeChanged(int width, int height) {
    }
}
