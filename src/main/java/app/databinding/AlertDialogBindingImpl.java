/*
 * Binds a dialog layout with nine view slots to the DialogBindingBase fields and tracks, with a
 * one-bit dirty flag, whether a rebind is pending. The public constructor maps the view tree once
 * through sViewsWithIds. The private constructor then casts each slot to its field type, clears
 * the root's tag, tags the root with this binding and marks everything dirty. executeBindings sets
 * no view values and only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miraclevision.vcus.R;

public final class AlertDialogBindingImpl extends DialogBindingBase  {

    /**
     * Maps each layout view id to its slot in the bindings array. Slot 0 is the root and has no
     * entry, so the size passed to mapBindings is 9, one more than the highest slot, 8.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title,1);
        sViewsWithIds.put(R.id.content,2);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.horizontal_negative_button,3);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.horizontal_positive_button,4);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.horizontal_buttons,5);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.vertical_positive_button,6);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.vertical_negative_button,7);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.vertical_buttons,8);
    }

    public AlertDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private AlertDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order of the base constructor's parameters, not by slot number,
        // so content (2) becomes messageText and title (1) becomes titleText.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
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
