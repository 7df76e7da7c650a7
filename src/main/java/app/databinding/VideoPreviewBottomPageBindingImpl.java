/*
 * Binds a bottom page list: mapBindings fills the root FrameLayout slot and slot 1 from id
 * rv_bottom_tabs, which goes to the RecyclerListBinding base. Binding passes only clear
 * dirtyFlags. No data is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class VideoPreviewBottomPageBindingImpl extends RecyclerListBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.miraclevision.vcus.R.id.rv_bottom_tabs, 1);
    }

    public VideoPreviewBottomPageBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 for the root and 1 for the mapped list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private VideoPreviewBottomPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view at rv_bottom_tabs that is not a RecyclerView fails this cast at construction.
        super(bindingComponent, root, (RecyclerView) bindings[1]
            );

        ((FrameLayout) bindings[0]).setTag(null);


        setRootTag(root);
        // Sets dirtyFlags to 0x1 and requests a pass that will only reset it.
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
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts and discards any variable.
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
