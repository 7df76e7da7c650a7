package app.ar.animation;

import app.garsario.player.GarsaRioPlayer;

import com.renvozo.library.mtmediakit.ar.animation.MTARAnimation;
import com.renvozo.media.mtmvcore.MTMVTimeLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the AR animations laid on the timeline of the current player.
 */
public final class ArAnimationEditor {
    public GarsaRioPlayer player;
    public MTMVTimeLine timeline;
    public final List<MTARAnimation> animations = new ArrayList<>();
}
