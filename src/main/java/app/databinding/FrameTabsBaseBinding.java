/*
 * Holds final references to a corner container, two FrameLayouts and three icon views of a tabs
 * layout. They are filled once in the constructor for subclasses and callers to use directly.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.vcus.widget.IconFontView;

public abstract class FrameTabsBaseBinding extends ViewDataBinding {
    @NonNull
    public final FrameContainer frameContainer;
    @NonNull
    public final FrameLayout flTitle;
    @NonNull
    public final FrameLayout secondFrame;
    @NonNull
    public final IconFontView ifClose;
    @NonNull
    public final IconFontView secondIcon;
    @NonNull
    public final IconFontView thirdIcon;

    public FrameTabsBaseBinding(Object bindingComponent, View root, FrameContainer frameContainer, FrameLayout flTitle, FrameLayout secondFrame, IconFontView ifClose, IconFontView secondIcon, IconFontView thirdIcon) {
        // Passes 0 as the count of observable local fields, so this binding registers no field
        // listeners.
        super(bindingComponent, root, 0);
        this.frameContainer = frameContainer;
        this.flTitle =  flTitle;
        this.secondFrame =  secondFrame;
        this.ifClose =  ifClose;
        this.secondIcon =  secondIcon;
        this.thirdIcon =  thirdIcon;
    }

}
