/*
 * Binds a layout made of a root ConstraintLayout at slot 0, a tagged FrameContainer at slot 1, and
 * the iv and tvName views at slots 2 and 3. Construction maps these views, passes the last three
 * to the parent, clears the binding tags and requests a first rebind. In that rebind,
 * executeBindings applies fixed corner settings to the container, and it does so once for each
 * invalidation.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.miraclevision.vcus.R;

public final class AvatarBinding extends app.databinding.FilterItemBinding {
  
  /**
   * Maps view ids to slots in the bindings array. Slots 0 and 1 are absent because the root and
   * the container are found by their binding tags instead.
   */
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.iv, 2);
    sViewsWithIds.put(R.id.tvName, 3);
  }

  public AvatarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private AvatarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
      , (com.nordadex.uikit.corner.FrameContainer) bindings[1]
      , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[2]
      , (com.nordadex.uikit.multilingual.AutoFitTextView) bindings[3]
      );
    this.container.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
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
      return mDirtyFlags != 0;
    }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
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
    // Bit 0 is the only flag invalidateAll sets, so the adapters run once per invalidation. Trace:
    // flags 1 are copied and the field is cleared to 0, 1 & 1 is nonzero, so the adapters run; a
    // later pass with no new invalidation copies 0 and skips them.
    if ((dirtyFlags & 0x1L) != 0) {
        {
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCorner(this.container, 12f);
            com.nordadex.uikit.UIKitBindingAdapterKt.ccCornerPressZoom(this.container, false, false, true);
        }
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
