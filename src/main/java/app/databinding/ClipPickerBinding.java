/*
 * Binds a clip picker panel. The constructor maps the inflated views into a nine-slot array,
 * passes eight of them to SegmentPagerBinding, clears the layout tags and calls invalidateAll.
 * That sets the single dirty bit and requests a rebind; executeBindings then clears the bit and
 * rounds the top-left and top-right corners of fcContainer to 16.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.UIKitBindingAdapterKt;
import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.widget.XSegmentButtonGroup;
import com.nordadex.vcus.widget.IconFontView;

public final class ClipPickerBinding extends SegmentPagerBinding {
  /**
   * Maps view ids to slots in the array built by mapBindings; slots 0 (the root) and 1 are absent
   * because mapBindings locates those views by their layout tags.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ifCancel, 2);
    sViewsWithIds.put(R.id.ifConfirm, 3);
    sViewsWithIds.put(R.id.selectGroup, 4);
    sViewsWithIds.put(R.id.flClips, 5);
    sViewsWithIds.put(R.id.rvClip, 6);
    sViewsWithIds.put(R.id.rvTransPos, 7);
    sViewsWithIds.put(R.id.vp, 8);
  }

  public ClipPickerBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    // 9 is one more than the highest slot used, which is 8; adding a slot means raising it, or
    // mapBindings has no room for the view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private ClipPickerBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
    super(bindingComponent, root, (FrameContainer) bindings[1], (FrameLayout) bindings[5],
        (IconFontView) bindings[2], (IconFontView) bindings[3], (RecyclerView) bindings[6],
        (RecyclerView) bindings[7], (XSegmentButtonGroup) bindings[4], (ViewPager2) bindings[8]);
    this.fcContainer.setTag(null);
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
    // Taking and clearing the flags under the lock means a call to invalidateAll during binding
    // sets the bit again for the next pass instead of being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
        UIKitBindingAdapterKt.ccCornerTL(this.fcContainer, 16.0f);
        UIKitBindingAdapterKt.ccCornerTR(this.fcContainer, 16.0f);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
