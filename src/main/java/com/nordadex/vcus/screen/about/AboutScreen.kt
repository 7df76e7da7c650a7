/*
 * Binds the about screen layout: the back, user agreement and privacy policy buttons get click
 * listeners, and the version text depends on build type.
 */
package com.nordadex.vcus.screen.about

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import app.click.PageClickListener
import app.click.ScreenClickListener
import app.databinding.AboutScreenBinding
import com.miraclevision.vcus.R
import com.nordadex.vcus.basic.BasicScreen
import com.nordadex.vcus.dialog.FragmentClickListener
import com.nordadex.vcus.util.AppTools

internal class AboutScreen : BasicScreen<ViewDataBinding>(R.layout.about_screen) {

	override fun onBindingCreated(binding: ViewDataBinding, savedInstanceState: Bundle?) {
		// The smart cast lets the lines below use AboutScreenBinding, and it throws
		// ClassCastException for any other binding type.
		binding as AboutScreenBinding
		binding.backButton.setOnClickListener(PageClickListener(this, 0))
		binding.versionText.text = if (AppTools.isDebug) "1.1.040(53)" else "1.1.040"
		binding.userAgreementButton.setOnClickListener(ScreenClickListener(this, 0))
		binding.privacyPolicyButton.setOnClickListener(FragmentClickListener(this, 1))
	}
}
