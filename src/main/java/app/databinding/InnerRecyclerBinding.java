/*
 * Binds a layout that is only an inner recycler list, so the single mapped view is both the root
 * and the view passed to InnerRecyclerBindingBase. Its tag is cleared, the binding is registered
 * on it and marked dirty; with no variables, executeBindings only resets the flag.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.nordadex.vcus.widget.rv.InnerRecyclerView;

public final class InnerRecyclerBinding extends InnerRecyclerBindingBase  {

    public long dirtyFlags = -1;

    public InnerRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        // One slot and no id map, so index 0 is the root view itself, cast straight to the list
        // type.
        super(bindingComponent, root, (InnerRecyclerView) mapBindings(bindingComponent, root, 1, null, null)[0]);
        innerRecyclerView.setTag(null);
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
