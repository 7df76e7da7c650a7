/*
 * Exposes one ImageView and registers no observable fields, leaving view lookup and binding logic
 * to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;

    public ImageBinding(Object _bindingComponent, View _root
        , ImageView image
        ) {
        super(_bindingComponent, _root, 0);
        this.image = image;
    }

}
