/*
 * Adjusts the camera preview's constraints inside the control layout until it is as wide as the
 * container, then resumes a suspended caller with the preview view. Sizes are only re-checked
 * inside post, after a layout pass, and each applied ConstraintSet is stored in the shared Ref.
 */
package com.nordadex.vcus.screen.video.record

import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintSet
import com.miraclevision.vcus.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

class PreviewLayoutRunnable(
    private val screen: VideoRecordScreen,
    private val constraintSet: Ref.ObjectRef<ConstraintSet>,
    private val continuation: Continuation<PreviewView>
): Runnable {

    override fun run() {
        // While the preview is narrower than its container, constrain it again and re-check after the next layout pass
        if (screen.previewView.width < screen.recordBinding.controlLayout.width) {
            // Ids 3, 0 and 4 are ConstraintSet.TOP, PARENT_ID and BOTTOM, so the preview sits
            // between the parent top and the top of bottom_controls, first at 3:4.
            constraintSet.element = ConstraintSet().apply {
                clone(screen.recordBinding.controlLayout)
                setDimensionRatio(R.id.preview_view, "3:4")
                connect(R.id.preview_view, 3, 0, 3)
                connect(R.id.preview_view, 4, R.id.bottom_controls, 3)
                applyTo(screen.recordBinding.controlLayout)
            }

            // Widths change only after layout, so the check is repeated here rather than right
            // after applyTo.
            screen.previewView.post {
                if (screen.previewView.width < screen.recordBinding.controlLayout.width) {
                    constraintSet.element = ConstraintSet().apply {
                        clone(screen.recordBinding.controlLayout)
                        // Example: a 1080-wide container and a 1440-high preview give "1080:1440",
                        // stretching the preview to full width at its current height.
                        setDimensionRatio(
                            R.id.preview_view,
                            "${screen.recordBinding.controlLayout.width}:${screen.previewView.height}"
                        )
                        connect(R.id.preview_view, 3, 0, 3)
                        connect(R.id.preview_view, 4, R.id.bottom_controls, 3)
                    }.apply {
                        applyTo(screen.recordBinding.controlLayout)
                    }
                    // Resumes after the second layout so the caller sees the final size; every
                    // branch resumes exactly once.
                    screen.previewView.post {
                        continuation.resume(screen.previewView)
                    }
                } else {
                    continuation.resume(screen.previewView)
                }
            }
        } else {
            continuation.resume(screen.previewView)
        }
    }
}
