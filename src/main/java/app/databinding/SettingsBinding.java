/*
 * Binds an about screen to AboutScreenBinding with no data to bind. The constructor resolves eight
 * slots from ids and passes four views up: the back button, the privacy policy and terms of
 * service rows, and the version text. Its executeBindings pass only clears mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;

public final class SettingsBinding extends AboutScreenBinding {

    /**
     * Id slots run from 1 to 7; slot 0 is the ConstraintLayout root, which mapBindings finds
     * through its tag.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bar, 1);
        sViewsWithIds.put(R.id.back_button, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.vcus_brand, 4);
        sViewsWithIds.put(R.id.version_name_text, 5);
        sViewsWithIds.put(R.id.terms_of_service_item, 6);
        sViewsWithIds.put(R.id.privacy_policy_item, 7);
    }
    // dirty flag
    public long mDirtyFlags = -1L;

    public SettingsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow AboutScreenBinding's parameter order, so slot 7 (privacy policy) is
        // passed before slot 6 (terms of service).
        super(bindingComponent, root
            , (com.nordadex.vcus.widget.IconFontView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root with this binding so the binding can be looked up later from the view.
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
        // Clearing under the lock keeps this write consistent with invalidateAll and
        // hasPendingBindings, which use the same field.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
