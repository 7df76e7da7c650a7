/*
 * Abstract base for a tips dialog binding. A subclass passes the card, images, layouts, text views
 * and video container to the constructor, which assigns each one to a final public field. The
 * fields are declared in a different order from the parameters, so match them by name when
 * editing.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.multilingual.SemiBoldTextView;
import com.nordadex.uikit.widget.PressImageView;
import com.nordadex.videokit.view.XVideoContainer;

public abstract class TipsDialogBinding extends ViewDataBinding {
    public final LinearLayout actionLayout;
    public final CardView cardView;
    /**
     * This is the only SemiBoldTextView parameter, so only a view of that type fits here.
     */
    public final SemiBoldTextView durationText;
    public final PressImageView pressImage;
    public final TextView subtitleText;
    public final ImageView thumbImage;
    public final TextView titleText;
    public final LinearLayout infoLayout;
    /**
     * This uses the videokit XVideoContainer, unlike the ListVideoContainer in the list item
     * bindings.
     */
    public final XVideoContainer videoContainer;

    /**
     * infoLayout and actionLayout are both LinearLayout, and titleText and subtitleText are both
     * TextView. A swapped argument among these compiles, but the wrong view gets bound.
     */
    public TipsDialogBinding(Object bindingComponent, View root, CardView cardView, ImageView thumbImage, PressImageView pressImage, LinearLayout infoLayout, LinearLayout actionLayout, TextView titleText, TextView subtitleText, SemiBoldTextView durationText, XVideoContainer videoContainer) {
        // The local field count is 0, so nothing is observed and the subclass's flags alone drive
        // rebinds.
        super(bindingComponent, root, 0);
        this.cardView  = cardView;
        this.thumbImage  = thumbImage;
        this.pressImage  = pressImage;
        this.infoLayout  = infoLayout;
        this.actionLayout  = actionLayout;
        this.titleText  = titleText;
        this.subtitleText  = subtitleText;
        this.durationText  = durationText;
        this.videoContainer  = videoContainer;
    }
}
