/*
 * Binds a layout that has only a ConstraintLayout root and no other mapped views, on top of
 * SingleRootBinding. The constructor maps a one-slot array with no id table, clears the root's
 * tag, registers the root and calls invalidateAll. executeBindings has nothing to apply and only
 * clears dirtyFlags, which is all that hasPendingBindings reads.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class SlomoRecommendDialogBindingImpl extends SingleRootBinding {
    public long dirtyFlags;

    public SlomoRecommendDialogBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root);
        this.dirtyFlags = -1L;
        final ConstraintLayout mboundView0 = (ConstraintLayout) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0];
        mboundView0.setTag(null);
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
        // Returns true for any variable id but stores nothing, so setting a variable never changes
        // the views.
        return true;
    }
}
