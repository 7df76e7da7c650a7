/*
 * Keeps the sheet's container, root layout, cancel and confirm icons, two lists and length label
 * as final fields. The constructor sets each once from views a subclass has already found. The
 * class itself binds no data.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.vcus.widget.IconFontView;

/**
 * Typed access to the segment_trim_page layout.
 */
public abstract class BaseBottomSheetBinding extends ViewDataBinding {
    public final FrameContainer frameContainer;
    public final FrameLayout rootLayout;
    public final IconFontView btnCancel;
    public final IconFontView btnConfirm;
    public final RecyclerView rvFrame;
    public final RecyclerView rvTab;
    public final TextView tvTrimLength;

    /**
     * The 0 given to ViewDataBinding declares no observable fields. rvFrame and rvTab are both
     * RecyclerView, so the compiler cannot catch them being passed in swapped order.
     */
    public BaseBottomSheetBinding(Object bindingComponent, View root, FrameContainer frameContainer, FrameLayout rootLayout, IconFontView btnCancel, IconFontView btnConfirm, RecyclerView rvFrame, RecyclerView rvTab, TextView tvTrimLength) {
        super(bindingComponent, root, 0);
        this.frameContainer = frameContainer;
        this.rootLayout = rootLayout;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.rvFrame = rvFrame;
        this.rvTab = rvTab;
        this.tvTrimLength = tvTrimLength;
    }
}
