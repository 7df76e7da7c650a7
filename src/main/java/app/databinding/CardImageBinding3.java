package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardImageBinding3 extends ViewDataBinding {
    public final CardView cardView;
    public final ImageView coverImage;
    public final ImageView badgeImage;

    /**
     * coverImage and badgeImage share a type, so a swapped argument still compiles and binds each
     * view to the other's field.
     */
    public CardImageBinding3(Object bindingComponent, View root, CardView cardView, ImageView coverImage, ImageView badgeImage) {
        super(bindingComponent, root, 0);
        this.cardView = cardView;
        this.coverImage = coverImage;
        this.badgeImage = badgeImage;
    }
}
