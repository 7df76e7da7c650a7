/*
 * Binds a permission dialog with a ConstraintLayout root and twenty id-mapped children. These are
 * a title, a content view, icon, title and content views for each of four permissions, two buttons
 * and four rationale groups. The public constructor maps 21 slots, and the private one picks out
 * the buttons and groups for the superclass. No values are bound, so the dirty bit only records
 * whether a pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miraclevision.vcus.R;

public final class PermissionDialogBinding extends PermissionDialogBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots follow this order: write storage at 3 to 5, read storage at 6 to 8, camera at 9 to
        // 11, record audio at 12 to 14, buttons at 15 and 16, and groups at 17 to 20. The count of
        // 21 below must stay one above the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.write_external_storage_icon, 3);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.write_external_storage_title, 4);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.write_external_storage_content, 5);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.read_external_storage_icon, 6);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.read_external_storage_title, 7);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.read_external_storage_content, 8);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.camera_icon, 9);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.camera_title, 10);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.camera_content, 11);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.record_audio_icon, 12);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.record_audio_title, 13);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.record_audio_content, 14);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.negative_button, 15);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.positive_button, 16);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.write_external_storage_rationales, 17);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.read_external_storage_rationales, 18);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.camera_rationales, 19);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.record_audio_rationales, 20);
    }

    public long dirtyFlags;

    public PermissionDialogBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private PermissionDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, so the groups are not in slot order: the camera
        // group is slot 19, read storage 18, record audio 20 and write storage 17.
        super(bindingComponent, root, (Group) bindings[19], (Button) bindings[15], (Button) bindings[16], (Group) bindings[18], (Group) bindings[20], (Group) bindings[17]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        // There is nothing to apply, so a pass just marks the bindings as done.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
