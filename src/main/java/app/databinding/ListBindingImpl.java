/*
 * Binds a layout whose root is the InnerRecyclerView itself and that has nothing to bind. The
 * constructor places the root in the one slot, and executeBindings only clears mDirtyFlags.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public final class ListBindingImpl extends ListBinding {

    // dirty flag
    public long mDirtyFlags = -1L;

    public ListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A null id map and a single slot, because the recycler view is the tagged root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private ListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.nordadex.vcus.widget.rv.InnerRecyclerView) bindings[0]
            );
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 and schedules a pass; until that pass runs, hasPendingBindings reports
        // true.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
}
