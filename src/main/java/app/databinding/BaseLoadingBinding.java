/*
 * Holds five views of a loading layout: a FrameContainer, a FrameLayout, two ImageViews and a
 * RotateLoadingView. A subclass finds them in the inflated layout and passes them in order, and
 * because the fields are final the references stay fixed for the binding's life.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.vcus.widget.RotateLoadingView;

public abstract class BaseLoadingBinding extends ViewDataBinding {
  @NonNull
  public final FrameContainer frame;
  @NonNull
  public final FrameLayout container;
  @NonNull
  public final ImageView ivDownload;
  @NonNull
  public final ImageView downloadView;
  @NonNull
  public final RotateLoadingView rlvLoading;
  /**
   * ivDownload and downloadView are both ImageView, so swapping them at a call site compiles but
   * binds the wrong view.
   */
  public BaseLoadingBinding(final Object _bindingComponent, final View _root,
      final FrameContainer frame, final FrameLayout container,
      final ImageView ivDownload, final ImageView downloadView,
      final RotateLoadingView rlvLoading) {
    // Zero observable fields are registered, so the binding does not react to data changes on its
    // own.
    super(_bindingComponent, _root, 0);
    this.frame = frame;
    this.container = container;
    this.ivDownload = ivDownload;
    this.downloadView = downloadView;
    this.rlvLoading = rlvLoading;
  }
}
