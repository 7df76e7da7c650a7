/*
 * Finds the views of a video recording screen (camera preview, focus view, preview covers, back
 * and lens-switch buttons, slow-motion switch, clips bar, record, delete and next controls) and
 * passes sixteen of them to VideoRecordBinding. Two layout helpers, a ConstraintLayout and a
 * Barrier, are cast but not kept. No view values are bound: invalidateAll sets the dirty flag and
 * requests a rebind, hasPendingBindings reads it, and executeBindings clears it under the same
 * lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.miraclevision.vcus.R;
import com.nordadex.vcus.camera.CameraFocusView;
import com.nordadex.vcus.screen.video.record.widget.VideoRecordButton;
import com.nordadex.vcus.screen.video.record.widget.VideoRecordClipsBar;
import com.nordadex.vcus.screen.video.record.widget.VideoRecordSlomoSwitch;
import com.nordadex.vcus.widget.IconFontView;

public final class VideoRecordBindingImpl extends VideoRecordBinding {

    /**
     * Ids map to slots 1 to 17 in layout order; slot 0 is the root ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.preview_view, 1);
        sViewsWithIds.put(R.id.focus_view, 2);
        sViewsWithIds.put(R.id.preview_top_cover, 3);
        sViewsWithIds.put(R.id.preview_bottom_cover, 4);
        sViewsWithIds.put(R.id.preview_start_cover, 5);
        sViewsWithIds.put(R.id.preview_end_cover, 6);
        sViewsWithIds.put(R.id.top_controls_top_edge, 7);
        sViewsWithIds.put(R.id.top_controls_bottom_edge, 8);
        sViewsWithIds.put(R.id.preview_cover, 9);
        sViewsWithIds.put(R.id.back_button, 10);
        sViewsWithIds.put(R.id.switch_lens_facing_button, 11);
        sViewsWithIds.put(R.id.slomo_switch, 12);
        sViewsWithIds.put(R.id.bottom_controls, 13);
        sViewsWithIds.put(R.id.clips_bar, 14);
        sViewsWithIds.put(R.id.record_button, 15);
        sViewsWithIds.put(R.id.delete_clip_button, 16);
        sViewsWithIds.put(R.id.fcNext, 17);
    }

    public VideoRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eighteen slots, the root plus the seventeen ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }
    private VideoRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in its own order, not slot order: for example slot 10
        // (back button) comes first, the root at slot 0 is the thirteenth argument and the
        // Guideline at slot 7 is the last, so adding a view means matching both lists.
        super(bindingComponent, root
            , (ImageView) bindings[10]
            , (VideoRecordClipsBar) bindings[14]
            , (ImageView) bindings[16]
            , (IconFontView) bindings[17]
            , (CameraFocusView) bindings[2]
            , (View) bindings[4]
            , (View) bindings[9]
            , (View) bindings[6]
            , (View) bindings[5]
            , (View) bindings[3]
            , (PreviewView) bindings[1]
            , (VideoRecordButton) bindings[15]
            , (ConstraintLayout) bindings[0]
            , (VideoRecordSlomoSwitch) bindings[12]
            , (ImageView) bindings[11]
            , (Guideline) bindings[7]
            );
        // type checks only; the base binding keeps no field for these views
        ConstraintLayout bottomControls = (ConstraintLayout) bindings[13];
        // A cast to the wrong type here would fail at construction with a ClassCastException.
        Barrier topControlsBottomEdge = (Barrier) bindings[8];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets the binding be looked up later from the root view.
        setRootTag(root);
        // Sets the flag to 0x1 and requests a first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Clears the flag; no adapters run because nothing here is bound to data.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, then the constructor's invalidateAll narrows it to 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
