/*
 * Holds the single BlurBackground view of a layout in a final field, and the 0 passed to
 * ViewDataBinding means no observable fields are tracked.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.nordadex.vcus.widget.BlurBackground;

public abstract class BlurBackgroundBindingBase extends ViewDataBinding {
  @NonNull
  public final BlurBackground blur;

  public BlurBackgroundBindingBase(Object _bindingComponent, View _root,
      BlurBackground blur) {
    super(_bindingComponent, _root, 0);
    this.blur = blur;
  }

}
