/*
 * Interface for turning JSON into a reflected Type and objects back into JSON strings.
 */
package com.nordadex.http

import java.lang.reflect.Type

interface JsonConvert {

    fun <T> fromJsonNoException(json: String, typeT: Type): T?

    fun toJsonNoException(obj: Any?): String
}
