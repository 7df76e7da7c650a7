package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.vcus.widget.RotateLoadingView;

public abstract class LoadingOverlayBinding extends ViewDataBinding {
    public final ImageView coverImage;
    public final FrameContainer loadingContainer;
    public final RotateLoadingView loadingView;
    public final ImageView iconImage;
    public final FrameLayout overlayFrame;

    /**
     * coverImage and iconImage are both ImageView, so passing them in swapped order still compiles
     * but binds the wrong views.
     */
    public LoadingOverlayBinding(Object bindingComponent, View root, FrameContainer loadingContainer, FrameLayout overlayFrame, ImageView coverImage, ImageView iconImage, RotateLoadingView loadingView) {
        super(bindingComponent, root, 0);
        this.loadingContainer  = loadingContainer;
        this.overlayFrame  = overlayFrame;
        this.coverImage  = coverImage;
        this.iconImage  = iconImage;
        this.loadingView = loadingView;
    }
}
