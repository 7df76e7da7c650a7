package com.nordadex.vcus.screen.video.record

import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.b_2
import com.miraclevision.vcus.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * Resumes the continuation exactly once with the preview view on every path, after at most two
 * rounds of re-constraining.
 */
class PreviewLayoutRunnable(
    private val screen: VideoRecordScreen,
    private val constraintSet: Ref.ObjectRef<b_2>,
    private val continuation: Continuation<PreviewView>
): Runnable {

    override fun run() {
        // While the preview is narrower than its container, constrain it again and re-check after the next layout pass
        if (screen.previewView.width < screen.binding.container.width) {
            constraintSet.element = b_2().apply {
                c(screen.binding.container)
                l("3:4")
                d(3, 0, 3)
                d(4, R.id.bottom_controls, 3)
                a(screen.binding.container)
            }

            // The check repeats after the 3:4 constraints have been applied.
            screen.previewView.post {
                if (screen.previewView.width < screen.binding.container.width) {
                    constraintSet.element = b_2().apply {
                        c(screen.binding.container)
                        // The ratio string is built from the container width and the current
                        // preview height, e.g. "1080:1200".
                        l(
                            "${screen.binding.container.width}:${screen.previewView.height}"
                        )
                        d(3, 0, 3)
                        d(4, R.id.bottom_controls, 3)
                    }.apply {
                        a(screen.binding.container)
                    }
                    // This resume waits one more post so the new constraints have been laid out
                    // first.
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
