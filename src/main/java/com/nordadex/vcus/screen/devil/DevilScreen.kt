/*
 * Debug settings screen that keeps four switches in sync with DevilViewModel in both directions.
 * Switch changes go to the view model through listeners set in onBindingCreated. While the screen
 * is started, each of the view model's four state flows is collected by its own collector, which
 * writes the value back into its switch via getBinding. On creation the FCM token is fetched and
 * passed to the view model.
 */
package com.nordadex.vcus.screen.devil

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.google.firebase.messaging.FirebaseMessaging
import com.nordadex.vcus.basic.BasicScreen
import app.databinding.BaseDebugSettingsBinding
import kotlin.jvm.internal.Ref
import org.koin.androidx.viewmodel.ext.android.viewModel

class DevilScreen : BasicScreen<ViewDataBinding>(com.miraclevision.vcus.R.layout.devil_screen) {
    companion object {
        const val VIEW_ID = 0

        /**
         * Casts the screen's binding on every call, so a binding of any other type throws
         * ClassCastException here rather than in the collectors.
         */
        @JvmStatic
        fun getBinding(screen: DevilScreen): BaseDebugSettingsBinding =
            screen.getBinding() as BaseDebugSettingsBinding
    }

    private val devilViewModel: DevilViewModel by viewModel()

    override fun onBindingCreated(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        val binding: BaseDebugSettingsBinding = (binding as BaseDebugSettingsBinding)

        // 返回
        binding.backButton.setOnClickListener { requireActivity().onBackPressed() }

        // loggable
        binding.logSwitch.setOnCheckedChangeListener { isChecked -> devilViewModel.setLoggable(isChecked) }

        // duffle debug
        binding.duffleDebugSwitch.setOnCheckedChangeListener { isChecked -> devilViewModel.setDuffleDebug(isChecked) }

        // analytics debug
        binding.analyticsDebugSwitch.setOnCheckedChangeListener { isChecked -> devilViewModel.setAnalyticsDebug(isChecked) }

        // af debug
        binding.afDebugSwitch.setOnCheckedChangeListener { isChecked -> devilViewModel.setAfDebug(isChecked) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableViewInstanceSave()

        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful && isAdded) {
                devilViewModel.onFcmFetch(requireContext(), task.result)
            }
        }

        // Each collector passes false as the second setChecked flag for the first value only
        repeatOnStarted {
            devilViewModel.loggableState.collect(PrimaryToggleCollector(this@DevilScreen, Ref.BooleanRef()))
        }

        repeatOnStarted {
            devilViewModel.duffleDebugState.collect(SecondaryToggleCollector(this@DevilScreen, Ref.BooleanRef()))
        }

        repeatOnStarted {
            devilViewModel.analyticsDebugState.collect(TertiaryToggleCollector(this@DevilScreen, Ref.BooleanRef()))
        }

        repeatOnStarted {
            devilViewModel.afDebugState.collect(QuaternaryToggleCollector(this@DevilScreen, Ref.BooleanRef()))
        }
    }

    override fun onStart() {
        super.onStart()
        applyNavigationBarColor(com.miraclevision.vcus.R.color.background)
    }
}
