/*
 * Abstract binding base for a loading cover layout. A subclass constructor passes in the two
 * frames, the progress view and the title text, and this constructor stores each one in a final
 * public field. Callers then reach these views by type, without any lookup.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.multilingual.AutoFitTextView;
import com.nordadex.vcus.widget.VcusProgressView;

public abstract class ProgressLoadingCoverBinding extends ViewDataBinding {
    public final FrameLayout containerFrame;
    public final FrameLayout flContent;
    public final VcusProgressView ivLogo;
    public final AutoFitTextView titleText;

    /**
     * containerFrame and flContent are both FrameLayout. Keep them in this order, because a
     * swap would still compile.
     */
    public ProgressLoadingCoverBinding(Object bindingComponent, View root, FrameLayout containerFrame, FrameLayout flContent, VcusProgressView ivLogo, AutoFitTextView titleText) {
        // A local field count of 0 means the base class tracks no observable fields for this
        // layout.
        super(bindingComponent, root, 0);
        this.containerFrame = containerFrame;
        this.flContent = flContent;
        this.ivLogo = ivLogo;
        this.titleText = titleText;
    }
}
