/*
 * Abstract host description: subclasses give the main host string and add default parameters and
 * headers into maps the caller supplies.
 */
package com.nordadex.http

abstract class Host {

    /**
     * 主接口路径
     */
    abstract fun getMainHost(): String

    /**
     * 用于拼接一些默认参数
     */
    abstract fun onBuildDefaultParameters(parameters: HashMap<String, Any>)

    /**
     * 用于拼接一些默认请求头
     */
    abstract fun onBuildDefaultHeader(headers: HashMap<String, String>)
}
