/*
 * Binds a layout that is a single ConstraintLayout, with no ids mapped and no variables. The
 * constructor clears the root's tag, registers the binding on it and marks it dirty;
 * executeBindings has nothing to apply and only resets the flag.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public final class ConstraintRootBinding extends SingleRootBinding  {

    public long dirtyFlags = -1;

    public ConstraintRootBinding(DataBindingComponent bindingComponent, View root) {
        // One slot and no id map: only the root view is collected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ConstraintRootBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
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
        // Accepts any variable id and stores nothing, since the layout declares no variables.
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
