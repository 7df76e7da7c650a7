/*
 * Binds the slomo_tag_page layout. The id table sends four views to slots 1 to 4 of a five-slot
 * array, with slot 0 being the root FrameLayout. The private constructor passes the data mask
 * container, title frame, recycler view and refresh layout on to the base class. Binding state is
 * a single dirty flag guarded by the object's lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.databinding.RefreshListBinding;

import com.miraclevision.vcus.R;

/**
 * Binds the slomo_tag_page layout; it has no variables, so a pass only clears the dirty flag.
 */
public final class SlomoTagPageBinding extends RefreshListBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dataMask, 1);
        sViewsWithIds.put(R.id.flTitle, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.scroll, 4);
    }

    public SlomoTagPageBinding(DataBindingComponent bindingComponent, View root) {
        // The slot count 5 covers the root plus the four ids in sViewsWithIds; adding a view means
        // raising this number and adding a cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private SlomoTagPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.nordadex.uikit.datamask.DataMaskContainer) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (com.nordadex.vcus.widget.rv.InnerRecyclerView) bindings[3]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4]
            );
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The flag is set under the lock before requestRebind runs outside it, so the pass
                // that call schedules finds work pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
