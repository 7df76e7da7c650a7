/*
 * Exposes a thumbnail item's stroke frame, delete icon, image, description and index label as
 * final fields. The constructor sets each once from views a subclass has found, and no data is
 * bound here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.nordadex.uikit.corner.FrameContainer;
import com.nordadex.uikit.multilingual.SemiBoldTextView;
import com.nordadex.vcus.widget.IconFontView;

/**
 * Typed access to the edit_media_select_item layout.
 */
public abstract class BaseThumbnailItemBinding extends ViewDataBinding {
    public final FrameContainer strokeLayout;
    public final IconFontView ifDelete;
    public final ImageView ivThumbnail;
    public final TextView tvDesc;
    public final SemiBoldTextView tvIndex;

    /**
     * The 0 passed to ViewDataBinding declares no observable local fields. Each argument is stored
     * exactly as given, with no null check.
     */
    public BaseThumbnailItemBinding(Object bindingComponent, View root, FrameContainer strokeLayout, IconFontView ifDelete, ImageView ivThumbnail, TextView tvDesc, SemiBoldTextView tvIndex) {
        super(bindingComponent, root, 0);
        this.strokeLayout = strokeLayout;
        this.ifDelete = ifDelete;
        this.ivThumbnail = ivThumbnail;
        this.tvDesc = tvDesc;
        this.tvIndex = tvIndex;
    }
}
