package com.nordadex.vcus.screen.feedback

import android.content.Intent
import android.net.Uri
import android.os.Parcelable

// The feedback email intent of the settings and feedback screens (moved from the left-out j_2).
fun createEmailIntent(addresses: Array<String>, subject: String?, text: String?): Intent {
    val intent = Intent()
    intent.action = "android.intent.action.SENDTO"
    // A mailto: URI with no address lets SENDTO reach only email handlers, while the
    // recipients come from the extra.
    intent.data = Uri.parse("mailto:")
    intent.putExtra("android.intent.extra.EMAIL", addresses)
    intent.putExtra("android.intent.extra.SUBJECT", subject)
    intent.putExtra("android.intent.extra.TEXT", text)
    intent.putExtra("android.intent.extra.STREAM", null as Parcelable?)
    return intent
}
