/*
 * Shows a two-button alert whose text, button layout and cancel behaviour come from navigation
 * arguments, and reports the user's choice to the screen below it on the back stack. Each button
 * records true or false in positiveResult and dismisses, while cancelling records
 * args.positiveOnCancel instead. onDismiss then writes that flag under "dialogPositive" into the
 * previous entry's SavedStateHandle, so any way of closing reports a value, false unless a path
 * set it.
 */
package com.nordadex.vcus.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.NavArgsLazy
import com.miraclevision.vcus.R
import com.nordadex.vcus.basic.BaseDataBindingLayout
import app.databinding.DialogBindingBase
import androidx.navigation.fragment.findNavController

class AlertDialog : BaseDataBindingLayout<DialogBindingBase>(R.layout.alert_dialog) {

    /**
     * Reading args before arguments are attached throws IllegalStateException at once instead of
     * failing later.
     */
    private val navArgs = NavArgsLazy(AlertDialogArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    var positiveResult = false

    private val args: AlertDialogArgs get() = navArgs.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.text = args.title
        binding.messageText.text = args.content
        when (args.style) {

            AlertDialogStyle.VERTICAL -> {

                binding.verticalButtonsGroup.isVisible = true

                binding.verticalPositiveButton.text = args.positive

                binding.verticalNegativeButton.text = args.negative

                binding.verticalPositiveButton.setOnClickListener {

                    positiveResult = true

                    dismiss()

                }

                binding.verticalNegativeButton.setOnClickListener {

                    positiveResult = false

                    dismiss()

                }

            }

            AlertDialogStyle.HORIZONTAL -> {

                binding.buttonsGroup.isVisible = true

                binding.horizontalNegativeButton.text = args.negative

                binding.horizontalPositiveButton.text = args.positive

                binding.horizontalNegativeButton.setOnClickListener {

                    positiveResult = false

                    dismiss()

                }

                binding.horizontalPositiveButton.setOnClickListener {

                    positiveResult = true

                    dismiss()

                }

            }

        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // With no previous back stack entry the safe calls skip the write and the result is lost.
        findNavController().previousBackStackEntry?.savedStateHandle
            ?.set("dialogPositive", positiveResult)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = args.cancelable
    }

    /**
     * On a cancel, Android calls onCancel before onDismiss, so this value is the one onDismiss
     * passes back.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        positiveResult = args.positiveOnCancel
    }

    companion object {

        const val DEFAULT_STYLE = 0

    }
}
