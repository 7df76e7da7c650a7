/*
 * Holds one ImageView, image, as a public final field set by a subclass; no observable fields are
 * tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageBaseBinding extends ViewDataBinding {
  public final ImageView image;

  public ImageBaseBinding(Object _bindingComponent, View _root
      , ImageView image
      ) {
    super(_bindingComponent, _root, 0);
    this.image = image;
  }
}
