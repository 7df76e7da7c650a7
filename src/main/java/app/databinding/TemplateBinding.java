/*
 * Binds the template screen layout. mapBindings fills ten slots: nine by id from viewIds (slots 1
 * to 9) and the root DataMaskContainer by binding tag in slot 0. Seven of the views go to
 * TemplateBase, three more are cast locally, and only the root's tag needs clearing. There are no
 * variables or constant expressions, so a rebind only clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.miraclevision.vcus.R;
import com.nordadex.uikit.datamask.DataMaskContainer;
import com.nordadex.uikit.rv.LineSelectView;
import com.nordadex.vcus.widget.IconFontView;
import com.nordadex.vcus.widget.rv.InnerRecyclerView;

public final class TemplateBinding extends TemplateBase  {

    /**
     * Slot numbers here must match the indexes read in the private constructor; for example, vp
     * maps to 8, which becomes pager.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.flRoot, 1);
        viewIds.put(R.id.coordinator, 2);
        viewIds.put(R.id.appbarLayout, 3);
        viewIds.put(R.id.collapsing, 4);
        viewIds.put(R.id.rvBanner, 5);
        viewIds.put(R.id.rvTemplateTag, 6);
        viewIds.put(R.id.lineSelectView, 7);
        viewIds.put(R.id.vp, 8);
        viewIds.put(R.id.logo, 9);
    }

    public long dirtyFlags = -1;

    public TemplateBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 10, null, viewIds));
    }

    private TemplateBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow TemplateBase's parameter order, not slot order: lineSelectView (7) and
        // logo (9) come before rvBanner (5), which becomes bannerList, and rvTemplateTag (6),
        // which becomes tagList.
        super(bindingComponent, view, (DataMaskContainer) bindings[0]
, (FrameLayout) bindings[1]
, (LineSelectView) bindings[7]
, (IconFontView) bindings[9]
, (InnerRecyclerView) bindings[5]
, (RecyclerView) bindings[6]
, (ViewPager2) bindings[8]
);
        // Bound by id but not kept as fields
        AppBarLayout appBarLayout = (AppBarLayout) bindings[3];
        CollapsingToolbarLayout collapsingLayout = (CollapsingToolbarLayout) bindings[4];
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[2];
        // Only slot 0 was found by tag, so it is the single view whose binding tag is cleared.
        this.dataMask.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return !(dirtyFlags == 0) ;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable){
        return true;
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
