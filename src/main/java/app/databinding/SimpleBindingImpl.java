/*
 * Wires a layout that has only a ConstraintLayout root, with no ids or expressions. mapBindings
 * fills a one-slot array with the root. The constructor clears the root's tag, records the binding
 * on the root and calls invalidateAll. executeBindings only clears mDirtyFlags under the lock.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class SimpleBindingImpl extends SingleRootBinding {

    // runtime flag
    public long mDirtyFlags = -1L;

    public SimpleBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // A null viewsWithIds means no view is looked up by id, so only slot 0, the root, is
        // filled.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private SimpleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes only the root, so this binding exposes no child views.
        super(bindingComponent, root);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        // A pass only makes hasPendingBindings report false until the next invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
