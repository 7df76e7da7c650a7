/*
 * Abstract binding holder for a layout with a corner container, two icon-font views and a
 * RecyclerView. A subclass looks the four views up and passes them in, and they then stay fixed as
 * final fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.vcus.widget.IconFontView;

public abstract class CategoryBaseBinding extends ViewDataBinding {
    public final FrameContainer fcContainer;
    public final IconFontView iconFirst;
    public final IconFontView iconSecond;
    public final RecyclerView recyclerView;

    public CategoryBaseBinding(Object _bindingComponent, View _root
        , FrameContainer fcContainer
        , IconFontView iconFirst
        , IconFontView iconSecond
        , RecyclerView recyclerView
    ) {
        // The 0 is the number of local observable fields, so this binding registers no change
        // listeners.
        super(_bindingComponent, _root, 0);
        this.fcContainer = fcContainer;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.recyclerView = recyclerView;
    }

}
