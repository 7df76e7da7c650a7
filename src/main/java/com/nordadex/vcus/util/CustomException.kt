/*
 * Declares an Exception subclass that carries only a message string.
 */
package com.nordadex.vcus.util

class CustomException(msg: String) : Exception(msg)
