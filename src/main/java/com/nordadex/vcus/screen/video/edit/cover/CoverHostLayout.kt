/*
 * Hosts covers in a FrameLayout, keeping the added covers, a separate list asked on back press, a
 * shared display matrix and late-set references to the screen, page view model and player
 * container.
 */
package com.nordadex.vcus.screen.video.edit.cover

import android.content.Context
import android.widget.FrameLayout
import com.nordadex.vcus.basic.BasicScreen
import com.nordadex.vcus.screen.video.edit.PageViewModel
import com.nordadex.vcus.util.MatrixBox
import com.nordadex.vcus.util.addIfNotContains

class CoverHostLayout(context: Context) : FrameLayout(context), CoverHost {

    var container: CoverContainer? = null
    var covers: ArrayList<CoverView> = arrayListOf()
    var backPressedCovers: List<CoverView> = listOf()
    val displayMatrix: MatrixBox = MatrixBox()

    /**
     * Asks each cover in backPressedCovers in list order; the first that consumes the event ends
     * the loop with true, and false means none did.
     */
    override fun onBackPressed(): Boolean {
        for (cover in backPressedCovers) {
            if (cover.onBackPressed()) {
                return true
            }
        }
        return false
    }

    override fun getLayerIndex() = UNSPECIFIED

    fun addCover(cover: CoverView) {
        covers.addIfNotContains(cover)
    }

    /**
     * Must be assigned before its first read, or Kotlin throws
     * UninitializedPropertyAccessException; the same holds for the two lateinit fields below.
     */
    lateinit var fragment: BasicScreen<*>

    lateinit var pageViewModel: PageViewModel

    lateinit var playerContainer: FrameLayout

    companion object {
        const val UNSPECIFIED = 0
    }
}
