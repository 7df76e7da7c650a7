/*
 * Sizes and pads the rounded-rectangle background of a card view, and also holds a set of shared
 * static helpers. Both card methods reach the drawable through the delegate's `a` field, so the
 * delegate must be a `CardView.a`. `g` first pushes elevation, compat padding and corner overlap
 * into that drawable, then reads elevation and radius back through `e` and `f` to compute the
 * card's padding. The companion supplies hex digit tables, an attribute id list, a delay that
 * suspends the caller, a lookup of the context's `j0_2` and a main-thread check.
 */
package androidx.camera.core

import android.os.Looper
import androidx.cardview.widget.CardView
import cardview.CardViewDelegate
import cardview.RoundRectDrawable
import cardview.ShadowPadding
import com.google.android.gms.internal.measurement.f9_2
import com.google.android.gms.measurement.internal.u2_2
import com.google.android.gms.measurement.internal.w2_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.miraclevision.vcus.R
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.g0_2
import kotlinx.coroutines.j0_2
import kotlinx.coroutines.k_2
import shape.PathBuilder
import storage.Action

open class d_2() : Action, u2_2 {

    constructor(ignored: Any?) : this()

    open fun b(delegate: CardViewDelegate): RoundRectDrawable {
        // Both casts throw ClassCastException if the delegate is not a `CardView.a` or its `a`
        // field holds another drawable type.
        return (delegate as CardView.a).a as RoundRectDrawable
    }

    open fun g(delegate: CardViewDelegate, elevation: Float) {
        val background = b(delegate)
        val cardDelegate = delegate as CardView.a
        val useCompatPadding = cardDelegate.`this$0`.useCompatPadding
        val cornerOverlap = cardDelegate.a()
        // The drawable is only changed when at least one of the three values differs, which avoids
        // a bounds recompute and redraw when nothing changed.
        if (elevation != background.elevation || background.useCompatPadding != useCompatPadding || background.cornerOverlap != cornerOverlap) {
            background.elevation = elevation
            background.useCompatPadding = useCompatPadding
            background.cornerOverlap = cornerOverlap
            // Bounds must be recomputed before invalidating, because elevation and corner overlap
            // change the shadow area the drawable draws into.
            background.updateBounds(null)
            background.invalidateSelf()
        }
        // Shadow padding is only applied when the card uses compat padding.
        if (!cardDelegate.`this$0`.useCompatPadding) {
            cardDelegate.b(0, 0, 0, 0)
        } else {
            // `e` reads the drawable's elevation, which after the update above equals the
            // `elevation` argument.
            val maxElevation = e(delegate)
            val radius = f(delegate)
            // Padding is rounded up to whole pixels so the shadow is never clipped. For example, a
            // horizontal padding of 3.2 becomes 4.
            val horizontalPadding = Math.ceil(ShadowPadding.horizontalPadding(maxElevation, radius, cardDelegate.a()).toDouble()).toInt()
            val verticalPadding = Math.ceil(ShadowPadding.verticalPadding(maxElevation, radius, cardDelegate.a()).toDouble()).toInt()
            // The order is left, top, right, bottom, so opposite sides get equal padding.
            cardDelegate.b(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        }
    }

    override fun zza(): Any {
        w2_2.b
        return f9_2.d.zza().d().toInt()
    }

    open fun c(path: PathBuilder, start: Float, end: Float) {
        throw NullPointerException()
    }

    open fun e(delegate: CardViewDelegate): Float {
        return b(delegate).elevation
    }

    open fun f(delegate: CardViewDelegate): Float {
        return b(delegate).radius
    }

    override fun run() {}

    companion object {
        @JvmField
        var c_3: d_2? = null

        @JvmField
        var t: FirebaseAnalytics? = null

        @Volatile
        @JvmField
        var u: Int = 0

        /**
         * Uppercase hex digits: index n, from 0 to 15, gives the digit for the four-bit value n,
         * so index 10 gives 'A'.
         */
        @JvmField
        val d = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

        /**
         * Lowercase counterpart of `d`: index 10 gives 'a'.
         */
        @JvmField
        val f = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

        /**
         * Attribute ids listed in alphabetical order of their names.
         */
        @JvmField
        val g = intArrayOf(R.attr.lottie_autoPlay, R.attr.lottie_cacheComposition,
            R.attr.lottie_clipToCompositionBounds, R.attr.lottie_colorFilter,
            R.attr.lottie_enableMergePathsForKitKatAndAbove, R.attr.lottie_fallbackRes, R.attr.lottie_fileName,
            R.attr.lottie_ignoreDisabledSystemAnimations, R.attr.lottie_imageAssetsFolder, R.attr.lottie_loop,
            R.attr.lottie_progress, R.attr.lottie_rawRes, R.attr.lottie_renderMode, R.attr.lottie_repeatCount,
            R.attr.lottie_repeatMode, R.attr.lottie_speed, R.attr.lottie_url)

        @JvmField
        val p = d_2()

        // Suspends for the given time using the delay of the current context.
        @JvmStatic
        suspend fun a(timeMillis: Long) {
            // Zero or negative delays return at once without suspending.
            if (timeMillis <= 0L) return
            return suspendCoroutineUninterceptedOrReturn { uninterceptedContinuation ->
                val cancellable = k_2<Unit>(uninterceptedContinuation.intercepted(), 1)
                cancellable.v()
                // For Long.MAX_VALUE the call to `s` is skipped, so no timer on this path resumes
                // the caller.
                if (timeMillis < Long.MAX_VALUE) {
                    d(cancellable.context).s(timeMillis, cancellable)
                }
                // Whatever `u()` returns is what the suspend lambda yields to
                // `suspendCoroutineUninterceptedOrReturn`.
                cancellable.u()
            }
        }

        @JvmStatic
        fun d(context: CoroutineContext): j0_2 {
            // If the context's interceptor is absent or is not a `j0_2`, the shared `g0_2.a` is
            // used instead.
            return context.get(ContinuationInterceptor) as? j0_2 ?: g0_2.a
        }

        @JvmStatic
        fun h(): Boolean = Looper.myLooper() == Looper.getMainLooper()
    }
}
