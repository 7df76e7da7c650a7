/*
 * Holds a thumbnail item's image, overlay mask and time label as public final fields. The
 * constructor takes thumbnail, mask, tvTime in that order. Because mask accepts any View, an
 * ImageView passed in the wrong position still compiles.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.multilingual.SemiBoldTextView;

public abstract class ThumbnailBinding extends ViewDataBinding {
    @NonNull
    public final View mask;
    @NonNull
    public final SemiBoldTextView tvTime;
    @NonNull
    public final ImageView thumbnail;

    public ThumbnailBinding(Object _bindingComponent, View _root
            , ImageView thumbnail
            , View mask
            , SemiBoldTextView tvTime
    ) {
        super(_bindingComponent, _root, 0);
        this.mask = mask;
        this.tvTime = tvTime;
        this.thumbnail = thumbnail;
    }
}
