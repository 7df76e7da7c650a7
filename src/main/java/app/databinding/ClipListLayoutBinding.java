/*
 * Holds a clip-list screen's views (a camera button row, a RecyclerView list, a FrameContainer and
 * a title TextView) as final public fields that a subclass fills once through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordadex.uikit.corner.FrameContainer;

public abstract class ClipListLayoutBinding extends ViewDataBinding {
  public final LinearLayout cameraButton;

  public final RecyclerView clipList;

  public final FrameContainer container;

  public final TextView title;

  public ClipListLayoutBinding(Object _bindingComponent, View _root,
      LinearLayout cameraButton, RecyclerView clipList, FrameContainer container, TextView title) {
    // No observable fields are tracked, so only explicit invalidation ever schedules a rebind.
    super(_bindingComponent, _root, 0);
    this.cameraButton = cameraButton;
    this.clipList = clipList;
    this.container = container;
    this.title = title;
  }
}
