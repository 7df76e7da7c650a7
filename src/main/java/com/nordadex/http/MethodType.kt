package com.nordadex.http

/**
 * method is a bare constructor parameter, not a property, so it can't be read later.
 */
enum class MethodType(method: String) {
    /**
     * get method
     */
    Get("get"),

    /**
     * post method
     */
    Post("post"),

    /**
     * put method
     */
    Put("put"),


}
