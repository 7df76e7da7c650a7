/*
 * Holds a dialog's text body and its positive and negative buttons, which the inflating subclass
 * passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogButtonsBinding extends ViewDataBinding {
    public final TextView content;
    public final Button negativeButton;
    public final Button positiveButton;

    /**
     * Both buttons are Button, so swapping the positive and negative arguments still compiles.
     */
    public DialogButtonsBinding(Object bindingComponent, View root, Button positiveButton, TextView content, Button negativeButton) {
        super(bindingComponent, root, 0);
        this.positiveButton = positiveButton;
        this.content = content;
        this.negativeButton = negativeButton;
    }
}
