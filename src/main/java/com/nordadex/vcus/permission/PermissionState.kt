package com.nordadex.vcus.permission

/**
 * 权限状态
 */
enum class PermissionState {
	/**
	 * Constants are parceled by name, so renaming one breaks reading older parcels.
	 */
	GRANTED,
	DENIED,
	PROHIBITED
}
