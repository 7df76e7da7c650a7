/*
 * Holds fixed references to the views of one paged layout: a corner container, a top frame, two
 * icon views, two recycler lists, a segment button group and a ViewPager2. A subclass constructor
 * passes all of them once, and they are never reassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.widget.XSegmentButtonGroup;
import com.nordadex.vcus.widget.IconFontView;

public abstract class SegmentPagerBinding extends ViewDataBinding {

    public final FrameContainer fcContainer;
    public final FrameLayout topFrame;
    public final IconFontView firstIconView;
    public final IconFontView secondIconView;
    public final RecyclerView firstRecyclerView;
    public final RecyclerView secondRecyclerView;
    public final XSegmentButtonGroup selectGroup;
    public final ViewPager2 viewPager;


    /**
     * The two icons and the two lists are told apart only by position, so a caller that swaps them
     * still compiles.
     */
    public SegmentPagerBinding(Object _bindingComponent, View _root, FrameContainer fcContainer
              , FrameLayout topFrame
              , IconFontView firstIconView
              , IconFontView secondIconView
              , RecyclerView firstRecyclerView
              , RecyclerView secondRecyclerView
              , XSegmentButtonGroup selectGroup
              , ViewPager2 viewPager
        ) {
        // Zero observed fields, so the base class tracks none.
        super(_bindingComponent, _root, 0);
        this.fcContainer = fcContainer;
        this.topFrame = topFrame;
        this.firstIconView = firstIconView;
        this.secondIconView = secondIconView;
        this.firstRecyclerView = firstRecyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.selectGroup = selectGroup;
        this.viewPager = viewPager;
    }

}
