/*
 * Holds a FrameContainer, an ImageView, a subtitle TextView and a SemiBoldTextView title; a
 * subclass locates these views and the constructor stores them in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.multilingual.SemiBoldTextView;

public abstract class BaseSemiBoldBinding extends ViewDataBinding {
  @NonNull
  public final FrameContainer frame;
  @NonNull
  public final ImageView image;
  @NonNull
  public final TextView subtitle;
  @NonNull
  public final SemiBoldTextView title;
  public BaseSemiBoldBinding(final Object _bindingComponent, final View _root,
      final FrameContainer frame, final ImageView image,
      final TextView subtitle, final SemiBoldTextView title) {
    // The 0 tells the base class there are no observable fields to listen to.
    super(_bindingComponent, _root, 0);
    this.frame = frame;
    this.image = image;
    this.subtitle = subtitle;
    this.title = title;
  }
}
