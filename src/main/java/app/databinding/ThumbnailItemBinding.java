/*
 * Binding for a thumbnail item. It resolves five views, passes four to BaseSemiBoldBinding and, on
 * its first rebind pass, rounds the frame's corners with radius 6 and no stroke settings. The
 * constructor maps the views, clears the lookup tags on the frame and the slot-0 ConstraintLayout,
 * registers on the root and marks itself dirty. executeBindings consumes the dirty bit under the
 * instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.UIKitBindingAdapterKt;
import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.multilingual.SemiBoldTextView;

public final class ThumbnailItemBinding extends BaseSemiBoldBinding {

    /**
     * Slots 2 to 4 by id. Slots 0 and 1 are filled from binding tags.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        viewIndexMap.put(R.id.ivThumbnail, 2);
        viewIndexMap.put(R.id.tvName, 3);
        viewIndexMap.put(R.id.tvCount, 4);
    }

    /**
     * All bits set at first; the constructor narrows it to 0x1.
     */
    public long dirtyFlags = -1L;

    public ThumbnailItemBinding(DataBindingComponent bindingComponent, View root){
        // Five slots. The null means no included sub-layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIndexMap));
    }

    private ThumbnailItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count text in slot 4 is passed before the semi-bold name in slot 3, as the base
        // signature requires.
        super(bindingComponent, root, (FrameContainer) bindings[1], (ImageView) bindings[2],
                (TextView) bindings[4], (SemiBoldTextView) bindings[3]);
        // Drops the tag mapBindings used to find the frame; the next line does the same for slot
        // 0.
        this.frame.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Sets the only dirty bit and schedules the corner pass.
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
        // Any variable is reported as handled but not kept.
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
            // Reading and resetting under one lock keeps a concurrent invalidation for the next
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: 0x1 after construction passes the test, so the corner is set once. A pass that
        // reads 0 does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            // Only the radius is set here; stroke alignment, color and width are left at the
            // frame's defaults.
            UIKitBindingAdapterKt.ccCorner(this.frame, 6.0f);
        }
    }
}
