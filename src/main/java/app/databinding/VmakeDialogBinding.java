/*
 * Binding for the dialog layout. It resolves six views, passes five to VmakeDialogBaseBinding and
 * does no styling. The constructor maps the views, clears the slot-0 tag, registers on the root
 * and requests a rebind. executeBindings only resets the dirty flag, so rebinds leave the views
 * unchanged.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;
import com.nordadex.vcus.widget.IconFontView;

public final class VmakeDialogBinding extends VmakeDialogBaseBinding {

    /**
     * Slots 1 to 5 by id. Slot 0 is filled by mapBindings from the layout's binding tag.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        viewIndexMap.put(R.id.dialog_content, 1);
        viewIndexMap.put(R.id.video_view, 2);
        viewIndexMap.put(R.id.video_cover, 3);
        viewIndexMap.put(R.id.ifv_close, 4);
        viewIndexMap.put(R.id.tv_get_vmake, 5);
    }

    /**
     * All bits set until invalidateAll in the constructor makes it 0x1.
     */
    public long dirtyFlags = -1L;

    public VmakeDialogBinding(DataBindingComponent bindingComponent, View root){
        // Six slots. The null means no included sub-layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIndexMap));
    }

    /**
     * Slot 0 is not passed to the base; the constructor uses it only to clear its tag.
     */
    private VmakeDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base signature. The view with id dialog_content sits in slot 1
        // and is passed as dialogContent.
        super(bindingComponent, root
                ,(ConstraintLayout) bindings[1]
                ,(IconFontView) bindings[4]
                ,(TextView) bindings[5]
                ,(ImageView) bindings[3]
                ,(TextureView) bindings[2]
                );
        // dialog_content is mapped and handed to the base binding
        ConstraintLayout contentLayout = (ConstraintLayout) bindings[1];
        // Clears the tag on slot 0.
        ((View) bindings[0]).setTag(null);
        // Attaches the binding to the root so DataBindingUtil.getBinding can return it.
        setRootTag(root);
        // Sets the dirty bit and schedules a pass that ends in executeBindings.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Only bit 0x1 is used; hasPendingBindings stays true until the next pass clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any id; the value is not kept and no rebind follows.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so change callbacks never request a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clears the pending state; no view is touched.
            dirtyFlags = 0;
        }
    }
}
