/*
 * Holds final references to the two buttons and four Group views of a permission dialog, with one
 * group for each rationale: camera, read storage, write storage and record audio. A Group lets a
 * caller show or hide a whole rationale block through one view. The constructor stores what it is
 * given and tracks no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class PermissionDialogBaseBinding extends ViewDataBinding {
    @NonNull
    public final Group cameraRationalesGroup;
    @NonNull
    public final Button negativeButton;
    @NonNull
    public final Button positiveButton;
    @NonNull
    public final Group readExternalStorageRationalesGroup;
    @NonNull
    public final Group recordAudioRationalesGroup;
    @NonNull
    public final Group writeExternalStorageRationalesGroup;

    public PermissionDialogBaseBinding(Object bindingComponent, View root, Group cameraRationalesGroup, Button negativeButton, Button positiveButton, Group readExternalStorageRationalesGroup, Group recordAudioRationalesGroup, Group writeExternalStorageRationalesGroup) {
        super(bindingComponent, root, 0);
        this.cameraRationalesGroup = cameraRationalesGroup;
        this.negativeButton =  negativeButton;
        this.positiveButton =  positiveButton;
        this.readExternalStorageRationalesGroup = readExternalStorageRationalesGroup;
        this.recordAudioRationalesGroup = recordAudioRationalesGroup;
        this.writeExternalStorageRationalesGroup = writeExternalStorageRationalesGroup;
    }

}
