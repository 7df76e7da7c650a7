// Stands in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging), which no
// registry here serves at the versions tried. This machine has no Google service, so the token
// request always completes unsuccessfully, as it does on a device without Google services.
package com.google.firebase.messaging

class FirebaseMessaging private constructor() {

    val token: TokenTask get() = TokenTask()

    /** The finished token request: never successful here, with no token. */
    class TokenTask {
        val isSuccessful = false
        val result: String? = null

        fun addOnCompleteListener(listener: (TokenTask) -> Unit) = listener(this)
    }

    companion object {
        @JvmStatic
        fun getInstance() = FirebaseMessaging()
    }
}
