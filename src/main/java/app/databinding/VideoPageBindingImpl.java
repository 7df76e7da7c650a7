/*
 * Binds a video page list. The SmartRefreshLayout root in slot 0 is found by tag, and the data
 * mask and recycler in slots 1 and 2 are found by id and passed to DataMaskRecyclerBaseBinding.
 * With no variables or constant expressions, executeBindings only zeroes dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.datamask.DataMaskContainer;
import com.nordadex.vcus.widget.rv.InnerRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class VideoPageBindingImpl extends DataMaskRecyclerBaseBinding  {

    /**
     * Slot 0 is absent from this map because the root is located by its binding tag, which the
     * constructor then clears.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.dataMask, 1);
        viewIds.put(R.id.rv, 2);
    }

    public long dirtyFlags = -1;

    public VideoPageBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, viewIds));
    }

    private VideoPageBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (DataMaskContainer) bindings[1]
, (InnerRecyclerView) bindings[2]
);
        ((SmartRefreshLayout) bindings[0]).setTag(null);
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
            // True from construction until the first executeBindings, since the constructor ends
            // with invalidateAll.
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
