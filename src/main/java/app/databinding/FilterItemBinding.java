/*
 * Holds a filter item's corner container, image view and auto-fitting label as public final
 * fields, assigned once in the constructor in parameter order. Passing zero to the superclass
 * means no observable fields are watched.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.multilingual.AutoFitTextView;

public abstract class FilterItemBinding extends ViewDataBinding {
    @NonNull
    public final FrameContainer container;
    @NonNull
    public final ImageFilterView imageFilterView;
    @NonNull
    public final AutoFitTextView labelView;

    public FilterItemBinding(Object _bindingComponent, View _root
            , FrameContainer container
            , ImageFilterView imageFilterView
            , AutoFitTextView labelView
    ) {
        super(_bindingComponent, _root, 0);
        this.container = container;
        this.imageFilterView = imageFilterView;
        this.labelView = labelView;
    }
}
