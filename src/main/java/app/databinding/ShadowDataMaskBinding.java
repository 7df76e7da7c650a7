/*
 * Binds a nested-scroll list layout with a shadow strip. mapBindings fills four slots: the data
 * mask and recycler by id (slots 2 and 3), and the root NestedScrollVerticalLayout (slot 0) and
 * the shadow view (slot 1) by binding tag. The root goes to the base class, the shadow view is
 * kept here, and the first rebind draws a shadow on it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.datamask.DataMaskContainer;
import com.nordadex.vcus.widget.NestedScrollVerticalLayout;
import com.nordadex.vcus.widget.VcusBindingAdapterKt;
import com.nordadex.vcus.widget.rv.InnerRecyclerView;

public final class ShadowDataMaskBinding extends NestedScrollBaseBinding  {

    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.dataMask, 2);
        viewIds.put(R.id.rv, 3);
    }

    public long dirtyFlags = -1;
    /**
     * The slot 1 view, found by binding tag; executeBindings is its only user here.
     */
    public final View shadowView;

    public ShadowDataMaskBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, viewIds));
    }

    private ShadowDataMaskBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (DataMaskContainer) bindings[2]
, (NestedScrollVerticalLayout) bindings[0]
, (InnerRecyclerView) bindings[3]
);
        this.shadowView = (View) bindings[1];
        this.shadowView.setTag(null);
        this.refresh.setTag(null);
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
        long dirtyFlags = 0;
        // Copying and zeroing under the lock gives a consistent read of the long, so a rebind
        // requested meanwhile sees either the cleared value or the new flag.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
        // shadowTB gets black50 and then transparent, both resolved through the shadow view's
        // context, with false as the last argument.
        VcusBindingAdapterKt.shadowTB(this.shadowView, getColorFromResource(this.shadowView, R.color.black50), getColorFromResource(this.shadowView, R.color.transparent), false);
        }
    }
}
