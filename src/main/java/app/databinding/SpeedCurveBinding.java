/*
 * Holds the six views of a speed curve panel as public final fields: a corner container, cancel
 * and confirm icons, a clip list, a tab group and a pager. The constructor assigns each parameter
 * to its field once. SpeedCurveBindingImpl supplies the views from the layout and rounds
 * fcContainer.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.widget.XSegmentButtonGroup;
import com.nordadex.vcus.widget.IconFontView;

public abstract class SpeedCurveBinding extends ViewDataBinding {
    @NonNull
    public final IconFontView cancelButton;
    @NonNull
    public final FrameContainer fcContainer;
    @NonNull
    public final IconFontView confirmButton;
    @NonNull
    public final RecyclerView clipsList;
    @NonNull
    public final XSegmentButtonGroup tabGroup;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Order is fcContainer, cancel, confirm, list, tabs, pager, which differs from field order. The
     * two IconFontView parameters can be swapped without a compile error.
     */
    public SpeedCurveBinding(Object _bindingComponent, View _root
            , FrameContainer fcContainer
            , IconFontView cancelButton
            , IconFontView confirmButton
            , RecyclerView clipsList
            , XSegmentButtonGroup tabGroup
            , ViewPager2 viewPager
    ) {
        // Zero local fields: nothing observable is registered, so rebinding happens only through
        // invalidateAll.
        super(_bindingComponent, _root, 0);
        this.fcContainer = fcContainer;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.clipsList = clipsList;
        this.tabGroup = tabGroup;
        this.viewPager = viewPager;
    }
}
