/*
 * Fills the three view fields of ClipTrackAddItemBinding, a CardView and two ImageViews, from the
 * clip track's add-item layout, and keeps the dirty state of its binding pass. mapBindings returns
 * four slots: the root FrameLayout at 0 and the ids of sViewsWithIds at 1 to 3. The root's tag is
 * cleared once the mapping is done. The methods here touch mDirtyFlags only inside
 * synchronized(this), so a call to invalidateAll from another thread cannot interleave with
 * executeBindings.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.databinding.ClipTrackAddItemBinding;

import com.miraclevision.vcus.R;

/**
 * Binds the video_edit_clip_track_add_item layout; it has no variables, so a pass only clears the dirty flag.
 */
public final class VideoEditClipTrackAddItemBinding extends ClipTrackAddItemBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fcAdd, 1);
        sViewsWithIds.put(R.id.ivAdd, 2);
        sViewsWithIds.put(R.id.ivBg, 3);
    }

    public VideoEditClipTrackAddItemBinding(DataBindingComponent bindingComponent, View root) {
        // The slot count 4 is one more than the largest index in sViewsWithIds, because slot 0
        // holds the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private VideoEditClipTrackAddItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
