/*
 * Holds final references to a search bar's text input, its clear and voice icon views, and a
 * segment button group. They are stored once by the constructor, with no observable fields
 * tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.widget.XSegmentButtonGroup;
import com.nordadex.vcus.widget.IconFontView;

public abstract class SearchBarBaseBinding extends ViewDataBinding {
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final IconFontView clearIcon;
    @NonNull
    public final IconFontView voiceIcon;
    @NonNull
    public final XSegmentButtonGroup segmentGroup;

    public SearchBarBaseBinding(Object bindingComponent, View root, EditText searchInput, IconFontView clearIcon, IconFontView voiceIcon, XSegmentButtonGroup segmentGroup) {
        super(bindingComponent, root, 0);
        this.searchInput = searchInput;
        this.clearIcon =  clearIcon;
        this.voiceIcon =  voiceIcon;
        this.segmentGroup = segmentGroup;
    }

}
