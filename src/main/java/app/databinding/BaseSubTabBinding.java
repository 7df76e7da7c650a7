/*
 * Holds the six views of a sub-tab panel; SubTabBinding builds it from mapped layout slots and
 * rounds the top corners of fcContainer when it binds.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.rv.LineSelectView;
import com.nordadex.vcus.widget.IconFontView;

/**
 * Holds the views of a sub-tab panel: fcContainer, cancel and confirm buttons, tab selector, tab
 * list and pager.
 */
public abstract class BaseSubTabBinding extends ViewDataBinding {
    @NonNull
    public final FrameContainer fcContainer;
    @NonNull
    public final IconFontView cancelButton;
    @NonNull
    public final IconFontView confirmButton;
    @NonNull
    public final LineSelectView subTabSelector;
    @NonNull
    public final RecyclerView subTabList;
    @NonNull
    public final ViewPager2 subPager;

    /**
     * Argument order differs from slot order: SubTabBinding passes slot 5 as subTabSelector before
     * slot 4 as subTabList, so both call sites must agree on which slot holds which view.
     */
    public BaseSubTabBinding(Object _bindingComponent, View _root
        , FrameContainer fcContainer
        , IconFontView cancelButton
        , IconFontView confirmButton
        , LineSelectView subTabSelector
        , RecyclerView subTabList
        , ViewPager2 subPager
        ) {
        // With 0 observable fields registered, no field change ever leads to onFieldChange in a
        // subclass.
        super(_bindingComponent, _root, 0);
        this.fcContainer = fcContainer;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.subTabSelector = subTabSelector;
        this.subTabList = subTabList;
        this.subPager = subPager;
    }

}
