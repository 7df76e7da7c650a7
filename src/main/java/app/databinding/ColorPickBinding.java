/*
 * Holds the five views of a color-pick layout as public final fields for callers to use directly,
 * with no bound expressions of its own. The constructor takes the views in a different order from
 * the fields: card, pick view, image, gesture view, frame.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.nordadex.vcus.widget.gesture.ColorPickView;
import com.nordadex.vcus.widget.gesture.DecorateGestureView;

public abstract class ColorPickBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ColorPickView colorPickView;
    @NonNull
    public final DecorateGestureView gestureView;
    @NonNull
    public final ImageView imageView;

    public ColorPickBinding(Object _bindingComponent, View _root
            , CardView cardView
            , ColorPickView colorPickView
            , ImageView imageView
            , DecorateGestureView gestureView
            , FrameLayout frameLayout
    ) {
        // Zero tells the binding library there are no observable fields to watch, so onFieldChange
        // has nothing to track.
        super(_bindingComponent, _root, 0);
        this.frameLayout = frameLayout;
        this.cardView = cardView;
        this.colorPickView = colorPickView;
        this.gestureView = gestureView;
        this.imageView = imageView;
    }
}
