/*
 * Runs one of three unrelated jobs, chosen by kind, on objects cast from the captured target and
 * arguments. Kind 0 starts a focus-and-metering request on the camera control in target, or fails
 * firstArg's completer when the request cannot start. Kind 1 forwards a snapshot event to a
 * listener unless the listener is muted. Every other kind finishes a video reverse: it clears the
 * view model's flag and runs the event helper's completion task. Each kind must be built with
 * matching argument types, or the casts throw ClassCastException.
 */
package androidx.camera.camera2.internal

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.MeteringRectangle
import android.util.Rational
import androidx.camera.core.CameraControl
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.firebase.firestore.FirebaseFirestoreException
import com.nordadex.vcus.extension.LogExtensions
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import eventlisteners.MutedListener
import event.EventHelper
import log.AppLog
import reverse.VideoReverser
import threading.TaskRunner
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Runnable whose work is selected by [kind] and operates on the three captured arguments.
 */
class DeferredTask(val target: Any?, val firstArg: Any?, val secondArg: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val control = target as c2_2
                val completer = firstArg as CallbackToFutureAdapter.Completer<Any?>
                val action = secondArg as androidx.camera.core.y_2
                val error: Exception
                // When control.d is false nothing is measured, and the completer fails with
                // OperationCanceledException.
                if (!control.d) {
                    error = CameraControl.OperationCanceledException("Camera is not active.")
                } else {
                    val cropRect = control.a.i.d.d()
                    // If control.e is null, the aspect ratio falls back to the crop rectangle's
                    // width over its height; for example, a 1920x1080 crop gives Rational(1920,
                    // 1080).
                    val aspectRatio: Rational = if (control.e != null) {
                        control.e
                    } else {
                        val rect = control.a.i.d.d()
                        Rational(rect.width(), rect.height())
                    }
                    // A missing max-region characteristic becomes 0 through the elvis operator, so
                    // that channel gets a limit of zero regions. The last argument to g is 1 for
                    // AF, 2 for AE and 4 for AWB.
                    val afMaxRegions: Int? = control.a.e_3.a(CameraCharacteristics.CONTROL_MAX_REGIONS_AF)
                    val afRectangles = control.g(action.a, afMaxRegions ?: 0, aspectRatio, cropRect, 1)
                    val aeMaxRegions: Int? = control.a.e_3.a(CameraCharacteristics.CONTROL_MAX_REGIONS_AE)
                    val aeRectangles = control.g(action.b, aeMaxRegions ?: 0, aspectRatio, cropRect, 2)
                    val awbMaxRegions: Int? = control.a.e_3.a(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB)
                    val awbRectangles = control.g(action.c, awbMaxRegions ?: 0, aspectRatio, cropRect, 4)
                    // One non-empty list among the three is enough to proceed. Only when all three
                    // are empty does control fall through to the IllegalArgumentException below.
                    if (!afRectangles.isEmpty() || !aeRectangles.isEmpty() || !awbRectangles.isEmpty()) {
                        control.e("Cancelled by another startFocusAndMetering()")
                        control.f("Cancelled by another startFocusAndMetering()")
                        control.d()
                        control.t = completer
                        val afArray = (afRectangles as List<MeteringRectangle>).toTypedArray()
                        val aeArray = (aeRectangles as List<MeteringRectangle>).toTypedArray()
                        val awbArray = (awbRectangles as List<MeteringRectangle>).toTypedArray()
                        // The previous result listener in control.o is passed to control.a.r
                        // before a new listener is built and registered below.
                        control.a.r(control.o)
                        control.d()
                        control.c()
                        control.q = afArray
                        control.r = aeArray
                        control.s = awbArray
                        val sessionUpdateId: Long
                        // Both branches reset m_3 and take a session update id from control.a.u().
                        // The result of control.i() decides whether g or l becomes true, and only
                        // the true branch also calls j(true).
                        if (control.i()) {
                            control.g = true
                            control.l = false
                            control.m_3 = false
                            sessionUpdateId = control.a.u()
                            control.j(true)
                        } else {
                            control.g = false
                            control.l = true
                            control.m_3 = false
                            sessionUpdateId = control.a.u()
                        }
                        control.h = 0
                        val isAfAutoMode = control.a.n(1) == 1
                        // The new listener captures this request's session update id and whether
                        // control.a.n(1) reported 1, which ties it to this request.
                        val resultListener = t1(control, isAfAutoMode, sessionUpdateId)
                        control.o = resultListener
                        control.a.i(resultListener)
                        // Incrementing k gives this request its own counter value. For example, k
                        // = 3 becomes 4 and both scheduled tasks capture 4, so tasks left from an
                        // earlier request hold an older value.
                        val timeoutCounter = control.k + 1L
                        control.k = timeoutCounter
                        val scheduler: ScheduledExecutorService = control.c
                        val unit = TimeUnit.MILLISECONDS
                        // The 5000 ms task is scheduled on every successful start. The auto-cancel
                        // task is scheduled only when action.d is positive, so a duration of 0 or
                        // less leaves control.i unchanged.
                        control.j = scheduler.schedule(w1_2(control, timeoutCounter, 0), 5000L, unit)
                        val autoCancelDuration = action.d
                        if (autoCancelDuration > 0L) {
                            control.i = control.c.schedule(x1_2(control, timeoutCounter, 0), autoCancelDuration, unit)
                        }
                        // Returning here leaves the completer pending; it is kept in control.t to
                        // be completed later.
                        return
                    }
                    error = IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera.")
                }
                completer.setException(error)
            }
            1 -> {
                // A muted listener drops the event entirely. Otherwise value and exception are
                // passed through unchanged, and exception may be null.
                val listener = target as MutedListener
                val value = firstArg
                val exception = secondArg as FirebaseFirestoreException?
                if (!listener.muted) {
                    listener.delegate.onEvent(value, exception)
                }
            }
            else -> {
                val reverser = target as VideoReverser
                val callback = firstArg as t2_2
                val log = secondArg as StringBuilder
                val message = log.toString()
                val viewModel = callback.d as VideoStudioViewModel
                // The reversing flag is cleared before the completion task runs.
                viewModel.isReversing = false
                LogExtensions.log("onReverseCompleted = $message", "dev1")
                val eventHelper: EventHelper = reverser.owner.context.eventHelper
                AppLog.debug("EventHelper", "notifyOnVideoReverseComplete")
                // The completion task is created only on first use and then cached on the event
                // helper, so later reverse completions run the same instance.
                if (eventHelper.reverseCompleteTask == null) {
                    eventHelper.reverseCompleteTask = androidx.camera.core.f0_2(eventHelper, 11)
                }
                TaskRunner.run(eventHelper.reverseCompleteTask)
            }
        }
    }
}
