/*
 * Abstract binding base that keeps a FrameContainer, an ImageView and an AutoFitTextView from an
 * inflated layout as public final fields, each assigned once in the constructor, with 0 observable
 * local fields passed to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.multilingual.AutoFitTextView;

public abstract class TitleBaseBinding extends ViewDataBinding {
    public final FrameContainer frameContainer;
    public final ImageView imageView;
    public final AutoFitTextView titleText;

    public TitleBaseBinding(final Object bindingComponent, final View root, final FrameContainer frameContainer, final ImageView imageView, final AutoFitTextView titleText) {
        super(bindingComponent, root, 0);
        this.frameContainer = frameContainer;
        this.imageView = imageView;
        this.titleText = titleText;
    }
}
