package app.ar.timeline;

import app.garsario.player.GarsaRioPlayer;

import com.renvozo.library.mtmediakit.ar.transition.MTARTransition;
import com.renvozo.library.mtmediakit.model.MTClipWrap;
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip;
import com.renvozo.media.mtmvcore.MTMVGroup;
import com.renvozo.media.mtmvcore.MTMVTimeLine;
import com.renvozo.mvar.MTARTransitionAction;

import java.util.List;

/**
 * Edits the AR transitions of the current player's timeline.
 */
public final class ArTimelineEditor {
    public GarsaRioPlayer player;
    public MTMVTimeLine timeline;

    public MTARTransitionAction createAction(String configPath) {
        return MTARTransitionAction.createWithConfig(configPath);
    }

    /**
     * Lays the transition on the timeline: mode 0 before the first group, mode 1 after the group
     * before index (the last one when index is the group count), mode 2 before the group at index.
     *
     * @return the transition, or null when there is no such group
     */
    public MTARTransition addTransition(int index, MTARTransitionAction action, int mode) {
        if (isReleased() || action == null) {
            return null;
        }
        MTMVGroup[] groups = timeline.getWeakGroups();
        int at = mode == 1 ? index - 1 : index;
        if (at < 0 || at >= groups.length || !timeline.setTransition(groups[at], mode, action)) {
            return null;
        }
        MTARTransition transition = new MTARTransition(groups[at].getGroupID(), mode);
        transition.setTimeLine(timeline, player);
        return transition;
    }

    /**
     * The wrap of the first of the clips that the player's editor holds, or null.
     */
    public MTClipWrap findFirstClipWrap(List<MTMediaClip> clips) {
        for (MTMediaClip clip : clips) {
            MTClipWrap wrap = clip == null || isReleased() ? null : player.getEditor().getClipWrap(clip.getDefClip().getClipId());
            if (wrap != null) {
                return wrap;
            }
        }
        return null;
    }

    public void clearTransitions() {
        if (timeline != null) {
            timeline.clearTransitions();
        }
    }

    /**
     * Lets go of the player and its timeline; the next data change hands them on again.
     */
    public void release() {
        player = null;
        timeline = null;
    }

    public boolean isReleased() {
        return player == null || player.isReleased();
    }
}
