/*
 * Exposes the FreeXSeekTextView and XSeekBar of a seek bar row, which SeekBarBinding takes from
 * slots 2 and 3 of its mapped views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.seek.XSeekBar;
import com.nordadex.vcus.widget.FreeXSeekTextView;

public abstract class BaseSeekBarBinding extends ViewDataBinding {
    @NonNull
    public final FreeXSeekTextView seekText;
    @NonNull
    public final XSeekBar seekBar;

    public BaseSeekBarBinding(Object _bindingComponent, View _root
        , FreeXSeekTextView seekText
        , XSeekBar seekBar
        ) {
        // The 0 means no observable fields are tracked.
        super(_bindingComponent, _root, 0);
        this.seekText = seekText;
        this.seekBar = seekBar;
    }

}
