/*
 * Makes a span of text clickable, tints it with the text_link colour, and passes each tap to a
 * LinkClickListener, the single-method interface it declares.
 */
package app.text.linkspan

import android.content.res.Resources
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.miraclevision.vcus.R

class LinkClickableSpan(val resources: Resources, private val clickListener: LinkClickListener): ClickableSpan() {

    override fun onClick(widget: View) {
        clickListener.onLinkClick()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = resources.getColor(R.color.text_link, null)
    }

    interface LinkClickListener {
        fun onLinkClick()
    }
}
