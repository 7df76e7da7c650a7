package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.seek.XSeekBar;
import com.nordadex.vcus.widget.IconFontView;

/**
 * Holds two corner containers, the icon, the list, the seek bar, and the start and current labels.
 * Each is final and set once from the subclass's slots, and no observable fields are tracked.
 */
public abstract class SeekBarPanelBaseBinding extends ViewDataBinding {
  public final FrameContainer container;

  public final FrameContainer frameContainer;

  public final IconFontView icon;

  public final RecyclerView list;

  public final XSeekBar seekBar;

  public final TextView tvStart;

  public final TextView tvCurrent;

  public SeekBarPanelBaseBinding(Object _bindingComponent, View _root
      , FrameContainer container
      , FrameContainer frameContainer
      , IconFontView icon
      , RecyclerView list
      , XSeekBar seekBar
      , TextView tvStart
      , TextView tvCurrent
      ) {
    super(_bindingComponent, _root, 0);
    this.container = container;
    this.frameContainer = frameContainer;
    this.icon = icon;
    this.list = list;
    this.seekBar = seekBar;
    this.tvStart = tvStart;
    this.tvCurrent = tvCurrent;
  }
}
