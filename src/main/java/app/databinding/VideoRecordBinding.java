/*
 * Holds the views of a video recording screen as final fields. These are a CameraX PreviewView
 * with a focus view and masking overlays, a record button, a clips bar, a slow-motion switch,
 * flash, mode and thumbnail images, a next icon, a control ConstraintLayout and a guideline. A
 * subclass constructor sets each of the sixteen fields once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.nordadex.vcus.camera.CameraFocusView;
import com.nordadex.vcus.screen.video.record.widget.VideoRecordButton;
import com.nordadex.vcus.screen.video.record.widget.VideoRecordClipsBar;
import com.nordadex.vcus.screen.video.record.widget.VideoRecordSlomoSwitch;
import com.nordadex.vcus.widget.IconFontView;

public abstract class VideoRecordBinding extends ViewDataBinding {
    public final View bottomOverlay;
    public final android.widget.ImageView thumbnailView;
    public final com.nordadex.vcus.screen.video.record.widget.VideoRecordClipsBar clipsBar;
    public final androidx.constraintlayout.widget.ConstraintLayout controlLayout;
    public final android.widget.ImageView flashView;
    public final com.nordadex.vcus.widget.IconFontView fcNext;
    public final com.nordadex.vcus.camera.CameraFocusView focusView;
    public final androidx.constraintlayout.widget.Guideline guideline;
    public final View previewMask;
    public final View maskOverlay;
    public final android.widget.ImageView modeIndicator;
    public final androidx.camera.view.PreviewView previewView;
    public final com.nordadex.vcus.screen.video.record.widget.VideoRecordButton recordButton;
    public final View rightOverlay;
    public final com.nordadex.vcus.screen.video.record.widget.VideoRecordSlomoSwitch slomoSwitch;
    public final View topOverlay;

    /**
     * The sixteen parameters come in a different order from the field declarations: bottomOverlay
     * is declared first but is the sixth parameter. Five of them (bottomOverlay, previewMask,
     * rightOverlay, topOverlay and maskOverlay) are plain View, so passing two of those out of
     * order still compiles but stores the wrong view in a field.
     */
    public VideoRecordBinding(Object _bindingComponent, View _root
            , ImageView thumbnailView, VideoRecordClipsBar clipsBar, ImageView flashView, IconFontView fcNext, CameraFocusView focusView, View bottomOverlay, View previewMask, View rightOverlay, View topOverlay, View maskOverlay, PreviewView previewView, VideoRecordButton recordButton, ConstraintLayout controlLayout, VideoRecordSlomoSwitch slomoSwitch, ImageView modeIndicator, Guideline guideline) {
        // Passes 0 as the number of observable local fields, so no field change can mark this
        // binding dirty.
        super(_bindingComponent, _root, 0);
        this.thumbnailView = thumbnailView;
        this.clipsBar = clipsBar;
        this.flashView = flashView;
        this.fcNext = fcNext;
        this.focusView = focusView;
        this.bottomOverlay = bottomOverlay;
        this.previewMask = previewMask;
        this.rightOverlay = rightOverlay;
        this.topOverlay = topOverlay;
        this.maskOverlay = maskOverlay;
        this.previewView = previewView;
        this.recordButton = recordButton;
        this.controlLayout = controlLayout;
        this.slomoSwitch = slomoSwitch;
        this.modeIndicator = modeIndicator;
        this.guideline = guideline;
    }
}
