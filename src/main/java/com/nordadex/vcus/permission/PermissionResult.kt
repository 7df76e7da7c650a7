package com.nordadex.vcus.permission

/**
 * 权限结果
 */
data class PermissionResult(
		val permissions: Collection<Permission>,
		val isGranted: Boolean,
		val isCancelled: Boolean)
