package app.garsario.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;


/**
 * Views used by the player; release nulls every field except overlayView.
 */
public final class PlayerViewHolder {
    public FrameLayout container;

    public View view;

    public ImageView coverView;

    public View overlayView;
}
