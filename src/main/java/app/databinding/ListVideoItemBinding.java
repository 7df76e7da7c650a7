/*
 * Binding for a video list item. It resolves five views, passes four to BaseVideoListBinding and,
 * on its first rebind pass, draws a 16-unit rounded frame with a thin gray_c stroke. The
 * constructor maps the views, clears the lookup tags on the frame and the slot-0 ConstraintLayout,
 * registers on the root and marks itself dirty. executeBindings consumes the dirty bit under the
 * instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.UIKitBindingAdapterKt;
import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.vcus.widget.media.video.ListVideoContainer;

public final class ListVideoItemBinding extends BaseVideoListBinding {

    /**
     * Slots 2 to 4 by id. Slots 0 and 1 come from binding tags read by mapBindings.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        viewIndexMap.put(R.id.tvTitle, 2);
        viewIndexMap.put(R.id.tvContent, 3);
        viewIndexMap.put(R.id.videoContainer, 4);
    }

    /**
     * Every bit set at first; the constructor narrows it to 0x1.
     */
    public long dirtyFlags = -1L;

    public ListVideoItemBinding(DataBindingComponent bindingComponent, View root){
        // Five slots. The null means the layout includes no bound sub-layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIndexMap));
    }

    private ListVideoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base order differs from slot order: the content text in slot 3 is passed before the
        // title in slot 2.
        super(bindingComponent, root, (FrameContainer) bindings[1], (TextView) bindings[3],
                (TextView) bindings[2], (ListVideoContainer) bindings[4]);
        // Clears the lookup tag on the frame; the next line does the same for the slot-0 layout.
        this.frame.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules the pass that styles the frame.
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
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and reports success without keeping the value.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Without observed fields every change callback returns false.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset happen together under the lock, so a concurrent invalidation is kept
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: 0x1 after construction passes the test once. A later pass that reads 0 leaves
        // the frame as it is.
        if ((dirtyFlags & 0x1L) != 0) {
            UIKitBindingAdapterKt.ccCorner(this.frame, 16.0f);
            UIKitBindingAdapterKt.ccCornerStrokeAlign(this.frame, -1);
            UIKitBindingAdapterKt.ccCornerStrokeColor(this.frame, getColorFromResource(this.frame, R.color.gray_c));
            // Of the bindings here, only this one switches the stroke on explicitly, alongside a
            // 0.5 width.
            UIKitBindingAdapterKt.ccCornerStrokeEnable(this.frame, true);
            UIKitBindingAdapterKt.ccCornerStrokeWidth(this.frame, 0.5f);
        }
    }
}
