/*
 * Binds a template card: three nested FrameContainers found by tag, and three views found by id
 * that are handed to VideoCardBinding. The only binding work is fixed corner styling, which runs
 * on the first executeBindings after invalidateAll sets the dirty bit. There are no variables or
 * observed fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.UIKitBindingAdapterKt;
import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.vcus.widget.media.video.ListVideoContainer;

public final class ItemTemplateContentBindingImpl extends VideoCardBinding {
    /**
     * Maps view ids to slots in the bindings array. Slots 0–2 are left for the tagged frames read
     * in the constructor.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    public final FrameContainer innerFrame;
    public final FrameContainer middleFrame;
    public final FrameContainer outerFrame;
    public long dirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.videoContainer, 3);
        VIEW_IDS.put(R.id.ivLabel, 4);
        VIEW_IDS.put(R.id.tvInfo, 5);
    }

    public ItemTemplateContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the three tagged frames plus the three id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
    }

    private ItemTemplateContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots follow VIEW_IDS: 4 is the label image, 5 is the info text and 3 is the video
        // container, in the superclass's parameter order.
        super(bindingComponent, root, (ImageView) bindings[4], (TextView) bindings[5], (ListVideoContainer) bindings[3]);
        this.outerFrame = (FrameContainer) bindings[0];
        this.outerFrame.setTag(null);
        this.middleFrame = (FrameContainer) bindings[1];
        this.middleFrame.setTag(null);
        this.innerFrame = (FrameContainer) bindings[2];
        this.innerFrame.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            // Copies and clears the flags under the lock. A concurrent invalidateAll therefore
            // lands either before the copy or as a new nonzero value for the next pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Bit 0 is set by invalidateAll and by the initial -1, so the corners are styled after
        // each full invalidation. The radii go 8, 6 and 4 from the outer frame to the inner one,
        // and the middle frame's stroke is turned off.
        if ((flags & 1L) != 0L) {
            UIKitBindingAdapterKt.ccCorner(this.outerFrame, 8.0F);
            UIKitBindingAdapterKt.ccCorner(this.middleFrame, 6.0F);
            UIKitBindingAdapterKt.ccCornerStrokeEnable(this.middleFrame, false);
            UIKitBindingAdapterKt.ccCorner(this.innerFrame, 4.0F);
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
