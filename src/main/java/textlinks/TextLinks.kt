package textlinks

import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import app.text.linkspan.LinkClickableSpan

/**
 * Shows [string] with the terms of service and privacy policy link texts put in its two
 * placeholders; each link text is clickable and runs its callback.
 */
fun TextView.setLinkedText(
    string: Int,
    termsOfServiceLink: Int,
    privacyPolicyLink: Int,
    resources: Resources,
    onTermsOfServiceClick: () -> Unit,
    onPrivacyPolicyLinkClick: () -> Unit,
) {
    val terms = resources.getString(termsOfServiceLink)
    val privacy = resources.getString(privacyPolicyLink)
    val content = SpannableString(resources.getString(string, terms, privacy))
    for ((link, onClick) in listOf(terms to onTermsOfServiceClick, privacy to onPrivacyPolicyLinkClick)) {
        val start = content.indexOf(link)
        if (start >= 0) {
            val span = LinkClickableSpan(resources, object : LinkClickableSpan.LinkClickListener {
                override fun onLinkClick() = onClick()
            })
            content.setSpan(span, start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    text = content
    movementMethod = LinkMovementMethod.getInstance()
}
