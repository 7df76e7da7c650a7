package com.nordadex.uikit.ipermission

import android.content.Intent

/**
 * A piece of work run through a DelegateFragment; each result callback returns true once the
 * process is finished and can be dropped.
 */
abstract class DelegateProcess {

    abstract fun onExecute(delegateFragment: DelegateFragment)

    abstract fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray): Boolean

    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
