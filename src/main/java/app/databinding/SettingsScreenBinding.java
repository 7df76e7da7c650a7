/*
 * Binds a settings screen layout with six slots to SettingsScreenBindingBase; every slot except
 * the root is looked up by id. The constructor casts each slot to its field type, clears the root
 * ConstraintLayout's tag, tags the root with this binding and marks it dirty. executeBindings sets
 * no view values and only clears the flag, so hasPendingBindings turns false after the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miraclevision.vcus.R;

public final class SettingsScreenBinding extends SettingsScreenBindingBase  {

    /**
     * Every view except the root has an id entry, and rv at slot 5 is the highest, giving an array
     * size of 6.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bar,1);
        sViewsWithIds.put(R.id.title_text,2);
        sViewsWithIds.put(R.id.settings_button,3);
        sViewsWithIds.put(R.id.dmc_mask,4);
        sViewsWithIds.put(R.id.rv,5);
    }

    public SettingsScreenBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private SettingsScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base parameter order differs from slot order: dmc_mask (4) becomes maskContainer, rv (5)
        // recyclerView, settings_button (3) settingsButton and top_bar (1) topBar.
        super(bindingComponent, root
            , (com.nordadex.uikit.datamask.DataMaskContainer) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.nordadex.vcus.widget.IconFontView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // not kept, only cast to check its type
        android.widget.TextView titleText = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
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
