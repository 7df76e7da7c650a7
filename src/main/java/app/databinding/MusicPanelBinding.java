/*
 * Binds a music panel whose root ConstraintLayout holds a panel layout, a music view, a play view,
 * two label images, two texts, a corner container and a semibold subtitle. The public constructor
 * maps ten slots: slots 0 to 2 are tagged views whose tags are cleared, and the rest are found
 * through the id table. On a full invalidation, executeBindings makes the container circular with
 * press zoom and applies proA to the subtitle.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.UIKitBindingAdapterKt;
import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.multilingual.SemiBoldTextView;
import com.nordadex.vcus.widget.VcusBindingAdapterKt;
import com.nordadex.vcus.widget.media.music.XMusicView;
import com.nordadex.vcus.widget.media.music.XPlayView;

public final class MusicPanelBinding extends MusicPlayerBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Views found by id fill slots 3 to 9, after the root at 0, the corner container at 1 and
        // the subtitle at 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_panel, 3);
        sViewsWithIds.put(R.id.music, 4);
        sViewsWithIds.put(R.id.ifPlay, 5);
        sViewsWithIds.put(R.id.tvName, 6);
        sViewsWithIds.put(R.id.ivLabel, 7);
        sViewsWithIds.put(R.id.ivLabelPro, 8);
        sViewsWithIds.put(R.id.tvInfo, 9);
    }

    public long dirtyFlags;

    public MusicPanelBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private MusicPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes views in its own order, not in slot order. For example, the root
        // (slot 0) is passed second, after the panel at slot 3.
        super(bindingComponent, root, (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[0], (XPlayView) bindings[5], (ImageView) bindings[7], (ImageView) bindings[8], (XMusicView) bindings[4], (FrameContainer) bindings[1], (TextView) bindings[9], (TextView) bindings[6], (SemiBoldTextView) bindings[2]);
        this.dirtyFlags = -1L;
        this.clRoot.setTag(null);
        this.frameContainer.setTag(null);
        this.subtitleText.setTag(null);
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
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock so that a later invalidateAll is kept for the next
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 1L) != 0) {
            // These three adapter calls run only when bit 1 is set, which happens at construction
            // and on each invalidateAll.
            UIKitBindingAdapterKt.ccCornerCircle(this.frameContainer, true);
            UIKitBindingAdapterKt.ccCornerPressZoom(this.frameContainer, false, false, true);
            VcusBindingAdapterKt.proA(this.subtitleText, true);
        }
    }

}
