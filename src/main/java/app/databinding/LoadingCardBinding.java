/*
 * Binds a loading card made of a root CardView, an icon, a download ImageView and a
 * RotateLoadingView. The constructor maps four slots, passes them to CardIconBinding, clears the
 * root's layout tag and marks the binding dirty. executeBindings only clears the flag, as no view
 * has bound values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;
import com.nordadex.vcus.widget.RotateLoadingView;

public final class LoadingCardBinding extends CardIconBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivIcon, 1);
    sViewsWithIds.put(R.id.rlvLoading, 2);
    sViewsWithIds.put(R.id.ivDownload, 3);
  }

  public LoadingCardBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private LoadingCardBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
    // The slots are passed in the order 0, 3, 1, 2: the download image in slot 3 comes before the
    // icon in slot 1, and both are ImageView, so a swap would still compile.
    super(bindingComponent, root, (CardView) bindings[0], (ImageView) bindings[3], (ImageView) bindings[1],
        (RotateLoadingView) bindings[2]);
    this.cardView.setTag(null);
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
    // Clearing the flag here is what makes hasPendingBindings return false after a pass.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
