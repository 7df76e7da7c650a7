/*
 * Abstract binding base that holds a FrameContainer, a RecyclerView, an XSeekTextView and an
 * XSeekBar from an inflated layout as public final fields, each set once by the constructor. It
 * reports 0 observable local fields to ViewDataBinding, so nothing is observed through it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.seek.XSeekBar;
import com.nordadex.vcus.widget.XSeekTextView;

public abstract class SeekBarBaseBinding extends ViewDataBinding {
    public final FrameContainer frameContainer;
    public final RecyclerView recyclerView;
    public final XSeekTextView seekText;
    public final XSeekBar seekBar;

    public SeekBarBaseBinding(final Object bindingComponent, final View root, final FrameContainer frameContainer, final RecyclerView recyclerView, final XSeekTextView seekText, final XSeekBar seekBar) {
        super(bindingComponent, root, 0);
        this.frameContainer = frameContainer;
        this.recyclerView = recyclerView;
        this.seekText = seekText;
        this.seekBar = seekBar;
    }
}
