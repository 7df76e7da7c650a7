/*
 * Holds the three views of a clip item layout, a corner container, an image and a mask view, as
 * final fields that a subclass fills once through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.corner.FrameContainer;

public abstract class ClipItemBinding extends ViewDataBinding {
    public final FrameContainer frameContainer;
    public final android.widget.ImageView imageView;
    public final View mask;

    public ClipItemBinding(Object _bindingComponent, View _root
            , FrameContainer frameContainer, ImageView imageView, View mask) {
        super(_bindingComponent, _root, 0);
        this.frameContainer = frameContainer;
        this.imageView = imageView;
        this.mask = mask;
    }
}
