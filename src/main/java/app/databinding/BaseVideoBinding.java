/*
 * Holds a video layout's ConstraintLayout root, cover ImageView and TextureView; VideoCoverBinding
 * supplies them from its layout.
 */
package app.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BaseVideoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final ImageView cover;
  @NonNull
  public final TextureView video;
  public BaseVideoBinding(final Object _bindingComponent, final View _root,
      final ConstraintLayout root, final ImageView cover, final TextureView video) {
    // Registers no observable fields, so changes are never observed through this class.
    super(_bindingComponent, _root, 0);
    this.root = root;
    this.cover = cover;
    this.video = video;
  }
}
