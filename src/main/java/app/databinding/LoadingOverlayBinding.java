/*
 * Holds the views of a loading overlay, which the inflating subclass supplies: a FrameContainer, a
 * FrameLayout, two ImageViews and a RotateLoadingView.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.vcus.widget.RotateLoadingView;

public abstract class LoadingOverlayBinding extends ViewDataBinding {
    public final ImageView ivDownload;
    public final FrameContainer loadingContainer;
    public final RotateLoadingView rlvLoading;
    public final ImageView iconImage;
    public final FrameLayout overlayFrame;

    /**
     * ivDownload and iconImage are both ImageView, so passing them in swapped order still compiles
     * but binds the wrong views.
     */
    public LoadingOverlayBinding(Object bindingComponent, View root, FrameContainer loadingContainer, FrameLayout overlayFrame, ImageView ivDownload, ImageView iconImage, RotateLoadingView rlvLoading) {
        // Zero local fields means the binding observes no data. The fields are assigned by name,
        // so the parameter order matters only to callers.
        super(bindingComponent, root, 0);
        this.loadingContainer  = loadingContainer;
        this.overlayFrame  = overlayFrame;
        this.ivDownload  = ivDownload;
        this.iconImage  = iconImage;
        this.rlvLoading = rlvLoading;
    }
}
