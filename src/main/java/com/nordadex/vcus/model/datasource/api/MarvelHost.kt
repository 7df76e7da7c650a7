/*
 * Points the HTTP layer's Host at MaterialServer's base URL and adds no default parameters or
 * headers to any request.
 */
package com.nordadex.vcus.model.datasource.api

import android.content.Context
import com.nordadex.http.Host

/**
 * The material server: here MaterialServer on this machine.
 */
open class MarvelHost(private val context: Context) : Host() {

    override fun getMainHost(): String = MaterialServer.baseUrl

    override fun onBuildDefaultParameters(parameters: HashMap<String, Any>) {}

    override fun onBuildDefaultHeader(headers: HashMap<String, String>) {}
}
