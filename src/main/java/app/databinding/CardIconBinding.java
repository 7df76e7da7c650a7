/*
 * Holds fixed references to a card, two image views and a rotating loading view of one inflated
 * layout; a subclass passes all four in once through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.nordadex.vcus.widget.RotateLoadingView;

public abstract class CardIconBinding extends ViewDataBinding {

    public final CardView cardView;
    public final ImageView iconView;
    public final ImageView thumbnailView;
    public final RotateLoadingView loadingView;


    public CardIconBinding(Object _bindingComponent, View _root, CardView cardView
              , ImageView iconView
              , ImageView thumbnailView
              , RotateLoadingView loadingView
        ) {
        // The 0 tells the base binding class there are no observed fields to track.
        super(_bindingComponent, _root, 0);
        this.cardView = cardView;
        this.iconView = iconView;
        this.thumbnailView = thumbnailView;
        this.loadingView = loadingView;
    }

}
