/*
 * Base fragment for top-level screens that use data binding, with a view model shared through
 * Koin's sharedViewModel. It captures its own navigation back stack entry in onAttach, and most
 * helpers later use that entry as the place to read dialog results from, so they must run only
 * after attach. Dialog helpers resolve a target entry, open a dialog destination and suspend until
 * results appear in that entry's SavedStateHandle. Permission requests combine the platform
 * multi-permission result with repeated rationale dialogs. A delayed loading dialog is shown
 * around long-running suspend blocks.
 */
package com.nordadex.vcus.basic

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.nordadex.vcus.ToAlertDialog
import com.nordadex.vcus.ToPermissionRationalesDialog
import com.nordadex.vcus.VcusViewModel
import com.nordadex.vcus.dialog.AlertDialogStyle
import com.nordadex.vcus.dialog.LoadingDialog
import com.nordadex.vcus.extension.navigate
import com.nordadex.vcus.permission.Permission
import com.nordadex.vcus.permission.PermissionResult
import com.nordadex.vcus.permission.PermissionState
import com.nordadex.vcus.permission.requestMultiplePermissions
import com.nordadex.vcus.util.UIHelper
import navigation.currentBackStackEntryFlow
import logging.log
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * 一级界面
 */
abstract class BasicScreen<T : ViewDataBinding>(layoutId: Int) :
        BasicBindingFragment<T>(layoutId) {

    /**
     * Non-null only while a loading dialog is shown, so showLoadingDialog creates at most one at a
     * time.
     */
    private var _loadingDialog: LoadingDialog? = null

    /**
     * Resolved by Koin's sharedViewModel, so screens within one host activity see the same
     * instance and its state flows.
     */
    val viewModel: VcusViewModel by sharedViewModel()

    /**
     * Is transitions enabled
     */
    var transitionsEnabled = true

    /**
     * Is immersive mode
     */
    var isImmersive = true

    /**
     * Is keep alive
     */
    var isKeepAlive = false
    /**
     * Set only by setImmersive, marking that the immersive flag was chosen explicitly before the
     * view existed.
     */
    protected var isImmersiveModeSet = false
    /**
     * Assigned in onAttach and used as the default entry for dialog results and as the origin
     * destination in navigate.
     */
    protected lateinit var backStackEntry: NavBackStackEntry

    /**
     * Capture the current back stack entry as the entry of this screen.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // At attach time the current entry is this screen's own destination. Failing early here
        // keeps later helpers from running with no entry.
        backStackEntry = findNavController().currentBackStackEntry
                ?: throw IllegalStateException("Current back stack entry must not be null on attach.")
        log("Current back stack entry: $backStackEntry")
    }

    /**
     * Apply window insets to the child pages.
     */
    open fun applyWindowInsets(insets: Insets) {
        // Only child fragments that are BasicPage instances receive the insets; any other children
        // are skipped.
        childFragmentManager.fragments.filterIsInstance<BasicPage<*>>().forEach {
            it.onApplyInsets(insets)
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            applyWindowInsets(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // On API 30 and above the platform system-bar insets are read; older
                        // versions fall back to the system window inset values.
                        Insets.toCompatInsets(insets.toWindowInsets()!!.getInsets(WindowInsets.Type.systemBars()))
                    } else {
                        Insets.of(insets.systemWindowInsetLeft, insets.systemWindowInsetTop, insets.systemWindowInsetRight, insets.systemWindowInsetBottom)
                    }
            )
            // The insets are returned unconsumed, so views below the root still receive them.
            insets
        }
    }

    /**
     * Execute on required data ready.
     */
    suspend fun executeOnRequiredDataReady(block: suspend () -> Unit) {
        // Suspends until requiredDataState emits true, then runs block once.
        viewModel.requiredDataState.filter { it }.first()
        block()
    }

    /**
     * Navigate to the dialog described by [directions] and suspend until the back stack entry of
     * [resId], or the entry of this screen, is the current one again.
     *
     * @param directions the [NavDirections] of the dialog
     * @param resId the destination id whose back stack entry is awaited
     */
    suspend fun showDialog(directions: NavDirections, resId: Int? = null, navOptions: NavOptions? = null) {
        // The target entry is resolved before navigating, because afterwards the current entry is
        // the dialog.
        val actualEntry = resId?.let { findNavController().getBackStackEntry(it) }
                ?: backStackEntry
        findNavController().navigate(directions, navOptions)
        // Completes once the target entry is current again, which happens when the dialog has been
        // popped back to it.
        findNavController()
                .currentBackStackEntryFlow
                .filter { it == actualEntry }
                .first()
    }

    /**
     * Show permission rationales dialog.
     */
    suspend fun showPermissionRationalesDialog(
            rationales: Array<String>,
            requestPermissions: Array<String>,
            requestRationales: Boolean = false,
            resId: Int? = null
    ): PermissionResult {
        val actualEntry = resId?.let { findNavController().getBackStackEntry(it) }
                ?: backStackEntry
        with(actualEntry.savedStateHandle) {
            // Both flows are created before the dialog opens. The null starting value is filtered
            // out, so only values written under these keys pass.
            val permissionsFlow = getStateFlow<ArrayList<Permission>?>("permissions", null).filterNotNull()
            val cancellationFlow = getStateFlow<Boolean?>("cancellation", null).filterNotNull()
            showDialog(
                    ToPermissionRationalesDialog(
                            rationales,
                            requestPermissions,
                            requestRationales
                    ),
                    resId
            )
            // Both keys must be written, or this call stays suspended.
            val permissions = permissionsFlow.first()
            val isCancelled = cancellationFlow.first()
            val isGranted = permissions.all { it.state == PermissionState.GRANTED }
            // Clearing the keys keeps the next call from reading a stale result through its state
            // flow.
            remove<ArrayList<Permission>?>("permissions")
            remove<Boolean?>("cancellation")
            return PermissionResult(
                    permissions = permissions,
                    isGranted = isGranted,
                    isCancelled = isCancelled
            )
        }
    }

    /**
     * Show an alert dialog.
     */
    suspend fun showAlertDialog(
            title: String,
            content: String,
            negative: String,
            positive: String,
            style: AlertDialogStyle = AlertDialogStyle.HORIZONTAL,
            isCancelable: Boolean = true,
            shouldShowAgain: Boolean = false,
            resId: Int? = null
    ): Boolean {
        val actualEntry = resId?.let { findNavController().getBackStackEntry(it) }
                ?: backStackEntry
        with(actualEntry.savedStateHandle) {
            val positiveFlow = getStateFlow<Boolean?>("dialogPositive", null).filterNotNull()
            showDialog(
                    ToAlertDialog(
                            title,
                            content,
                            negative,
                            positive,
                            isCancelable,
                            style,
                            shouldShowAgain
                    ),
                    resId
            )
            // The first non-null answer is returned and the key is removed so later dialogs start
            // empty.
            return positiveFlow.first().also {
                remove<Boolean?>("dialogPositive")
            }
        }
    }

    /**
     * Request [permissions].
     * If [requestRationales] is set as true, rationale dialogs are shown for the denied
     * permissions until they are granted or the dialog is cancelled, and then once for the
     * prohibited permissions.
     */
    suspend fun requestPermissions(
            permissions: Array<String>,
            requestRationales: Boolean = false,
            permissionOnly: Boolean = true
    ): PermissionResult {
        // The first emission maps each permission name to its platform result, and each entry
        // becomes a Permission whose state PermissionState derives from the screen and that
        // result.
        val logicalPermissions = requestMultiplePermissions(
                requireActivity().activityResultRegistry, *permissions
        ).first().map { raw ->
            val key = raw.key
            Permission(
                    name = key,
                    state = PermissionState.state(
                            activity = this@BasicScreen,
                            permission = key,
                            isRequested = raw.value
                    )
            )
        }
        // States are checked again with isRequested set to true; if all are granted, no dialog is
        // shown.
        if (permissions.all {
                    PermissionState.state(
                            activity = this@BasicScreen,
                            permission = it,
                            isRequested = true
                    ) == PermissionState.GRANTED
                }) {
            return PermissionResult(
                    permissions = logicalPermissions,
                    isGranted = true,
                    isCancelled = false
            )
        }
        if (!requestRationales) {
            return PermissionResult(
                    permissions = logicalPermissions,
                    isGranted = false,
                    isCancelled = false
            )
        }
        var lastResult: PermissionResult? = null
        // DENIED permissions are handled first with rationale dialogs that repeat until the user
        // grants or cancels.
        val deniedPermissions = permissions.filter {
            PermissionState.state(
                    activity = this@BasicScreen,
                    permission = it,
                    isRequested = true
            ) == PermissionState.DENIED
        }
        if (deniedPermissions.isNotEmpty()) {
            var result = showPermissionRationalesDialog(
                    rationales = deniedPermissions.toTypedArray(),
                    requestPermissions = deniedPermissions.toTypedArray(),
                    requestRationales = permissionOnly
            )
            // Ask again until the permissions are granted or the dialog is cancelled.
            while (!result.isCancelled && !result.isGranted) {
                // Every round rechecks all requested permissions. For example, if A and B were
                // denied and the first dialog got A granted, the next dialog shows only B; when
                // none stay denied, the loop ends.
                val stillDenied = permissions.filter {
                    PermissionState.state(
                            activity = this@BasicScreen,
                            permission = it,
                            isRequested = true
                    ) == PermissionState.DENIED
                }
                if (stillDenied.isEmpty()) break
                result = showPermissionRationalesDialog(
                        rationales = stillDenied.toTypedArray(),
                        requestPermissions = stillDenied.toTypedArray(),
                        requestRationales = permissionOnly
                )
            }
            lastResult = result
        }
        val prohibitedPermissions = permissions.filter {
            PermissionState.state(
                    activity = this@BasicScreen,
                    permission = it,
                    isRequested = true
            ) == PermissionState.PROHIBITED
        }
        // Prohibited permissions get one dialog, skipped if the user cancelled the
        // denied-permission dialog.
        if (prohibitedPermissions.isNotEmpty() && lastResult?.isCancelled != true) {
            lastResult = showPermissionRationalesDialog(
                    rationales = prohibitedPermissions.toTypedArray(),
                    requestPermissions = prohibitedPermissions.toTypedArray(),
                    requestRationales = permissionOnly
            )
        }
        // When no dialog was shown, the result comes from the initial request alone, with
        // isGranted true only if every mapped permission is GRANTED.
        return lastResult ?: PermissionResult(
                permissions = logicalPermissions,
                isGranted = logicalPermissions.all { it.state == PermissionState.GRANTED },
                isCancelled = false
        )
    }

    /**
     * Execute [block] only if all [permissions] are granted.
     * Missing permissions are requested only if [shouldShowRationaleRequired] is set as true;
     * otherwise [onPermissionDenied] is called and the [block] will be discarded.
     * After [block] has run, [onPermissionPrepared] is called.
     */
    suspend fun executeWithPermissions(
            permissions: Array<String>,
            shouldShowRationaleRequired: Boolean = false,
            requestRationales: Boolean = false,
            requestPermissionIfPrivilegeDenied: Boolean = true,
            onPermissionPrepared: suspend () -> Unit = {},
            onPermissionDenied: suspend () -> Unit = {},
            onPermissionCancelled: suspend () -> Unit = {},
            block: suspend () -> Unit
    ): Boolean {
        // Nothing runs until the view model reports that its bootstrap steps have finished.
        viewModel.isBootstrapStepsFinished.filter { it }.first()
        // Only permissions not yet granted are kept, checked with isRequested set to false; if the
        // array is empty, block runs at once.
        val actualPermissions = permissions.filter {
            PermissionState.state(
                    activity = this@BasicScreen,
                    permission = it,
                    isRequested = false
            ) != PermissionState.GRANTED
        }.toTypedArray()
        if (actualPermissions.isNotEmpty() && !shouldShowRationaleRequired) {
            onPermissionDenied()
            return false
        } else if (actualPermissions.isNotEmpty()) {
            // requestPermissionIfPrivilegeDenied is passed as permissionOnly, which becomes the
            // requestRationales flag of each rationale dialog.
            val result = requestPermissions(actualPermissions, requestRationales, requestPermissionIfPrivilegeDenied)
            if (result.isCancelled) {
                onPermissionCancelled()
                return false
            } else if (result.permissions.any { it.state != PermissionState.GRANTED }) {
                onPermissionDenied()
                return false
            }
        }
        // block runs before onPermissionPrepared, and true is returned whether or not a request
        // was needed.
        block()
        onPermissionPrepared()
        return true
    }

    /**
     * Hide the loading dialog and cancel a pending showing of it.
     */
    fun hideLoading() {
        // Removing the pending runnable means a block that ends before the delay never shows the
        // dialog.
        UIHelper.uiHandler.removeCallbacks(showLoadingDialog)
        _loadingDialog?.dismissAllowingStateLoss()
        _loadingDialog = null
    }

    /**
     * This will hide the current loading dialog if one is staying.
     */
    suspend fun showLoading(showingDelay: Long = 300, block: suspend () -> Unit) {
        hideLoading()
        // With the default 300 ms delay, a block finishing in 200 ms never shows the dialog; one
        // taking a second shows it until the finally step hides it.
        UIHelper.uiHandler.postDelayed(showLoadingDialog, showingDelay)
        try {
            block()
        } finally {
            hideLoading()
        }
    }

    /**
     * Navigate with [directions] from the destination of this screen once it is resumed.
     */
    fun navigate(directions: NavDirections) {
        lifecycleScope.launch {
            // Launched in lifecycleScope, so it is cancelled if the screen is destroyed before
            // reaching RESUMED.
            lifecycle.whenStateAtLeast(Lifecycle.State.RESUMED) {
                findNavController().navigate(backStackEntry.destination.id, directions, null, 3000L)
            }
        }
    }

    /**
     * Change the set value of immersive.
     * If view has been created, will throw an [IllegalStateException].
     */
    @JvmName("setImmersiveMode")
    fun setImmersive(isImmersive: Boolean) {
        // A null view means the view has not been created yet, which is the only time the flag may
        // change.
        if (view == null) {
            isImmersiveModeSet = true
            this.isImmersive = isImmersive
        } else {
            throw IllegalStateException("Can not set immersive mode after view created.")
        }
    }

    /**
     * Shows the loading dialog if the screen is still added.
     */
    private val showLoadingDialog = Runnable {
        // The runnable may fire after the screen was removed, and showing a dialog with its child
        // fragment manager then is skipped.
        if (isAdded) {
            if (_loadingDialog == null) {
                _loadingDialog = LoadingDialog()
                _loadingDialog?.show(childFragmentManager, "loading")
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
