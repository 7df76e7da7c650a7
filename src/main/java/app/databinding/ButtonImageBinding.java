/*
 * Abstract holder of four views (a Button, an overlay View and two ImageViews) that a concrete
 * binding supplies through the constructor; it tracks no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonImageBinding extends ViewDataBinding {
    public final Button actionButton;
    public final View overlay;
    public final ImageView leftIcon;
    public final ImageView rightIcon;

    public ButtonImageBinding(Object bindingComponent ,View root , 
    Button actionButton,
    View overlay,
    ImageView leftIcon,
    ImageView rightIcon){
        // The 0 tells ViewDataBinding that there are no observable local fields to watch.
        super(bindingComponent,root,0);
    this.actionButton=actionButton;
    this.overlay=overlay;
    this.leftIcon=leftIcon;
    this.rightIcon=rightIcon;
    }
}
