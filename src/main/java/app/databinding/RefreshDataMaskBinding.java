/*
 * Binds a pull-to-refresh list layout. The SmartRefreshLayout root in slot 0 is found by its
 * binding tag, and the data mask in slot 1 and the recycler in slot 2 are taken by id. The layout
 * has no variables and no constant expressions, so invalidateAll only marks bit 0x1 and schedules
 * a rebind, and executeBindings just clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.datamask.DataMaskContainer;
import com.nordadex.vcus.widget.rv.InnerRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class RefreshDataMaskBinding extends DataMaskRecyclerLayoutBinding  {

    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.dataMask, 1);
        viewIds.put(R.id.rv, 2);
    }

    public long dirtyFlags = -1;

    public RefreshDataMaskBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, viewIds));
    }

    private RefreshDataMaskBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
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
            // Setting 0x1 makes hasPendingBindings true until executeBindings resets the flags to
            // 0.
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
        // Returns true for any variableId and stores nothing.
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
