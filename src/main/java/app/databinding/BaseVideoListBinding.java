/*
 * Holds a list item's FrameContainer, title and subtitle TextViews and a ListVideoContainer; a
 * subclass looks them up and passes them to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.vcus.widget.media.video.ListVideoContainer;

public abstract class BaseVideoListBinding extends ViewDataBinding {
  @NonNull
  public final FrameContainer frame;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView subtitle;
  @NonNull
  public final ListVideoContainer videoContainer;
  /**
   * titleText and subtitle are both TextView, so passing them in the wrong order compiles but
   * binds the wrong view.
   */
  public BaseVideoListBinding(final Object _bindingComponent, final View _root,
      final FrameContainer frame, final TextView titleText,
      final TextView subtitle, final ListVideoContainer videoContainer) {
    super(_bindingComponent, _root, 0);
    this.frame = frame;
    this.titleText = titleText;
    this.subtitle = subtitle;
    this.videoContainer = videoContainer;
  }
}
