/*
 * Binds a trial dialog with an IconFontView, an InnerRecyclerView and a Button. The constructor
 * maps five slots, passes slots 2, 3 and 4 to ActionButtonBinding, clears the layout tag on the
 * root ConstraintLayout and marks the binding dirty. executeBindings then only clears the flag,
 * since no view has bound values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.miraclevision.vcus.R;
import com.nordadex.vcus.widget.IconFontView;
import com.nordadex.vcus.widget.rv.InnerRecyclerView;

public final class TrialDialogBinding extends ActionButtonBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 4 come from ids; the 5 passed to mapBindings is the highest slot plus one.
    sViewsWithIds.put(R.id.top_guideline, 1);
    sViewsWithIds.put(R.id.close_button, 2);
    sViewsWithIds.put(R.id.rv, 3);
    sViewsWithIds.put(R.id.try_now_button, 4);
  }

  public TrialDialogBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private TrialDialogBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
    super(bindingComponent, root, (IconFontView) bindings[2], (InnerRecyclerView) bindings[3],
        (Button) bindings[4]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    // setRootTag stores this binding on the root so that it can later be retrieved from that view.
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
        // This stays true from construction until the first executeBindings.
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
