/*
 * Wires a card layout rooted in a FrameLayout to the CardImageBinding fields and styles the corner
 * container once for each full invalidation. The constructor maps five slots and passes the card,
 * container, image and duration text to the superclass. It then clears binding tags and calls
 * invalidateAll, which sets bit 0 of mDirtyFlags and schedules a pass. executeBindings takes and
 * clears the flags under the lock. While bit 0 is set, it applies a fixed radius and stroke
 * settings to container, with the stroke turned off.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;

public final class CardThumbnailBindingImpl extends CardImageBinding {

    /**
     * Maps view ids to slots 2 to 4 of the bindings array. Slot 0 is the root and slot 1 is
     * container, and mapBindings finds both by their binding tags.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cv_img, 2);
        sViewsWithIds.put(R.id.iv, 3);
        sViewsWithIds.put(R.id.tvDuration, 4);
    }

    // runtime flag
    public long mDirtyFlags = -1L;

    public CardThumbnailBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, container and the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private CardThumbnailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (androidx.cardview.widget.CardView) bindings[2]
                , (com.nordadex.uikit.corner.FrameContainer) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[4]
        );
        // Clears the binding marker that mapBindings read from container and the root, which frees
        // those view tags.
        container.setTag(null);

        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag starts at -1, which has every bit set, so this is true from construction
            // until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero local fields, so nothing is observed and no change asks
        // for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports true for any id and value.
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The copy and the reset happen in one locked step, so an invalidateAll racing with
            // this pass leaves a fresh bit and another scheduled pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // All values are constants, so repeating the pass after another invalidateAll gives
            // the same look.
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCorner(this.container, 9.5f);
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeAlign(this.container, -1);
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeColor(this.container, getColorFromResource(this.container, R.color.primary_a));
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeEnable(this.container, false);
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerStrokeWidth(this.container, 1.5f);
        }
    }
}
