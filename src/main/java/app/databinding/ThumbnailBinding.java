package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.multilingual.SemiBoldTextView;

public abstract class ThumbnailBinding extends ViewDataBinding {
    @NonNull
    public final View maskView;
    @NonNull
    public final SemiBoldTextView labelView;
    @NonNull
    public final ImageView thumbnail;

    /**
     * Parameter order differs from field order. Thumbnail comes first, and subclasses must pass
     * views in this order.
     */
    public ThumbnailBinding(Object _bindingComponent, View _root
            , ImageView thumbnail
            , View maskView
            , SemiBoldTextView labelView
    ) {
        super(_bindingComponent, _root, 0);
        this.maskView = maskView;
        this.labelView = labelView;
        this.thumbnail = thumbnail;
    }
}
