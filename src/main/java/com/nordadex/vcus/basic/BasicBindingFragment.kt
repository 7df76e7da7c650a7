/*
 * Inflates a data-binding layout for a fragment and controls when that binding is released.
 * onCreateView inflates the layout, makes the fragment the binding's lifecycle owner and passes
 * the binding to onBindingCreated. Calling enableViewInstanceSave before the first inflation
 * switches to keeping a single binding across view recreation. In that mode the binding is cleared
 * in onDestroy; otherwise it is cleared in onDestroyView, and binding throws outside that window.
 */
package com.nordadex.vcus.basic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BasicBindingFragment<T : ViewDataBinding>(@LayoutRes val layoutId: Int) : BasicFragment(layoutId) {
    private var _binding: T? = null
    /**
     * Throws IllegalStateException with no message whenever no binding is held, for example before
     * onCreateView or after release.
     */
    fun getBinding() = _binding ?: throw IllegalStateException()

    /**
     * Renamed on the JVM because the property's default getter name would clash with getBinding().
     */
    @get:JvmName("bindingOrThrow")
    val binding: T get() = getBinding()

    // When set, the binding is kept across view recreation and released in onDestroy().
    private var isSaveViewInstanceEnabled = false

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (isSaveViewInstanceEnabled) {
            // On view recreation the existing binding and root are returned as they are, so
            // onBindingCreated runs only once until onDestroy.
            if (_binding == null) {
                _binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
                getBinding().lifecycleOwner = this
                // The same view objects are handed back, so the root's automatic state saving and
                // restoring is turned off.
                getBinding().root.isSaveEnabled = false
                onBindingCreated(getBinding(), savedInstanceState)
            }
        } else {
            // A fresh binding is made on every call, and onBindingCreated runs again for each new
            // view.
            _binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
            getBinding().lifecycleOwner = this
            onBindingCreated(getBinding(), savedInstanceState)
        }
        return getBinding().root
    }

    /**
     * Called once the binding has been inflated.
     */
    open fun onBindingCreated(binding: T, savedInstanceState: Bundle?) {
    }

    /**
     * Must be called within onCreate(), before the binding is created.
     */
    fun enableViewInstanceSave() {
        // Fails once a binding exists, so the mode cannot change while a binding is held.
        require(_binding == null) { "You must call setSaveViewInstanceEnabled() within onCreate()." }
        isSaveViewInstanceEnabled = true
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isSaveViewInstanceEnabled) {
            _binding = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (!isSaveViewInstanceEnabled) {
            _binding = null
        }
    }
}
