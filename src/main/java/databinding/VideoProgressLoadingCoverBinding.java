/*
 * Binds a loading cover's layout to ProgressLoadingCoverBinding, whose fields take the root
 * FrameLayout itself plus the three views at slots 1 to 3 of sViewsWithIds. Here slot 0 is passed
 * up as a view field too, not merely cast so that its tag can be cleared. The tag is then cleared
 * through the inherited containerFrame. invalidateAll sets the single dirty bit and schedules a
 * rebind. No variable or observable is declared, so the scheduled pass has no values to write.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.databinding.ProgressLoadingCoverBinding;

import com.miraclevision.vcus.R;

/**
 * Binds the video_progress_loading_cover layout; it has no variables, so a pass only clears the dirty flag.
 */
public final class VideoProgressLoadingCoverBinding extends ProgressLoadingCoverBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flContent, 1);
        sViewsWithIds.put(R.id.ivLogo, 2);
        sViewsWithIds.put(R.id.titleText, 3);
    }

    public VideoProgressLoadingCoverBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private VideoProgressLoadingCoverBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[1]
            , (com.nordadex.vcus.widget.VcusProgressView) bindings[2]
            , (com.nordadex.uikit.multilingual.AutoFitTextView) bindings[3]
            );
        this.containerFrame.setTag(null);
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
            // This stays true from construction until the next executeBindings, because the
            // constructor ends with invalidateAll.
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
