/*
 * Abstract binding for a studio toolbar. It holds a FrameContainer, five IconFontViews, left and
 * right LinearLayout panels and a StudioTimelineView, all supplied by a subclass constructor in
 * that parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.vcus.widget.IconFontView;
import com.nordadex.vcus.widget.timline.StudioTimelineView;

public abstract class StudioToolbarBinding extends ViewDataBinding {
    public final FrameContainer fcContainer;
    public final IconFontView iconUndo;
    public final IconFontView iconRedo;
    public final IconFontView iconPlay;
    public final IconFontView iconSplit;
    public final IconFontView iconDelete;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    public final StudioTimelineView timelineView;

    public StudioToolbarBinding(Object bindingComponent ,View root , 
    FrameContainer fcContainer,
    IconFontView iconUndo,
    IconFontView iconRedo,
    IconFontView iconPlay,
    IconFontView iconSplit,
    IconFontView iconDelete,
    LinearLayout leftPanel,
    LinearLayout rightPanel,
    StudioTimelineView timelineView){
        // Passing 0 as the local field count means ViewDataBinding allocates no observable-field
        // listeners for this binding.
        super(bindingComponent,root,0);
    // Each field is final, so the set of views is fixed for the binding's lifetime.
    this.fcContainer=fcContainer;
    this.iconUndo=iconUndo;
    this.iconRedo=iconRedo;
    this.iconPlay=iconPlay;
    this.iconSplit=iconSplit;
    this.iconDelete=iconDelete;
    this.leftPanel=leftPanel;
    this.rightPanel=rightPanel;
    this.timelineView=timelineView;
    }
}
