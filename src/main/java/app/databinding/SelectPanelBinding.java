/*
 * Binds a selection panel. The constructor maps eleven slots from the inflated layout, passes
 * eight views to BaseSelectPanelBinding, clears layout tags, records itself on the root and calls
 * invalidateAll. That sets the one dirty bit and requests a rebind. executeBindings then clears
 * the bit and gives fcContainer top-left and top-right corners of 16.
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
import com.nordadex.uikit.rv.LineSelectView;
import com.nordadex.vcus.widget.IconFontView;

public final class SelectPanelBinding extends BaseSelectPanelBinding {
  /**
   * Ids map to slots 2 to 10; slots 0 and 1 are absent because mapBindings finds the root and
   * fcContainer by their layout tags.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ifCancel, 2);
    sViewsWithIds.put(R.id.ifConfirm, 3);
    sViewsWithIds.put(R.id.tvTitle, 4);
    sViewsWithIds.put(R.id.flTitle, 5);
    sViewsWithIds.put(R.id.rvTag, 6);
    sViewsWithIds.put(R.id.lineSelectView, 7);
    sViewsWithIds.put(R.id.vpTag, 8);
    sViewsWithIds.put(R.id.flDrag, 9);
    sViewsWithIds.put(R.id.cvDrag, 10);
  }

  public SelectPanelBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    // 11 is the highest slot, 10 for cvDrag, plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private SelectPanelBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
    // Slot 0, the root, is passed as flContent, and slot 9 as flDrag. Both are FrameLayout, so
    // the types would not catch a swap.
    super(bindingComponent, root, (FrameContainer) bindings[1], (FrameLayout) bindings[0],
        (FrameLayout) bindings[9], (IconFontView) bindings[2], (IconFontView) bindings[3],
        (LineSelectView) bindings[7], (RecyclerView) bindings[6], (ViewPager2) bindings[8]);
    // Clears the tags on the two tagged views. flContent is the root.
    this.fcContainer.setTag(null);
    this.flContent.setTag(null);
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
    // The flags are read and zeroed under the lock, so an invalidateAll during the pass sets the
    // bit again for another pass rather than being lost.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // The bit is set by invalidateAll, including the call in the constructor, so the corners are
    // applied on the first pass.
    if ((dirtyFlags & 0x1L) != 0) {
        UIKitBindingAdapterKt.ccCornerTL(this.fcContainer, 16.0f);
        UIKitBindingAdapterKt.ccCornerTR(this.fcContainer, 16.0f);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
