/*
 * Binds the video control layout. The constructor resolves eight slots, passes six views to
 * VideoControlBinding, keeps the plain view in slot 1 as mboundView1, and calls invalidateAll. The
 * following executeBindings pass applies shadowTB to that view with the background and transparent
 * colors, which is the only binding this class performs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miraclevision.vcus.R;

public final class VideoControlBindingImpl extends VideoControlBinding {

    /**
     * Slots 2 to 7 come from ids; slot 0 is the FrameLayout root and slot 1 the tagged view that
     * gets the shadow.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_seek_bar, 2);
        sViewsWithIds.put(R.id.ifv_play_control, 3);
        sViewsWithIds.put(R.id.tv_video_time, 4);
        sViewsWithIds.put(R.id.seekbar, 5);
        sViewsWithIds.put(R.id.scrollContent, 6);
        sViewsWithIds.put(R.id.video_scroll_group, 7);
    }
    public final View mboundView1;
    // dirty flag
    public long mDirtyFlags = -1L;

    public VideoControlBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private VideoControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parameter order, so slot 3 (the play control) is passed first, and
        // slot 2 (the seek bar container) is passed last.
        super(bindingComponent, root
            , (com.nordadex.vcus.widget.IconFontView) bindings[3]
            , (android.widget.FrameLayout) bindings[6]
            , (com.nordadex.uikit.seek.XSeekBar) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.nordadex.vcus.widget.scroll.VideoScrollGroup) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            );
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        this.mboundView1 = (View) bindings[1];
        // Clears the tag mapBindings used to find this view.
        this.mboundView1.setTag(null);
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
        // True only between invalidateAll and the next executeBindings.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both colors are resolved through mboundView1's context on each pass that has bit 0x1
        // set.
        if ((dirtyFlags & 0x1L) != 0) {
                com.nordadex.vcus.widget.VcusBindingAdapterKt.shadowTB(this.mboundView1, ViewDataBinding.getColorFromResource(mboundView1, R.color.background), ViewDataBinding.getColorFromResource(mboundView1, R.color.transparent), true);
        }
    }
}
