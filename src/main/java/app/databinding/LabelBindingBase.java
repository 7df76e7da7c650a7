/*
 * Holds a label layout's FrameContainer and its two TextViews, the main and sub label, in final
 * fields set once by the constructor. The super call passes 0, so no observable fields are
 * tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.corner.FrameContainer;

public abstract class LabelBindingBase extends ViewDataBinding {
  @NonNull
  public final FrameContainer cvLabel;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView subLabelText;

  public LabelBindingBase(Object _bindingComponent, View _root,
      FrameContainer cvLabel, TextView labelText, TextView subLabelText) {
    super(_bindingComponent, _root, 0);
    this.cvLabel = cvLabel;
    this.labelText = labelText;
    this.subLabelText = subLabelText;
  }

}
