/*
 * Holds four views, two FrameContainers, an ImageView and a mask View, as public final fields
 * filled once by a subclass constructor. The 0 passed to ViewDataBinding means no observable
 * fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.corner.FrameContainer;

public abstract class ClipBaseBinding extends ViewDataBinding {
  public final FrameContainer fcBorder;

  public final FrameContainer fcClip;

  public final ImageView ivClip;

  public final View mask;

  public ClipBaseBinding(Object _bindingComponent, View _root
      , FrameContainer fcBorder
      , FrameContainer fcClip
      , ImageView ivClip
      , View mask
      ) {
    super(_bindingComponent, _root, 0);
    this.fcBorder = fcBorder;
    this.fcClip = fcClip;
    this.ivClip = ivClip;
    this.mask = mask;
  }
}
