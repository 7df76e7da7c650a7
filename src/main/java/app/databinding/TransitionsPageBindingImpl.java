/*
 * Binds a layout made of one RecyclerView: mapBindings is asked for a single slot with no id
 * table, and that slot becomes the base class's recyclerView. Each pass only clears dirtyFlags.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class TransitionsPageBindingImpl extends TransitionsPageBinding  {


    public TransitionsPageBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // With one slot and no id map, only index 0 is filled; a view of another type there throws
        // ClassCastException.
        super(bindingComponent, root, (RecyclerView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]
            );

        this.recyclerView.setTag(null);


        setRootTag(root);
        // Replaces the all-ones initial flag with 0x1 and requests a pass.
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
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

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
