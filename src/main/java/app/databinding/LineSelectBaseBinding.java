/*
 * Holds final references to the views of a line-selection screen: two FrameLayouts, a
 * LineSelectView, a DataMaskContainer, a RecyclerView and a ViewPager2. It also holds a
 * ViewStubProxy for a stub that is inflated later. The constructor only stores what a subclass
 * passes in and tracks no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.nordadex.uikit.datamask.DataMaskContainer;
import com.nordadex.uikit.rv.LineSelectView;

public abstract class LineSelectBaseBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flLowTips;
    @NonNull
    public final FrameLayout flTitle;
    @NonNull
    public final LineSelectView lineSelectView;
    @NonNull
    public final DataMaskContainer dataMask;
    /**
     * This is a proxy rather than a view because a ViewStub is replaced by its inflated layout.
     * The inflated view is reached through this proxy.
     */
    @NonNull
    public final androidx.databinding.ViewStubProxy recommendGuide;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ViewPager2 viewPager;

    public LineSelectBaseBinding(Object bindingComponent, View root, FrameLayout flLowTips, FrameLayout flTitle, LineSelectView lineSelectView, DataMaskContainer dataMask, androidx.databinding.ViewStubProxy recommendGuide, RecyclerView recyclerView, ViewPager2 viewPager) {
        super(bindingComponent, root, 0);
        this.flLowTips = flLowTips;
        this.flTitle =  flTitle;
        this.lineSelectView =  lineSelectView;
        this.dataMask =  dataMask;
        this.recommendGuide =  recommendGuide;
        this.recyclerView =  recyclerView;
        this.viewPager =  viewPager;
    }

}
