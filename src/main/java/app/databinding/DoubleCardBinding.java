/*
 * Holds fixed references to two card views and a corner container of one inflated layout, passed
 * once by a subclass constructor; the zero given to the base class means no observed fields are
 * tracked.
 */
package app.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.corner.FrameContainer;

public abstract class DoubleCardBinding extends ViewDataBinding {

    public final CardView primaryCard;
    public final CardView secondaryCard;
    public final FrameContainer containerView;


    public DoubleCardBinding(Object _bindingComponent, View _root, CardView primaryCard
              , CardView secondaryCard
              , FrameContainer containerView
        ) {
        super(_bindingComponent, _root, 0);
        this.primaryCard = primaryCard;
        this.secondaryCard = secondaryCard;
        this.containerView = containerView;
    }

}
