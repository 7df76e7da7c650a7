/*
 * Base activity that sets the activity_vcus layout through data binding and ties the binding to
 * the activity's lifecycle.
 */
package com.nordadex.vcus.basic

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.miraclevision.vcus.R

abstract class BasicBindingActivity<Binding : ViewDataBinding> : BasicActivity() {

    val layoutId: Int = R.layout.activity_vcus

    protected lateinit var binding: Binding
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so subclasses may use it only after super.onCreate returns.
        binding = DataBindingUtil.setContentView(this, layoutId)
        binding.lifecycleOwner = this
    }
}
