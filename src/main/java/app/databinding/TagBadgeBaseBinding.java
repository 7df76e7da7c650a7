/*
 * Abstract binding for a tag badge layout. It stores a card background, an icon image and an
 * emoji-capable text view, all resolved by a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiTextView;

public abstract class TagBadgeBaseBinding extends ViewDataBinding {
    public final CardView cardBg;
    public final ImageView tagIcon;
    public final EmojiTextView tagText;

    public TagBadgeBaseBinding(Object _bindingComponent, View _root
        , CardView cardBg
        , ImageView tagIcon
        , EmojiTextView tagText
    ) {
        // Zero local observable fields, so no data-change listeners exist.
        super(_bindingComponent, _root, 0);
        this.cardBg = cardBg;
        this.tagIcon = tagIcon;
        this.tagText = tagText;
    }

}
