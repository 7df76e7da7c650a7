/*
 * Holds four views of the about screen in final fields that the constructor sets once from views a
 * subclass has found; nothing here binds data or observes fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.nordadex.vcus.widget.IconFontView;

/**
 * Typed access to the about_screen layout.
 */
public abstract class AboutScreenBinding extends ViewDataBinding {
    public final IconFontView backButton;
    public final LinearLayout privacyPolicyButton;
    public final LinearLayout userAgreementButton;
    public final TextView versionText;

    /**
     * Passing 0 to ViewDataBinding declares no observable local fields. The two LinearLayout
     * parameters share a type, so swapped arguments would still compile.
     */
    public AboutScreenBinding(Object bindingComponent, View root, IconFontView backButton, LinearLayout privacyPolicyButton, LinearLayout userAgreementButton, TextView versionText) {
        super(bindingComponent, root, 0);
        this.backButton = backButton;
        this.privacyPolicyButton = privacyPolicyButton;
        this.userAgreementButton = userAgreementButton;
        this.versionText = versionText;
    }
}
