/*
 * Binds a video edit toolbar: mapBindings gathers ten slots, and nine go to the
 * StudioToolbarBinding base. Each full binding pass rounds the top-left and top-right corners of
 * fcContainer, the FrameContainer at slot 1, to 16f. dirtyFlags, guarded by this object's lock, is
 * the state shared by invalidateAll, hasPendingBindings and executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.UIKitBindingAdapterKt;
import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.vcus.widget.IconFontView;
import com.nordadex.vcus.widget.timline.StudioTimelineView;

public final class VideoEditBarBinding extends StudioToolbarBinding  {

    /**
     * Slots 2 to 9 come from ids; slot 1, the FrameContainer, and slot 0 have no entry here.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.miraclevision.vcus.R.id.ifConfirm, 2);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.ifvPlay, 3);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.ifvVolume, 4);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.ifvDuplicate, 5);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.ifvDelete, 6);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.timeline, 7);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.llAddText, 8);
        sViewsWithIds.put(com.miraclevision.vcus.R.id.llAddSticker, 9);
    }

    public VideoEditBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private VideoEditBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: 1 and 2 first, then
        // ifvDelete 6, ifvDuplicate 5, ifvPlay 3, ifvVolume 4, llAddSticker 9, llAddText 8 and
        // timeline 7; changing the table without this list would hand views to the wrong
        // parameters.
        super(bindingComponent, root, (FrameContainer) bindings[1], 
            (IconFontView) bindings[2], 
            (IconFontView) bindings[6], 
            (IconFontView) bindings[5], 
            (IconFontView) bindings[3], 
            (IconFontView) bindings[4], 
            (LinearLayout) bindings[9], 
            (LinearLayout) bindings[8], 
            (StudioTimelineView) bindings[7]
            );

        this.fcContainer.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);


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
            // The snapshot is taken and cleared under the lock, and views are updated outside it,
            // so a concurrent invalidateAll is kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            // Example: after construction the flags are 0x1, so both top corners of fcContainer
            // get 16f; a later pass finds 0 and changes nothing unless invalidateAll ran again.
            if ((dirtyFlags & 0x1L) != 0) {
                    UIKitBindingAdapterKt.ccCornerTL(this.fcContainer, 16f);
                    UIKitBindingAdapterKt.ccCornerTR(this.fcContainer, 16f);
            }
    }

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
