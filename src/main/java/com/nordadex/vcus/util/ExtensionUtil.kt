package com.nordadex.vcus.util

object ExtensionUtil {

    /**
     * Stays 0 until something assigns it, so readers should treat 0 as not yet known.
     */
    var fullScreenHeight: Int = 0

}
