/*
 * Holds fixed references to a cover image, a linear container and an auto-fit title text of one
 * inflated layout, passed once by a subclass; the zero given to the base means no observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.multilingual.AutoFitTextView;

public abstract class LinearItemBinding extends ViewDataBinding {

    public final ImageView coverImage;
    public final LinearLayout container;
    public final AutoFitTextView titleText;


    public LinearItemBinding(Object _bindingComponent, View _root, ImageView coverImage
              , LinearLayout container
              , AutoFitTextView titleText
        ) {
        super(_bindingComponent, _root, 0);
        this.coverImage = coverImage;
        this.container = container;
        this.titleText = titleText;
    }

}
