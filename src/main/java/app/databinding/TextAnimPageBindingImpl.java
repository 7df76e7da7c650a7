/*
 * Binds a layout that is a single RecyclerView, so the one mapped view is both the root and the
 * list handed to RecyclerBindingBase. Its tag is cleared, the binding is registered on it and
 * marked dirty; with no variables, executeBindings only resets the flag.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public final class TextAnimPageBindingImpl extends RecyclerBindingBase  {

    public long dirtyFlags = -1;

    public TextAnimPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot and no id map, so slot 0 is the root view cast to RecyclerView.
        super(bindingComponent, root, (RecyclerView) mapBindings(bindingComponent, root, 1, null, null)[0]);
        recyclerView.setTag(null);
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
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
