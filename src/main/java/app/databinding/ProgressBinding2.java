package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.multilingual.AutoFitTextView;
import com.nordadex.vcus.widget.VcusProgressView;

public abstract class ProgressBinding2 extends ViewDataBinding {
    public final FrameLayout containerFrame;
    public final FrameLayout overlayFrame;
    public final VcusProgressView progressView;
    public final AutoFitTextView titleText;

    /**
     * containerFrame and overlayFrame are both FrameLayout. Keep them in this order, because a
     * swap would still compile.
     */
    public ProgressBinding2(Object bindingComponent, View root, FrameLayout containerFrame, FrameLayout overlayFrame, VcusProgressView progressView, AutoFitTextView titleText) {
        super(bindingComponent, root, 0);
        this.containerFrame = containerFrame;
        this.overlayFrame = overlayFrame;
        this.progressView = progressView;
        this.titleText = titleText;
    }
}
