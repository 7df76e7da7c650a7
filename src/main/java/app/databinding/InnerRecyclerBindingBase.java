/*
 * Holds the single InnerRecyclerView of a layout in a final field that subclasses fill in. The
 * super call passes 0, so no observable fields are tracked.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.nordadex.vcus.widget.rv.InnerRecyclerView;

public abstract class InnerRecyclerBindingBase extends ViewDataBinding {
  @NonNull
  public final InnerRecyclerView innerRecyclerView;

  public InnerRecyclerBindingBase(Object _bindingComponent, View _root,
      InnerRecyclerView innerRecyclerView) {
    super(_bindingComponent, _root, 0);
    this.innerRecyclerView = innerRecyclerView;
  }

}
