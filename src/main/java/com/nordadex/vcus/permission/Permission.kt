/*
 * Makes a name and PermissionState pair Parcelable: the name and the state's enum name go out as
 * two strings, and CREATOR reads them back in the same order.
 */
package com.nordadex.vcus.permission

import android.os.Parcel
import android.os.Parcelable

data class Permission(val name: String, val state: PermissionState) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(name)
		dest.writeString(state.name)
	}

	companion object CREATOR : Parcelable.Creator<Permission> {

		override fun createFromParcel(source: Parcel): Permission {
			val name = source.readString()!!
			// valueOf throws if the stored text names no PermissionState constant.
			val state = PermissionState.valueOf(source.readString()!!)
			return Permission(name, state)
		}

		override fun newArray(size: Int): Array<Permission?> {
			return arrayOfNulls(size)
		}
	}
}
