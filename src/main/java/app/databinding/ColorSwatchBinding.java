/*
 * Binds a color swatch. The constructor maps three views, passes two CardViews and a
 * FrameContainer to DoubleCardBinding, clears layout tags and marks the binding dirty. On the next
 * pass executeBindings makes containerView a circle with a stroke of width 1.0 whose color comes
 * from a resource. There are no variables or observable fields, so this styling is reapplied only
 * when the dirty bit is set again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.UIKitBindingAdapterKt;
import com.nordadex.uikit.corner.FrameContainer;

public final class ColorSwatchBinding extends DoubleCardBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cvColor, 2);
  }

  public ColorSwatchBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    // 3 covers slots 0 to 2: the root in slot 0, the view found by its layout tag in slot 1, and
    // cvColor, found by id, in slot 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ColorSwatchBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
    // Slot 2, cvColor, comes first and the root, slot 0, second; both are CardView, so swapping
    // them compiles but binds the wrong card.
    super(bindingComponent, root, (CardView) bindings[2], (CardView) bindings[0], (FrameContainer) bindings[1]);
    this.secondaryCard.setTag(null);
    this.containerView.setTag(null);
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
    if ((dirtyFlags & 0x1L) != 0) {
        UIKitBindingAdapterKt.ccCornerCircle(this.containerView, true);
        UIKitBindingAdapterKt.ccCornerStrokeEnable(this.containerView, true);
        UIKitBindingAdapterKt.ccCornerStrokeAlign(this.containerView, -1);
        // getColorFromResource resolves the color through the view's context at bind time.
        UIKitBindingAdapterKt.ccCornerStrokeColor(this.containerView, getColorFromResource(this.containerView, R.color.color_7fa0a3a6));
        UIKitBindingAdapterKt.ccCornerStrokeWidth(this.containerView, 1.0f);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
