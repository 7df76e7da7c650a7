/*
 * Wires a dialog layout's views into the fields that DialogButtonsBinding declares, and keeps one
 * dirty bit for the data-binding pass. The public constructor has mapBindings fill a four-slot
 * array: slot 0 holds the root and slots 1 to 3 are filled by the ids in sViewsWithIds. The
 * private constructor casts those slots into the superclass fields, then calls invalidateAll,
 * which marks the layout dirty and schedules a rebind. hasPendingBindings reports that bit until
 * executeBindings clears it under the same lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.databinding.DialogButtonsBinding;

import com.miraclevision.vcus.R;

/**
 * Binds the terms_agreement_dialog layout; it has no variables, so a pass only clears the dirty flag.
 */
public final class TermsAgreementDialogBinding extends DialogButtonsBinding {

    /**
     * Maps each view id to the slot where mapBindings stores that view. Each slot number must
     * match the index that the private constructor casts, or the field gets the wrong view or a
     * ClassCastException is thrown.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.positiveButton, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.negativeButton, 3);
    }

    public TermsAgreementDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private TermsAgreementDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[3]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
