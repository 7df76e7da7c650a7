/*
 * Abstract binding for a dialog layout with a video surface. It stores the content
 * ConstraintLayout, a close icon, a text view, a cover image and a TextureView, all resolved by a
 * subclass.
 */
package app.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.nordadex.vcus.widget.IconFontView;

public abstract class VmakeDialogBaseBinding extends ViewDataBinding {
    public final ConstraintLayout dialogContent;
    public final IconFontView ifvClose;
    public final TextView tvGetVmake;
    public final ImageView videoCover;
    /**
     * A TextureView, so the video surface is a regular view that can be transformed with the rest
     * of the dialog; videoCover is a separate ImageView.
     */
    public final TextureView videoView;

    public VmakeDialogBaseBinding(Object _bindingComponent, View _root
        , ConstraintLayout dialogContent
        , IconFontView ifvClose
        , TextView tvGetVmake
        , ImageView videoCover
        , TextureView videoView
    ) {
        // Zero local observable fields: this binding tracks no observable data.
        super(_bindingComponent, _root, 0);
        this.dialogContent = dialogContent;
        this.ifvClose = ifvClose;
        this.tvGetVmake = tvGetVmake;
        this.videoCover = videoCover;
        this.videoView = videoView;
    }

}
