package com.nordadex.vcus.basic

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs [block] on the main thread for as long as the fragment lives.
 */
fun Fragment.launchOnMainThread(block: suspend CoroutineScope.() -> Unit) =
    lifecycleScope.launch(Dispatchers.Main, block = block)
