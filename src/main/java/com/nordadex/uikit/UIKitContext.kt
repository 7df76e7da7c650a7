/*
 * Holds the Application as a process-wide Context; init must run before any access, or the
 * lateinit fields throw. isDestory treats null and finishing or destroyed activities as gone.
 */
package com.nordadex.uikit

import android.app.Activity
import android.app.Application
import android.content.Context

object UIKitContext {
    lateinit var context: Context
    lateinit var application: Application

    fun init(application: Application) {
        this@UIKitContext.context = application
        this@UIKitContext.application = application
    }

    fun isDestory(context: Context?): Boolean {
        context ?: return true
        if (context is Activity) {
            return context.isFinishing || context.isDestroyed
        }
        return false
    }
}
