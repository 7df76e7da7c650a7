/*
 * Binds a layout whose root is a pull-to-refresh container holding a data mask container and an
 * inner recycler list. Both children are found by id and passed to DataMaskRecyclerBinding. The
 * root's tag is cleared, the binding is registered on the root and it is marked dirty. With no
 * variables or styling, executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.datamask.DataMaskContainer;
import com.nordadex.vcus.widget.rv.InnerRecyclerView;

public final class DataMaskListBinding extends DataMaskRecyclerBinding  {

    public long dirtyFlags = -1;

    public static final SparseIntArray viewIdIndices;

    static {
        // The two ids map to slots 1 and 2; slot 0 is the tagged root, which gives the three-slot
        // array below.
        viewIdIndices = new SparseIntArray();

        viewIdIndices.put(R.id.dataMask, 1);
        viewIdIndices.put(R.id.rv, 2);
    }

    public DataMaskListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdIndices));
    }

    private DataMaskListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, ((DataMaskContainer) bindings[1])
            , ((InnerRecyclerView) bindings[2])
            );
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field: nothing is observed, so no change can trigger a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
