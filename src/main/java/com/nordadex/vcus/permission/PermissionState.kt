package com.nordadex.vcus.permission

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * 权限状态
 */
enum class PermissionState {
	/**
	 * Constants are parceled by name, so renaming one breaks reading older parcels.
	 */
	GRANTED,
	DENIED,
	PROHIBITED;

	companion object {
		/**
		 * GRANTED when held. Otherwise PROHIBITED once [permission] was requested and the system
		 * shows no rationale for it any more (never ask again), else DENIED.
		 */
		fun state(activity: Fragment, permission: String, isRequested: Boolean): PermissionState = when {
			ContextCompat.checkSelfPermission(activity.requireContext(), permission) == PackageManager.PERMISSION_GRANTED -> GRANTED
			isRequested && !activity.shouldShowRequestPermissionRationale(permission) -> PROHIBITED
			else -> DENIED
		}
	}
}
