/*
 * Holds the views of a progress card as final public fields: a ConstraintLayout content area, a
 * FrameContainer, a progress view and a title TextView. A subclass supplies them once through the
 * constructor and tracks no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.vcus.widget.VcusProgressView;

public abstract class ProgressCardBinding extends ViewDataBinding {
  public final ConstraintLayout clContent;

  public final FrameContainer container;

  public final VcusProgressView ivLogo;

  public final TextView title;

  public ProgressCardBinding(Object _bindingComponent, View _root,
      ConstraintLayout clContent, FrameContainer container, VcusProgressView ivLogo,
      TextView title) {
    super(_bindingComponent, _root, 0);
    this.clContent = clContent;
    this.container = container;
    this.ivLogo = ivLogo;
    this.title = title;
  }
}
