/*
 * Explains why requested permissions are needed and, on the user's choice, either requests the
 * denied ones, opens the app's system settings page when only prohibited ones remain, or gives up.
 * Permission states are sorted once when the view is created. Every path writes a list of
 * Permission results under "permissions" and a "cancellation" flag into the previous back stack
 * entry's SavedStateHandle, then dismisses. Back presses and outside touches cannot cancel the
 * dialog, so one of its buttons is the only way out.
 */
package com.nordadex.vcus.dialog

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import com.miraclevision.vcus.R
import com.nordadex.vcus.basic.BaseDataBindingLayout
import com.nordadex.vcus.basic.DialogPosition
import com.nordadex.vcus.model.repository.setting.SettingRepository
import com.nordadex.vcus.permission.Permission
import com.nordadex.vcus.permission.PermissionState
import com.nordadex.vcus.permission.requestMultiplePermissions
import app.databinding.PermissionDialogBaseBinding
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.inject

class PermissionRationalesDialog :
    BaseDataBindingLayout<PermissionDialogBaseBinding>(R.layout.permission_rationales_dialog) {

    private val navArgs = NavArgsLazy(PermissionRationalesDialogArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    private val args: PermissionRationalesDialogArgs get() = navArgs.value

    private val settingRepository by inject<SettingRepository>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPosition(DialogPosition.CENTER)
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created without this previous entry the dialog fails here with IllegalStateException,
        // since every result is written into it.
        val previousSavedStateHandle = checkNotNull(
            findNavController().previousBackStackEntry?.savedStateHandle
        ) { "Previous [SavedStateHandle] must not be null." }
        binding.negativeButton.isVisible = args.cancelable
        val requestPermissions = args.requestPermissions
        // These two lists are snapshots taken at view creation, and the positive button acts on
        // them even if states change before it is pressed. For requests [CAMERA, RECORD_AUDIO]
        // with CAMERA denied and RECORD_AUDIO prohibited, only CAMERA is asked for and reported,
        // and the label stays unchanged.
        val deniedPermissions = requestPermissions.filter {
            PermissionState.state(this, it, true) == PermissionState.DENIED
        }.toTypedArray()
        val prohibitedPermissions = requestPermissions.filter {
            PermissionState.state(this, it, true) == PermissionState.PROHIBITED
        }.toTypedArray()
        // 权限被禁止时, 显示去设置
        if (deniedPermissions.isEmpty() && prohibitedPermissions.isNotEmpty()) {
            binding.positiveButton.text = getString(R.string.common_navigate_to_settings)
        }
        binding.negativeButton.setOnClickListener {

            // Unlike the positive paths, this reports every requested permission, with its state
            // read again at click time.
            previousSavedStateHandle["permissions"] = requestPermissions.map {
                Permission(it, PermissionState.state(this, it, true))
            }

            previousSavedStateHandle["cancellation"] = true

            dismiss()

        }
        binding.positiveButton.setOnClickListener {
            // Same test as the button label: nothing can be asked again, so the prohibited ones
            // are reported with no system request and the app's settings page is opened, where
            // the user can allow them.
            if (deniedPermissions.isEmpty() && prohibitedPermissions.isNotEmpty()) {
                previousSavedStateHandle["permissions"] =
                    prohibitedPermissions.map { Permission(it, PermissionState.PROHIBITED) }
                previousSavedStateHandle["cancellation"] = false
                // The package Uri names this app, so settings opens this app's details page.
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null)))
                dismiss()
                return@setOnClickListener
            }

            // lifecycleScope belongs to the fragment, so if it is destroyed before the request
            // answers, the coroutine is cancelled and nothing is written.
            lifecycleScope.launch {
                permissionRationalesCheck(this@PermissionRationalesDialog, deniedPermissions, previousSavedStateHandle)
            }
        }

        args.showRationales.forEach {

            // Any permission without a rationale group here throws IllegalArgumentException while
            // the view is being created.
            val container = when (it) {

                Manifest.permission.CAMERA -> {

                    binding.cameraRationalesGroup

                }
                Manifest.permission.RECORD_AUDIO -> {

                    binding.recordAudioRationalesGroup

                }
                Manifest.permission.READ_EXTERNAL_STORAGE -> {

                    binding.readExternalStorageRationalesGroup

                }
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> {

                    binding.writeExternalStorageRationalesGroup

                }

                else -> throw IllegalArgumentException("Unsupported permission: ${it}")

            }
            container.isVisible = true
        }
    }

    companion object {

        const val DEFAULT_STYLE = 0

        suspend fun permissionRationalesCheck(
            dialog: PermissionRationalesDialog,
            deniedPermissions: Array<String>,
            previousSavedStateHandle: SavedStateHandle
        ) {
            // Only the first emission is awaited, and each state is then read again, so the stored
            // list reflects the user's answers to the system prompt.
            requestMultiplePermissions(
                dialog.requireActivity().activityResultRegistry, *deniedPermissions,
            ).first()
            previousSavedStateHandle["permissions"] = deniedPermissions.map {
                Permission(it, PermissionState.state(dialog, it, true))
            }
            previousSavedStateHandle["cancellation"] = false
            dialog.dismiss()
        }

    }
}
