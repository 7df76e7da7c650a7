/*
 * Asks for a list of runtime permissions through a DelegateFragment and reports outcomes as
 * PermissionResult lists to the subclass's onPermissionResult. onExecute sorts each permission
 * into already granted or still to request, then requestPermission either reports the granted ones
 * and ends, or asks the system for the rest, all at once or one per round. Each system result
 * comes back through onRequestPermissionsResult, which returns true once the process is finished
 * so the fragment drops it.
 */
package com.nordadex.uikit.ipermission

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

/**
 * permissions   权限列表
 * isNeedRequestOneByOne  是否一个一个权限返回
 * */
abstract class PermissionProcess(
    val permissions: List<String>,
    val isNeedRequestOneByOne: Boolean = false
) :
    DelegateProcess() {
    private var delegateFragment: DelegateFragment? = null
    private val PERMISSION_REQUEST_CODE = 200
    private val requestPermissions = ArrayList<String>()//正在申请的权限
    private val successPermissions = ArrayList<String>()//已经成功的权限
    private var askedPermissions = emptySet<String>()//已向系统申请、等待结果的权限

    override fun onExecute(delegateFragment: DelegateFragment) {
        this.delegateFragment = delegateFragment
        for (permission in permissions) {
            preparePermission(permission)
        }
        requestPermission()
    }

    /**
     * 检查并准备权限
     */
    fun preparePermission(permission: String) {
        Preconditions.checkNotNull(permission)
        // Duplicates are skipped, so a permission listed twice is sorted and asked at most once.
        if (!requestPermissions.contains(permission) && !successPermissions.contains(permission)) {
            val list = if (IPermission.isGanted(permission)) successPermissions else requestPermissions
            list.add(permission)
        }
    }

    /**
     * 发起权限申请
     */
    @SuppressLint("InlinedApi")
    fun requestPermission() {
        if (requestPermissions.isEmpty()) {
            // 没有待申请权限
            if (!successPermissions.isEmpty()) {
                // 如果已经拥有的权限列表不为空，返回拥有的权限
                val results = ArrayList<PermissionResult>()
                for (success in successPermissions) {
                    results.add(PermissionResult(success, true))
                }
                // Passes false because these results come from the granted check alone, not from a
                // system request.
                onPermissionResult(results, false)
            }
            // No system request is made, so no result will come: the process ends here.
            clear()
            delegateFragment?.removeProcess(this)
        } else {
            // 需要一个个权限申请
            if (isNeedRequestOneByOne) {
                // 执行已经成功的权限回调
                executeSuccessPermission()
                // Granted permissions were just reported and cleared; the first pending one is
                // asked now and leaves the queue, e.g. pending [A, B] asks A and keeps B for the
                // next round.
                requestPermission(requestPermissions.removeAt(0))
            } else {
                // 非一个个权限申请
                requestPermission(*Array(requestPermissions.size) { requestPermissions[it] })
                requestPermissions.clear()
            }
        }
    }

    /**
     * 实际申请权限方法
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun requestPermission(vararg permissions: String) {
        // Remembers the exact set asked, so only a result for that same set is accepted below.
        askedPermissions = permissions.toSet()
        delegateFragment?.run {
            this.requestPermissions(permissions, PERMISSION_REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ): Boolean {
        // Processes on the same fragment share the request code, so a process takes only the
        // result for the permissions it asked for.
        if (requestCode == PERMISSION_REQUEST_CODE && permissions.toSet() == askedPermissions) {
            val results = ArrayList<PermissionResult>()
            // Pairs each returned permission with the grant result at the same index.
            for (i in permissions.indices) {
                results.add(
                    PermissionResult(
                        permissions[i],
                        grantResults[i] == PackageManager.PERMISSION_GRANTED
                    )
                )
            }
            if (isNeedRequestOneByOne) {
                // 已经有权限申请结果
                onPermissionResult(results, true)
                // While permissions remain queued, the next one is asked and this process stays
                // registered.
                if (hasNext()) {
                    // 当前有待申请权限，继续申请
                    requestPermission()
                    // 返回 false，保留该流程以接收下一次权限申请结果
                    return false
                }
            } else {
                // Merges earlier granted permissions into the one report, e.g. asked [CAMERA]
                // while already holding [LOCATION] gives one callback with both.
                for (success in successPermissions) {
                    results.add(PermissionResult(success, true))
                }
                onPermissionResult(results, true)
            }
            clear()
            return true
        }
        // Not this process's result: it stays registered for its own.
        return false
    }

    private fun hasNext(): Boolean {
        return !requestPermissions.isEmpty()
    }

    /**
     * 执行成功权限回调
     */
    private fun executeSuccessPermission() {
        val results = ArrayList<PermissionResult>()
        for (success in successPermissions) {
            // In one-by-one mode each granted permission gets its own callback with a single
            // result.
            if (isNeedRequestOneByOne) {
                results.clear()
                results.add(PermissionResult(success, true))
                onPermissionResult(results, true)
            } else {
                results.add(PermissionResult(success, true))
            }
        }
        if (!isNeedRequestOneByOne) {
            onPermissionResult(results, true)
        }
        successPermissions.clear()
    }

    /**
     * 接收权限结果回调
     */
    abstract fun onPermissionResult(results: List<PermissionResult>, isRequestResult: Boolean)

    /**
     * Empties both queues when the process ends.
     */
    fun clear() {
        successPermissions.clear()
        requestPermissions.clear()
    }

    /**
     * Returning true lets the fragment remove this process on any activity result it receives.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return true
    }
}
