/*
 * Binds a FrameLayout-rooted layout, passing seven mapped views to VideoPreviewBaseBinding and
 * keeping one more, a FrameContainer, in its own frameContainer field. The public constructor maps
 * a ten-slot array and chains to the private one, which clears the tags on the root and
 * frameContainer, registers the root and calls invalidateAll. The following pass sees dirty bit
 * 0x1 and applies ccCornerCircle and ccCornerStrokeEnable to frameContainer. Since nothing else
 * sets that bit, they run again only after another invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.UIKitBindingAdapterKt;
import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.vcus.screen.home.template.preview.SegmentProgressView;
import com.nordadex.vcus.widget.IconFontView;
import com.nordadex.vcus.widget.media.video.ListVideoContainer;

public final class VideoPreviewBinding extends VideoPreviewBaseBinding {
    public long dirtyFlags = -1L;
    /**
     * Set from slot 1 in the constructor; it is declared here because the base class has no
     * FrameContainer field.
     */
    public final FrameContainer frameContainer;

    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Ids start at slot 2 because slot 0 is the root and slot 1, the FrameContainer, is found
        // by its layout tag; the largest slot, 9, is why 10 slots are mapped.
        viewIds.put(R.id.flVideoRoot, 2);
        viewIds.put(R.id.videoContainer, 3);
        viewIds.put(R.id.segments, 4);
        viewIds.put(R.id.touch, 5);
        viewIds.put(R.id.pre, 6);
        viewIds.put(R.id.next, 7);
        viewIds.put(R.id.ifBack, 8);
        viewIds.put(R.id.tv_select, 9);
    }

    public VideoPreviewBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIds));
    }

    private VideoPreviewBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Arguments follow the base parameter order, so slot 8 (ifBack) goes in as iconView, slot
        // 7 (next) as nextButton and slot 6 (pre) as preButton.
        super(bindingComponent, root,
                (CardView) bindings[2],
                (IconFontView) bindings[8],
                (FrameLayout) bindings[7],
                (FrameLayout) bindings[6],
                (SegmentProgressView) bindings[4],
                (TextView) bindings[9],
                (ListVideoContainer) bindings[3]);
        final LinearLayout touch = (LinearLayout) bindings[5];
        ((FrameLayout) bindings[0]).setTag(null);
        (this.frameContainer = (FrameContainer) bindings[1]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x1L) != 0x0L) {
            UIKitBindingAdapterKt.ccCornerCircle(this.frameContainer, true);
            UIKitBindingAdapterKt.ccCornerStrokeEnable(this.frameContainer, false);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        return true;
    }
}
