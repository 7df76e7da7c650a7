/*
 * Holds fixed references to the views of one panel: a corner root container, cancel and confirm
 * icon buttons, clip and filter lists, a segment button group, and a seek bar with its text view
 * inside a frame. FilterTabPageBindingImpl fills all nine from its mapped view array and later
 * rounds the root container's top corners.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.seek.XSeekBar;
import com.nordadex.uikit.widget.XSegmentButtonGroup;
import com.nordadex.vcus.widget.IconFontView;
import com.nordadex.vcus.widget.XSeekTextView;

public abstract class EditPanelBase extends ViewDataBinding {

    public final FrameContainer rootContainer;
    public final FrameLayout seekBarContainer;
    public final IconFontView cancelButton;
    public final IconFontView confirmButton;
    public final RecyclerView clipsRecyclerView;
    public final RecyclerView filtersRecyclerView;
    public final XSeekTextView seekTextView;
    public final XSeekBar seekBar;
    public final XSegmentButtonGroup segmentGroup;


    /**
     * Each parameter is assigned straight to the field of the same name. Callers must pass the
     * views in this exact order, because several share a type and a swap would still compile.
     */
    public EditPanelBase(Object _bindingComponent, View _root, FrameContainer rootContainer
              , FrameLayout seekBarContainer
              , IconFontView cancelButton
              , IconFontView confirmButton
              , RecyclerView clipsRecyclerView
              , RecyclerView filtersRecyclerView
              , XSeekTextView seekTextView
              , XSeekBar seekBar
              , XSegmentButtonGroup segmentGroup
        ) {
        super(_bindingComponent, _root, 0);
        this.rootContainer = rootContainer;
        this.seekBarContainer = seekBarContainer;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.clipsRecyclerView = clipsRecyclerView;
        this.filtersRecyclerView = filtersRecyclerView;
        this.seekTextView = seekTextView;
        this.seekBar = seekBar;
        this.segmentGroup = segmentGroup;
    }

}
