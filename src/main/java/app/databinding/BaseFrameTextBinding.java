/*
 * Holds the FrameContainer and TextView of a text item; FrameTextItemBinding looks both up and
 * passes them in.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.corner.FrameContainer;

public abstract class BaseFrameTextBinding extends ViewDataBinding {
  @NonNull
  public final FrameContainer frame;
  @NonNull
  public final TextView text;
  public BaseFrameTextBinding(final Object _bindingComponent, final View _root,
      final FrameContainer frame, final TextView text) {
    // Passes 0 observable fields, so nothing here is watched for changes.
    super(_bindingComponent, _root, 0);
    this.frame = frame;
    this.text = text;
  }
}
