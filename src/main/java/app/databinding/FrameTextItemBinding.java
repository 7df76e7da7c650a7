/*
 * Binds a text item in a circular frame. The constructor maps three slots, passes the
 * FrameContainer in slot 1 and the TextView in slot 2 to BaseFrameTextBinding, clears the tags on
 * the frame and the root FrameLayout, and marks the binding dirty. When the dirty bit is set,
 * executeBindings makes the frame a circle with the stroke turned off.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.UIKitBindingAdapterKt;
import com.nordadex.uikit.corner.FrameContainer;

public final class FrameTextItemBinding extends BaseFrameTextBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    // Only tv is found by id; slots 0 and 1 come from layout tags, which is why the constructor
    // clears the tags on exactly those two views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv, 2);
  }

  public FrameTextItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private FrameTextItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
    super(bindingComponent, root, (FrameContainer) bindings[1], (TextView) bindings[2]);
    this.frame.setTag(null);
    ((FrameLayout) bindings[0]).setTag(null);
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
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Example: right after construction mDirtyFlags is 0x1, so the first pass applies the shape; a
    // second pass with no invalidateAll in between reads 0 and changes nothing.
    if ((dirtyFlags & 0x1L) != 0) {
        UIKitBindingAdapterKt.ccCornerCircle(this.frame, true);
        UIKitBindingAdapterKt.ccCornerStrokeEnable(this.frame, false);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
