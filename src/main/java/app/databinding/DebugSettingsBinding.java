/*
 * Binds the debug settings layout: mapBindings collects nine views using the static id table, and
 * six of them go to the base class. The constructor then schedules a first binding pass. Because
 * no data is bound, that pass only clears dirtyFlags, which invalidateAll, hasPendingBindings and
 * executeBindings share under this object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordadex.vcus.widget.IconFontView;
import com.nordadex.vcus.widget.Switch;

public final class DebugSettingsBinding extends BaseDebugSettingsBinding  {

    /**
     * Maps each view id to its index in the array that mapBindings returns; slots 1 and 3
     * (top_bar, title) are collected but never passed on.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.miraclevision.vcus.R.id.top_bar, 1);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.back_button, 2);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.title, 3);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.log_switch, 4);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.duffle_debug_switch, 5);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.analytics_debug_switch, 6);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.af_debug_switch, 7);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.tvFirebaseToken, 8);
    }

    public DebugSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover index 0 for the root and the ids mapped to 1 through 8; no included
        // layouts are passed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private DebugSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot goes to the field named for its id, for example slot 7 (af_debug_switch) to
        // afDebugSwitch and slot 8 (tvFirebaseToken) to firebaseTokenText; a view of another type
        // throws ClassCastException here.
        super(bindingComponent, root, (Switch) bindings[7], 
            (Switch) bindings[6], 
            (IconFontView) bindings[2], 
            (Switch) bindings[5], 
            (Switch) bindings[4], 
            (TextView) bindings[8]
            );

        ((ConstraintLayout) bindings[0]).setTag(null);


        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public final void executeBindings() {
        // Clearing the flag ends the pending state that hasPendingBindings reports; there are no
        // views to update.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
