/*
 * Dialog fragment that inflates its layout through data binding in onCreateView, makes itself the
 * binding's lifecycle owner and exposes the binding read-only.
 */
package com.nordadex.vcus.basic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BindingDialogFragment<T : ViewDataBinding>(@LayoutRes val layoutId: Int) : BasicDialogFragment(layoutId) {
    /**
     * Reading this before onCreateView throws; it is replaced on each view creation and never
     * cleared.
     */
    lateinit var binding: T
        private set

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }
}
