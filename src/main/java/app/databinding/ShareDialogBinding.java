/*
 * Binds a share dialog layout: eight view slots are mapped, and four of them go to the
 * ButtonImageBinding base. The FrameContainer at slot 1 is kept here as shareFrame. On each full
 * binding pass its top-left and top-right corners are rounded to 20, with dirtyFlags, guarded by
 * this object's lock, deciding when that pass is due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.UIKitBindingAdapterKt;
import com.nordadex.uikit.corner.FrameContainer;

public final class ShareDialogBinding extends ButtonImageBinding  {

    /**
     * Slots 0 and 1 have no id entry; slots 2 (title_text) and 5 (share_to_facebook_title) are
     * mapped but not kept.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.miraclevision.vcus.R.id.title_text, 2);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.share_to_facebook_button, 3);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.share_to_more_button, 4);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.share_to_facebook_title, 5);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.divider, 6);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.cancel_button, 7);
    }
    @NonNull
    public final FrameContainer shareFrame;

    public ShareDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ShareDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives, in order, slot 7 (cancel_button) as Button, slot 6 (divider), and
        // slots 3 and 4 (the facebook and more buttons) as ImageView.
        super(bindingComponent, root, (Button) bindings[7], 
            (View) bindings[6], 
            (ImageView) bindings[3], 
            (ImageView) bindings[4]
            );

        ((ConstraintLayout) bindings[0]).setTag(null);
        // executeBindings reads this field, so it must be assigned before the first pass is
        // requested below.
        this.shareFrame = (FrameContainer) bindings[1];
        this.shareFrame.setTag(null);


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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means an invalidateAll that arrives while the
            // corners are being set raises bit 0 again and triggers another pass instead of being
            // lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            // Example: after construction the flags are 0x1, and 0x1 & 0x1 is nonzero, so both
            // corners get 20f once; the flags then stay 0.
            if ((dirtyFlags & 0x1L) != 0) {
                    UIKitBindingAdapterKt.ccCornerTL(this.shareFrame, 20f);
                    UIKitBindingAdapterKt.ccCornerTR(this.shareFrame, 20f);
            }
    }

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
