/*
 * Drives press feedback for any view: setting pressed animates the view's scale and alpha over 100
 * ms, and can tint an ImageView, then animates back on release. The flags and values below choose
 * which effects run, and isEnable switches the view between its enabled and disabled alpha. A
 * touch handler sets pressed on down and clears it on up or cancel, as PressImageView does.
 */
package com.nordadex.uikit.widget

import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import com.nordadex.uikit.R
import com.nordadex.uikit.resColor

class PressDelegate(val view: View) {

    var isHighLight = false
    var pressed = false
        set(value) {
            // Disabled views ignore press changes, and a repeated value is dropped so that
            // duplicate down or up signals do not restart the animation.
            if (!isEnable) {
                return
            }
            if (value == field) {
                return
            }
            field = value

            if (value) {
                if (isHighLight) {
                    (view as? ImageView)?.setColorFilter(R.color.black50.resColor())
                }
                //按下时缩放和透明度
                if (isZoomIn || isZoomOut || isAlpha) {
                    view.animate()?.apply {
                        // Zoom in wins when both zoom flags are set; with the defaults only
                        // isAlpha is on, so a press fades the view to 0.5 alpha.
                        if (isZoomIn) {
                            scaleX(zoomInValue)
                            scaleY(zoomInValue)
                        } else if (isZoomOut) {
                            scaleX(zoomOutValue)
                            scaleY(zoomOutValue)
                        }

                        if (isAlpha) {
                            alpha(alphaValue)
                        }
                    }?.setDuration(100L)?.start()
                }

            } else {
                if (isHighLight) {
                    (view as? ImageView)?.setColorFilter(null)
                }
                //恢复大小
                if (isZoomIn || isZoomOut || isAlpha) {
                    // Release always restores scale 1, even when only alpha was animated.
                    view.animate()?.apply {
                        scaleX(1f)
                        scaleY(1f)

                        if (isEnable) {
                            alpha(enableAlpha)
                        } else {
                            alpha(unableAlpha)
                        }
                    }?.setDuration(100L)?.start()
                }

            }
        }

    var isZoomIn = false
    var isZoomOut = false
    var isAlpha = true

    var unableAlpha = 0.5f
    var enableAlpha = 1f

    var zoomInValue = 0.9f
    var zoomOutValue = 1.1f
    var alphaValue = 0.5f

    var isEnable = true
        set(value) {
            field = value

            // Cancelling the running press animation keeps it from later overwriting the disabled
            // alpha and scale set just below.
            if (!value) {
                if (isAlpha) {
                    view.animate().cancel()
                    view.alpha = unableAlpha
                    view.scaleX = 1f
                    view.scaleY = 1f
                } else {
                    view.alpha = enableAlpha
                }
            } else {
                view.alpha = enableAlpha
            }
        }
}
