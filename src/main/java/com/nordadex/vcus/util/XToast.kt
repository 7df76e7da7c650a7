package com.nordadex.vcus.util

import android.widget.Toast
import com.nordadex.uikit.UIKitContext

/**
 * Short toasts that tell of a failure or of a success.
 */
object XToast {

    fun error(text: String) = show(text)

    fun success(text: String) = show(text)

    private fun show(text: String) = Toast.makeText(UIKitContext.context, text, Toast.LENGTH_SHORT).show()
}

object ToastUtil {

    fun toast(resId: Int) = XToast.success(UIKitContext.context.getString(resId))
}
