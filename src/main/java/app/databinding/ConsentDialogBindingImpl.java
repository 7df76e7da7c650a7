/*
 * Binds the consent dialog layout and applies one piece of fixed styling. The constructor resolves
 * twelve slots, passes eight views to ConsentDialogBinding, keeps the FrameContainer in slot 1 as
 * mboundView0, and calls invalidateAll. The next executeBindings pass sets only the top-left and
 * top-right corners of that container to 20.0F.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.corner.FrameContainer;

public final class ConsentDialogBindingImpl extends ConsentDialogBinding {

    /**
     * Slots 2 through 11 come from ids; slot 0 is the ConstraintLayout root and slot 1 the tagged
     * FrameContainer.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.divider, 4);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.subtitle, 5);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.living_in_eu, 6);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.living_in_eu_checkbox, 7);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.not_living_in_eu, 8);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.not_living_in_eu_checkbox, 9);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.disagree_button, 10);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.agree_button, 11);
    }
    public final FrameContainer mboundView0;
    // dirty flag
    public long mDirtyFlags = -1L;

    public ConsentDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private ConsentDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order: slot 11, the agree
        // button, goes first, then content from slot 3 and the disagree button from slot 10.
        super(bindingComponent, root
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[10]
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.nordadex.vcus.widget.IconFontView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.nordadex.vcus.widget.IconFontView) bindings[9]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // The field named mboundView0 is filled from slot 1, not slot 0.
        this.mboundView0 = (FrameContainer) bindings[1];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, so the corners appear only once the framework
        // runs executeBindings.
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
        // True from invalidateAll until executeBindings zeroes the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Holds no variables; every id and value is ignored and true is returned.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerTL(this.mboundView0, 20.0F);
                com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerTR(this.mboundView0, 20.0F);
        }
    }
}
