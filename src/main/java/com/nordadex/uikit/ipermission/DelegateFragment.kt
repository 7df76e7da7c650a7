/*
 * Hosts a list of DelegateProcess objects: execute registers a process once and starts it with
 * this fragment, and each activity or permission result is offered to every registered process,
 * removing those whose handler returns true.
 */
package com.nordadex.uikit.ipermission

import android.content.Intent
import androidx.fragment.app.Fragment

class DelegateFragment : Fragment() {

    private var processes = ArrayList<DelegateProcess>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val iterator = processes.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.onActivityResult(requestCode, resultCode, data)) {
                iterator.remove()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Iterates a copy because processes.remove runs inside the loop, and a handler's follow-up
        // request can also call removeProcess; changing the live list while iterating it would
        // throw ConcurrentModificationException.
        val iterator = ArrayList(processes).iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                processes.remove(next)
            }
        }
    }

    fun execute(delegateProcess: DelegateProcess) {
        if (!processes.contains(delegateProcess)) {
            processes.add(delegateProcess)
        }
        delegateProcess.onExecute(this)
    }

    fun removeProcess(delegateProcess: DelegateProcess) {
        processes.remove(delegateProcess)
    }

}
