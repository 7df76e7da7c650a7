package com.nordadex.vcus.model.datasource.api

import android.content.Context

/**
 * The second host of the material API; it serves from the same address as MarvelHost.
 */
class DuffleHost(context: Context) : MarvelHost(context)
