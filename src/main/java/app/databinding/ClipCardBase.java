/*
 * Holds fixed references to a corner container, a thumbnail, day and month auto-fit text views and
 * an info text. ClipCardItemBinding fills them from its mapped view array and then styles the
 * container.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.multilingual.AutoFitTextView;

public abstract class ClipCardBase extends ViewDataBinding {

    public final FrameContainer rootContainer;
    public final ImageView thumbnailView;
    public final AutoFitTextView dayText;
    public final TextView infoText;
    public final AutoFitTextView monthText;


    public ClipCardBase(Object _bindingComponent, View _root, FrameContainer rootContainer
              , ImageView thumbnailView
              , AutoFitTextView dayText
              , TextView infoText
              , AutoFitTextView monthText
        ) {
        // No observed fields are declared, so the base class tracks none.
        super(_bindingComponent, _root, 0);
        this.rootContainer = rootContainer;
        this.thumbnailView = thumbnailView;
        this.dayText = dayText;
        this.infoText = infoText;
        this.monthText = monthText;
    }

}
