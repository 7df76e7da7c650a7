/*
 * Binds a video cover layout: a root ConstraintLayout, a TextureView for the video and a cover
 * ImageView. The constructor maps three slots, passes them to BaseVideoBinding, clears the root's
 * layout tag and marks the binding dirty. executeBindings then only clears the flag, as nothing is
 * bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;

public final class VideoCoverBinding extends BaseVideoBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.video_view, 1);
    sViewsWithIds.put(R.id.video_cover, 2);
  }

  public VideoCoverBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private VideoCoverBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
    // The base takes root, cover and video in that order, but their slots are 0, 2 and 1, with
    // video_cover in slot 2 and video_view in slot 1. Keep the casts matched to the slots when
    // either changes.
    super(bindingComponent, root, (ConstraintLayout) bindings[0], (ImageView) bindings[2],
        (TextureView) bindings[1]);
    // root is slot 0, the one view found by its layout tag.
    this.root.setTag(null);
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
  public final boolean setVariable(final int variableId, final Object variable)  {
    return true;
  }

  @Override
  public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
