/*
 * Fills the MainTabBinding fields from a layout rooted in a ConstraintLayout. The constructor maps
 * fifteen slots and hands eleven views to the superclass in its parameter order. It then clears
 * the tags of the root and the two corner containers, records the binding on the root and calls
 * invalidateAll to schedule the first pass. executeBindings resets mDirtyFlags under the lock and
 * styles only while bit 0 of the copied flags is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;

/**
 * Editor tab binding. The only bound work is corner styling of bottomContainer and topContainer, run once
 * per full invalidation.
 */
public final class EditorBindingImpl extends MainTabBinding {

    /**
     * Twelve ids map to slots 3 to 14. Slots 0 to 2 hold the root and the two containers, which
     * are found by their binding tags.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ifBack, 3);
        sViewsWithIds.put(R.id.llBucket, 4);
        sViewsWithIds.put(R.id.tvBucket, 5);
        sViewsWithIds.put(R.id.ifIndicator, 6);
        sViewsWithIds.put(R.id.mask_container, 7);
        sViewsWithIds.put(R.id.selectGroup, 8);
        sViewsWithIds.put(R.id.vp, 9);
        sViewsWithIds.put(R.id.flBottom, 10);
        sViewsWithIds.put(R.id.flBucket, 11);
        sViewsWithIds.put(R.id.flAnimation, 12);
        sViewsWithIds.put(R.id.exitLayout, 13);
        sViewsWithIds.put(R.id.mask, 14);
    }

    // runtime flag
    public long mDirtyFlags = -1L;

    public EditorBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots, so bindings[14] is the highest valid index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private EditorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow MainTabBinding's parameter order, not slot order: slot 13 comes first
        // and slot 2 before slot 1. Swapping the two FrameContainer slots or the two IconFontView
        // slots still compiles but puts views in the wrong fields.
        super(bindingComponent, root, (android.widget.FrameLayout) bindings[13]
                , (com.nordadex.uikit.corner.FrameContainer) bindings[2]
                , (com.nordadex.uikit.corner.FrameContainer) bindings[1]
                , (com.nordadex.vcus.widget.IconFontView) bindings[3]
                , (com.nordadex.vcus.widget.IconFontView) bindings[6]
                , (android.widget.LinearLayout) bindings[4]
                , (android.view.View) bindings[14]
                , (com.nordadex.uikit.datamask.DataMaskContainer) bindings[7]
                , (com.nordadex.uikit.widget.XSegmentButtonGroup) bindings[8]
                , (com.nordadex.uikit.multilingual.SemiBoldTextView) bindings[5]
                , (androidx.viewpager2.widget.ViewPager2) bindings[9]
        );
        // These two and the root are the views that carried binding tags, so their tags are
        // cleared. The id-mapped views need no clearing.
        this.bottomContainer.setTag(null);
        this.topContainer.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);

        setRootTag(root);
        // Sets bit 0 and requests a rebind, so the corner styling runs on the next pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is -1 before invalidateAll, 1 after it and 0 after a pass.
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
        // No observable fields were registered, so this never asks for a rebind.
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
            // The copy and the reset happen together under the lock, so an invalidation during the
            // pass is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0 is ever set by this class, so this branch runs once after each invalidateAll
        // and not otherwise.
        if ((dirtyFlags & 0x1L) != 0) {
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerCircle(this.bottomContainer, true);
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerPressZoom(this.bottomContainer, false, false, true);
            // topContainer gets the circle but not the press zoom set on bottomContainer.
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerCircle(this.topContainer, true);
        }
    }
}
