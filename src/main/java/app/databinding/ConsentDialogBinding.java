/*
 * Holds the views of a consent dialog as final fields set once by a subclass constructor. These
 * are the agree and disagree buttons, the content text, a divider, and two choice rows about
 * living in the EU, each row with its own IconFontView checkbox.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.nordadex.vcus.widget.IconFontView;

public abstract class ConsentDialogBinding extends ViewDataBinding {
    public final android.widget.Button agreeButton;
    public final android.widget.TextView content;
    public final android.widget.Button disagreeButton;
    public final View divider;
    public final androidx.constraintlayout.widget.ConstraintLayout livingInEuLayout;
    public final com.nordadex.vcus.widget.IconFontView livingInEuCheckbox;
    public final androidx.constraintlayout.widget.ConstraintLayout notLivingInEuLayout;
    public final com.nordadex.vcus.widget.IconFontView notLivingInEuCheckbox;

    public ConsentDialogBinding(Object _bindingComponent, View _root
            , Button agreeButton, TextView content, Button disagreeButton, View divider, ConstraintLayout livingInEuLayout, IconFontView livingInEuCheckbox, ConstraintLayout notLivingInEuLayout, IconFontView notLivingInEuCheckbox) {
        super(_bindingComponent, _root, 0);
        this.agreeButton = agreeButton;
        this.content = content;
        this.disagreeButton = disagreeButton;
        this.divider = divider;
        this.livingInEuLayout = livingInEuLayout;
        this.livingInEuCheckbox = livingInEuCheckbox;
        this.notLivingInEuLayout = notLivingInEuLayout;
        this.notLivingInEuCheckbox = notLivingInEuCheckbox;
    }
}
