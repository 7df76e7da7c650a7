/*
 * Links a view id in a mask layout, which gets the click listener, to a tag.
 */
package com.nordadex.uikit.datamask

class MaskAction(var id: Int, var tag: String)
