// Stands in for the purchase service's redeem-code, subscription and tips screens, which can't be
// had: nothing is bought or redeemed here, every request answers unpaid (the screen closes at once
// with RESULT_CANCELED, the tips screen pops itself, a subscription request does nothing).
package com.nordadex.vcus.screen.setting

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

class RedeemCodeActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        const val EXTRA_REQUEST_TYPE = "request_type"

        object RequestType {
            const val SETTING_REQUEST = 0
            const val REDEEM_REQUEST = 1
        }
    }
}

enum class MemberRefSource { SETTING }

class TipsScreen : Fragment() {
    override fun onResume() {
        super.onResume()
        findNavController().popBackStack()
    }
}

class TipsQuery {
    companion object {
        const val KEY_BACK_STACK_ACTION = "back_stack_action"
    }
}

@Suppress("UNUSED_PARAMETER")
fun Fragment.requestSubs(source: MemberRefSource, index: Int) {}
