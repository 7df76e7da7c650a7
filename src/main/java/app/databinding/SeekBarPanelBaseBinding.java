/*
 * Declares seven views of a panel as public final fields: two FrameContainers, an IconFontView, a
 * RecyclerView, an XSeekBar and two TextViews. A subclass supplies them in constructor order after
 * mapping, and each is stored once. The 0 passed to ViewDataBinding tracks no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.seek.XSeekBar;
import com.nordadex.vcus.widget.IconFontView;

public abstract class SeekBarPanelBaseBinding extends ViewDataBinding {
  public final FrameContainer fcContainer;

  public final FrameContainer progressContainer;

  public final IconFontView icon;

  public final RecyclerView list;

  public final XSeekBar seekBar;

  public final TextView startText;

  public final TextView endText;

  public SeekBarPanelBaseBinding(Object _bindingComponent, View _root
      , FrameContainer fcContainer
      , FrameContainer progressContainer
      , IconFontView icon
      , RecyclerView list
      , XSeekBar seekBar
      , TextView startText
      , TextView endText
      ) {
    super(_bindingComponent, _root, 0);
    this.fcContainer = fcContainer;
    this.progressContainer = progressContainer;
    this.icon = icon;
    this.list = list;
    this.seekBar = seekBar;
    this.startText = startText;
    this.endText = endText;
  }
}
