/*
 * Binds a layout whose root is itself the CoverContainer and exposes that root as coverContainer.
 * A dirty flag marks whether a rebind is pending. The constructor clears the root's tag, tags the
 * root with this binding and marks it dirty. executeBindings sets no view values and only clears
 * the flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CoverContainerBinding extends CoverBaseBinding  {

    public CoverContainerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes no id map. The single slot, 0, is the root, and it is cast to CoverContainer to
        // become coverContainer.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private CoverContainerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.nordadex.vcus.screen.video.edit.cover.CoverContainer) bindings[0]
        );
        this.coverContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags locks this, so hasPendingBindings and
        // executeBindings always see the latest value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
