/*
 * Binds a layout whose root is itself a RecyclerView, handed to RecyclerBaseBinding. mapBindings
 * gets one slot and no id table, so slot 0 holds only the root; a root of any other type throws
 * ClassCastException at the cast. A binding pass only clears dirtyFlags.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerItemBinding extends RecyclerBaseBinding {
    public long dirtyFlags;

    public RecyclerItemBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, (RecyclerView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        // The field has no initializer, so it stays 0 during the super call and is set to all bits
        // only here, right before invalidateAll narrows it to 0x1.
        this.dirtyFlags = -1L;
        this.recyclerView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        return true;
    }
}
