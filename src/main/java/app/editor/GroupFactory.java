package app.editor;

import app.log.AppLogger;

import com.renvozo.library.mtmediakit.model.clip.MTMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVGroup;

/**
 * Builds the engine group of a media clip: one track per single clip, in the clip's order.
 */
public final class GroupFactory {
    /**
     * Returns null, releasing what was built, when a single clip's file can't be read or its track
     * can't be created.
     */
    public MTMVGroup createGroup(MTMediaClip mediaClip, BaseMediaEditor editor) {
        MTMVGroup group = MTMVGroup.CreateGroup(mediaClip.getDefClip().getStartPos());
        for (MTSingleMediaClip clip : mediaClip.getClips()) {
            MTITrack track = editor.editor.fillClipInfo(clip) ? editor.editor.createTrack(clip, editor.resourceConfig) : null;
            if (track == null) {
                AppLogger.warn("MTMediaEditor", "cannot create group, track is null, path:" + clip.getPath());
                group.release();
                return null;
            }
            group.addTrack(track);
        }
        return group;
    }
}
