package textlinks

import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * Shows [string] formatted with the two link texts, each of them a link that runs its action.
 */
fun TextView.setLinkedText(
    @StringRes string: Int,
    @StringRes termsOfServiceLink: Int,
    @StringRes privacyPolicyLink: Int,
    resources: Resources,
    onTermsOfServiceClick: () -> Unit,
    onPrivacyPolicyLinkClick: () -> Unit
) {
    val terms = resources.getString(termsOfServiceLink)
    val privacy = resources.getString(privacyPolicyLink)
    val content = resources.getString(string, terms, privacy)
    val spannable = SpannableString(content)
    fun link(part: String, action: () -> Unit) {
        val start = content.indexOf(part)
        if (start < 0) return
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = action()
        }, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    link(terms, onTermsOfServiceClick)
    link(privacy, onPrivacyPolicyLinkClick)
    text = spannable
    movementMethod = LinkMovementMethod.getInstance()
}
