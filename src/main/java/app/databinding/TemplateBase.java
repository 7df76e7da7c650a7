/*
 * Abstract binding for a template screen holding seven views: a DataMaskContainer, a FrameLayout,
 * a LineSelectView, an IconFontView, an InnerRecyclerView, a RecyclerView and a ViewPager2, all
 * supplied by a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.nordadex.uikit.datamask.DataMaskContainer;
import com.nordadex.uikit.rv.LineSelectView;
import com.nordadex.vcus.widget.IconFontView;
import com.nordadex.vcus.widget.rv.InnerRecyclerView;

public abstract class TemplateBase extends ViewDataBinding {
    public final DataMaskContainer dataMask;
    public final FrameLayout flRoot;
    public final LineSelectView lineSelectView;
    public final IconFontView logoView;
    public final InnerRecyclerView bannerList;
    public final RecyclerView tagList;
    public final ViewPager2 pager;

    public TemplateBase(Object bindingComponent ,View root , 
    DataMaskContainer dataMask,
    FrameLayout flRoot,
    LineSelectView lineSelectView,
    IconFontView logoView,
    InnerRecyclerView bannerList,
    RecyclerView tagList,
    ViewPager2 pager){
        // The 0 local-field count means no observable fields are tracked, so subclasses need no
        // field-change handling.
        super(bindingComponent,root,0);
    this.dataMask=dataMask;
    this.flRoot=flRoot;
    this.lineSelectView=lineSelectView;
    this.logoView=logoView;
    this.bannerList=bannerList;
    this.tagList=tagList;
    this.pager=pager;
    }
}
