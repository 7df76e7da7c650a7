package app.player;

import android.view.ViewGroup;

/**
 * The view settings of the player: the container that holds its view.
 */
public final class PlayerOverlay {
    public ViewGroup container;

    public PlayerOverlay(ViewGroup container) {
        this.container = container;
    }
}
