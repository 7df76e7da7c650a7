/*
 * Collects unrelated static helpers and one class that implements several interfaces at once. The
 * companion holds float and matrix math that falls back to defaults on non-finite results, a
 * transport-stream PCR reader, codec-string and Opus init-data builders, precondition checks,
 * iterable helpers, an email intent builder, a lazily created main-thread Handler, and coroutine
 * builders that run a block either in the caller's thread or through a dispatcher. finiteOrDefault
 * backs the matrix helpers, longToBytes backs the Opus builder, and startUndispatchedOrReturn
 * backs withContext and coroutineScope. The instance methods satisfy the interfaces: several
 * return fixed values, one sizes a write buffer, one writes a ByteBuffer to a file and one fills
 * an inflated empty-state view.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.camera.core.impl.utils

import android.content.Intent
import android.graphics.PointF
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.core.os.HandlerCompat

import action.Action
import buffer.ByteBufferUtil
import component.Component
import coroutines.CoroutineSupport
import encoder.Encoder
import encoder.EncoderOptions
import logging.Logger
import media.MediaUtil
import media.ParsableByteArray
import transport.FallbackTransport

import com.appsflyer.R
import com.bumptech.glide.manager.n_2
import com.google.android.gms.internal.measurement.f9_2
import com.google.android.gms.measurement.internal.u2_2
import com.google.android.gms.measurement.internal.w2_2
import com.google.common.base.Predicate
import com.google.common.collect.Iterators
import com.google.common.collect.Lists
import com.renvozo.library.mtmediakit.utils.ObjectUtils
import com.nordadex.uikit.datamask.OnInflateListener
import com.nordadex.uikit.resString

import io.grpc.internal.a3_2
import io.grpc.internal.c1_2
import io.grpc.internal.g2
import io.grpc.internal.z2_2

import java.io.File
import java.io.IOException
import java.math.BigDecimal
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections
import java.util.Locale
import java.util.Objects

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CoroutineContextKt
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.d0_2
import kotlinx.coroutines.e1_2
import kotlinx.coroutines.h0_2
import kotlinx.coroutines.i0
import kotlinx.coroutines.internal.ThreadContextKt
import kotlinx.coroutines.internal.t_2
import kotlinx.coroutines.j1
import kotlinx.coroutines.k0_2
import kotlinx.coroutines.k1_2
import kotlinx.coroutines.t1
import kotlinx.coroutines.v_2
import kotlinx.coroutines.a2_2
import kotlinx.coroutines.e0_2

import okio.Buffer

/**
 * 核心工具类
 */
class j_2 :
    Encoder,
    com.bumptech.glide.manager.g_2,
    Action,
    n_2,
    com.google.android.gms.measurement.internal.e,
    u2_2,
    OnInflateListener,
    a3_2,
    Component {
    companion object{
        @Volatile
        @JvmField
        var mainHandler: Handler? = null

        @JvmField
        var isInitialized: Boolean = false

        /**
         * Three separate instances of the same class; nothing in this class tells them apart, so
         * callers pick one by the field name alone.
         */
        @JvmField
        val defaultInstance = j_2()

        @JvmField
        val sharedInstance = j_2()

        @JvmField
        val fallbackInstance = j_2()

        @JvmField
        val nalStartCode = byteArrayOf(0, 0, 0, 1)

        /**
         * Indexed by the HEVC general_profile_space in hevcCodecString: 0 gives no prefix and 1 to
         * 3 give A to C. Any space above 3 throws ArrayIndexOutOfBoundsException there.
         */
        @JvmField
        val compatibilityFlagPrefixes = arrayOf("", "A", "B", "C")

        @JvmField
        val keylineAttrs = intArrayOf(R.attr.keylines, R.attr.statusBarBackground)

        @JvmField
        val layoutAttrs = intArrayOf(
            android.R.attr.layout_gravity,
            R.attr.layout_anchor,
            R.attr.layout_anchorGravity,
            R.attr.layout_behavior,
            R.attr.layout_dodgeInsetEdges,
            R.attr.layout_insetEdge,
            R.attr.layout_keyline
        )

        /** Returns [value] if it is finite, otherwise logs it and returns [defaultValue]. */
        @JvmStatic
        fun finiteOrDefault(
            value: Float,
            defaultValue: Float
        ): Float {
            // NaN and both infinities fail this test. Example: finiteOrDefault(Float.NaN, 0f) logs
            // "invalid value:NaN|..." and returns 0f, while 2.5f is returned as is without
            // logging.
            if (isFiniteFloat(value)) {
                return value
            }
            Logger.log(
                "MathUtils",
                "invalid value:$value|${ObjectUtils.e()}"
            )
            return defaultValue
        }

        @JvmStatic
        fun isFiniteFloat(value: Float): Boolean {
            // Widening to double keeps NaN and infinity as they are, so the double checks give the
            // same answer for the float.
            val doubleValue = value.toDouble()
            return !doubleValue.isInfinite() && !doubleValue.isNaN()
        }

        /** Rotation of the matrix values in whole degrees. */
        @JvmStatic
        fun orientationDegrees(
            values: FloatArray
        ): Float {
            // atan2(values[1], values[0]) gives the angle in radians, the factor turns it into
            // degrees and Math.round drops the fraction. Example: values[0]=0, values[1]=1 gives
            // atan2(1, 0) = pi/2, so 90f. A non-finite result becomes 0f.
            return finiteOrDefault(
                Math.round(
                    Math.atan2(values[1].toDouble(), values[0].toDouble()) * 57.29577951308232
                ).toFloat(), 0f
            )
        }

        @JvmStatic
        fun xyScale(
            values: FloatArray
        ): Float {
            // The result is sqrt(values[0]^2 + values[4]^2). Example: 3 and 4 give 5f. An
            // overflowing or NaN result becomes 0f through finiteOrDefault.
            val pow = Math.pow(values[0].toDouble(), 2.0)
            return finiteOrDefault(
                Math.sqrt(Math.pow(values[4].toDouble(), 2.0) + pow).toFloat(), 0f
            )
        }

        @JvmStatic
        fun equal(a: Float, b: Float): Boolean {
            // The floats are compared after exact conversion and HALF_UP rounding to three
            // decimals, not within a tolerance. Example: 1.0001f and 1.0004f both round to 1.000
            // and are equal, but 1.0f and 1.001f are not. A NaN or infinite input makes the
            // BigDecimal constructor throw NumberFormatException.
            val a1 =
                BigDecimal(a.toDouble()).setScale(3, BigDecimal.ROUND_HALF_UP)
            val b1 =
                BigDecimal(b.toDouble()).setScale(3, BigDecimal.ROUND_HALF_UP)
            return a1.compareTo(b1) == 0
        }

        /** Whether [value] is neither infinite nor NaN. */
        @JvmStatic
        fun isFiniteDouble(value: Double): Boolean {
            // Infinity and NaN carry the unbiased exponent 1024 in Math.getExponent, and every
            // finite double, subnormals included, is at most 1023. So this single comparison
            // covers both cases.
            return Math.getExponent(value) <= 1023
        }

        @JvmStatic
        fun getMainHandler(): Handler {
            val mainHandler_ = mainHandler
            if (mainHandler_ != null) {
                return mainHandler_
            }

            // Double-checked locking: a second thread that waited on the lock sees the handler
            // already set and does not replace it, so every caller gets the same async main-looper
            // Handler.
            synchronized(j_2::class.java) {
                if (mainHandler == null) mainHandler = HandlerCompat.createAsync(Looper.getMainLooper())
            }

            return mainHandler!!
        }

        /**
         * Reads the PCR base of the transport stream packet at {@code position}, if that packet
         * carries an adaptation field with a PCR for {@code pcrPid}.
         *
         * @param data The reader to read from.
         * @param position The position of the packet in {@code data}.
         * @param pcrPid The PID of the PCR field.
         * @return The 33-bit PCR base, or -9223372036854775807 if the packet has no such PCR.
         */
        @JvmStatic
        fun readPcr(data: ParsableByteArray, position: Int, pcrPid: Int): Long {
            data.setPosition(position)
            // Five bytes are needed: the 4-byte packet header plus the adaptation_field_length
            // byte read below. Any shorter remainder returns the no-PCR sentinel before anything
            // is read.
            if (data.limit - data.position < 5) {
                return -9223372036854775807L
            }
            val ascFixedHeader: Int = data.readInt()
            if (ascFixedHeader and 0x800000 != 0) {
                // transport_error_indicator
                return -9223372036854775807L
            }

            // Bits 20..8 of the header int hold the 13-bit PID, because the top byte of the int is
            // the sync byte.
            val pid = (ascFixedHeader and 0x001FFF00) ushr 8
            if (pid != pcrPid) {
                return -9223372036854775807L
            }

            val adaptationFieldExists = (ascFixedHeader and 0x00000020) != 0
            if (!adaptationFieldExists) {
                return -9223372036854775807L
            }

            // adaptation_field_length, then the flags with the PCR flag
            if (data.readUnsignedByte() >= 7 &&
                data.limit - data.position >= 7 &&
                (data.readUnsignedByte() and 0x10) == 0x10
            ) {
                val pcrBytes = ByteArray(6)
                data.readBytes(pcrBytes, 0, 6)
                /* 33=PCR_base(32..0), 6=reserved, 9=PCR_extension(8..0) */
                return ((pcrBytes[0].toLong() and 0xFF).shl(25) or
                    (pcrBytes[1].toLong() and 0xFF).shl(17) or
                    (pcrBytes[2].toLong() and 0xFF).shl(9) or
                    (pcrBytes[3].toLong() and 0xFF).shl(1) or
                    (pcrBytes[4].toLong() and 0xFF).shr(7))
            }
            return -9223372036854775807L
        }

        @JvmStatic
        fun createDefaultTransport(): c1_2 {
            // Which transport is built depends only on whether g2.p is null: null gives a new g2,
            // any other value gives FallbackTransport(4).
            if (g2.p == null) {
                return g2()
            } else {
                return FallbackTransport(4)
            }
        }

        /**
         * Creates codec initialization data from an Opus identification header: the header itself,
         * the pre-skip (bytes 10-11, in 48 kHz samples) in nanoseconds and a seek pre-roll of
         * 80 ms, each long in native byte order.
         */
        @JvmStatic
        fun createOpusCodecPrivate(
            opusIdentificationHeader: ByteArray
        ): List<ByteArray> {
            // The pre-skip is little-endian, byte 10 low and byte 11 high. Example: 0x38, 0x01
            // give 312 samples, which is 312 * 1e9 / 48000 = 6,500,000 ns. A header shorter than
            // 12 bytes throws ArrayIndexOutOfBoundsException.
            val preSkipSamples = (
                (opusIdentificationHeader[10].toInt() and 0xFF) or
                    ((opusIdentificationHeader[11].toInt() and 0xFF).shl(8))
                )
            val preSkipNs =
                (preSkipSamples * 1_000_000_000L) / 48_000L
            val codecInitializationData = ArrayList<ByteArray>(3)
            // The caller's header array goes into the list itself, so later changes to that array
            // show in the returned data.
            codecInitializationData.add(opusIdentificationHeader)
            codecInitializationData.add(longToBytes(preSkipNs))
            codecInitializationData.add(longToBytes(80000000L))
            return codecInitializationData
        }

        @JvmStatic
        fun longToBytes(value: Long): ByteArray {
            // Native order means the byte layout depends on the device: on a little-endian CPU the
            // least significant byte comes first.
            return ByteBuffer.allocate(8)
                .order(ByteOrder.nativeOrder())
                .putLong(value)
                .array()
        }

        @JvmStatic
        fun avcCodecString(profileIdc: Int, constraintsFlags: Int, levelIdc: Int): String {
            // Each value is printed as two uppercase hex digits. Example: 100, 0, 40 give
            // "avc1.640028". Values above 255 print more than two digits and lengthen the string.
            return String.format("avc1.%02X%02X%02X", profileIdc, constraintsFlags, levelIdc)
        }

        /**
         * Builds a codec string for an H265 sample entry.
         *
         * @return An rfc6381 H265 codec string
         */
        @JvmStatic
        fun hevcCodecString(
            generalProfileSpace: Int,
            generalTierHighFlag: Boolean,
            generalProfileIdc: Int,
            generalProfileCompatibilityFlags: Int,
            constraintBytes: IntArray,
            generalLevelIdc: Int
        ): String {
            // Example: space 0, low tier, profile 1, compatibility flags 6, level 93 give
            // "hvc1.1.6.L93".
            val builder = StringBuilder(
                MediaUtil.formatInvariant(
                    "hvc1.%s%d.%X.%c%d",
                    compatibilityFlagPrefixes[generalProfileSpace],
                    generalProfileIdc,
                    generalProfileCompatibilityFlags,
                    if (generalTierHighFlag) 'H' else 'L',
                    generalLevelIdc
                )
            )
            // Trailing zero constraint bytes are left out
            var length = constraintBytes.size
            // Trimming from the end keeps interior zero bytes. Example: [0x90, 0, 0, 0, 0, 0]
            // keeps length 1 and appends ".90", for "hvc1.1.6.L93.90". An array of only zeros
            // appends nothing.
            while (length > 0 && constraintBytes[length - 1] == 0) {
                length--
            }
            for (i in 0 until length) {
                builder.append(String.format(".%02X", constraintBytes[i]))
            }
            return builder.toString()
        }

        @JvmStatic
        fun checkState(expression: Boolean, errorMessage: String?) {
            if (!expression) {
                throw IllegalStateException(errorMessage)
            }
        }

        @JvmStatic
        fun checkNonNegativeMessage(value: Int, errorMessage: String?): Int {
            if (value < 0) {
                throw IllegalArgumentException(errorMessage)
            }
            return value
        }

        @JvmStatic
        fun checkNonNegative(value: Int): Int {
            if (value < 0) {
                throw IllegalArgumentException()
            }
            return value
        }

        @JvmStatic
        fun checkInRange(value: Int, lower: Int, upper: Int, valueName: String?): Int {
            // Both bounds are inclusive. Example: value 11 in [0, 10] with name "x" throws "x is
            // out of range of [0, 10] (too high)". The message is formatted with Locale.US so the
            // digits do not depend on the device locale.
            if (value < lower) {
                throw IllegalArgumentException(
                    String.format(
                        Locale.US,
                        "%s is out of range of [%d, %d] (too low)",
                        valueName,
                        lower,
                        upper
                    )
                )
            } else if (value > upper) {
                throw IllegalArgumentException(
                    String.format(
                        Locale.US,
                        "%s is out of range of [%d, %d] (too high)",
                        valueName,
                        lower,
                        upper
                    )
                )
            }
            return value
        }

        @JvmStatic
        fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkArgumentMessage(expression: Boolean, errorMessage: Any?) {
            if (!expression) {
                // A null errorMessage does not crash here: Kotlin's nullable toString() gives the
                // text "null".
                throw IllegalArgumentException(errorMessage.toString())
            }
        }

        @JvmStatic
        fun <T : Any> requireNonNullMessage(value: T?, message: Any?): T {
            // As in checkArgumentMessage, a null message becomes the text "null". The non-null
            // value comes back typed as non-null T.
            if (value == null) throw NullPointerException(message.toString())
            return value
        }

        @JvmStatic
        fun getLast(iterable: Iterable<*>): Any? {
            // A List is answered by index without iterating. Other iterables are walked to the
            // end, which costs one pass. An empty non-list iterable throws NoSuchElementException
            // from the first next().
            if (iterable is List<*>) {
                if (iterable.isEmpty()) {
                    throw NoSuchElementException()
                }
                return iterable[iterable.size - 1]
            }
            val iterator = iterable.iterator()
            var element: Any?
            do {
                element = iterator.next()
            } while (iterator.hasNext())
            return element
        }

        @JvmStatic
        fun getFirstOrNull(iterable: Iterable<*>): Any? {
            return Iterators.d(iterable.iterator(), null)
        }

        @JvmStatic
        fun getOnlyElement(iterable: Iterable<*>): Any? {
            val iterator = iterable.iterator()
            // An empty iterable throws NoSuchElementException here, before any message is built.
            val first = iterator.next()
            if (!iterator.hasNext()) {
                return first
            }
            val builder = StringBuilder()
            builder.append("expected one element but was: <")
            builder.append(first)
            var i = 0
            // The message names the first element plus at most four more and then adds ", ..." if
            // any remain. Example: [a, b, c, d, e, f] gives "expected one element but was: <a, b,
            // c, d, e, ...>".
            while (i < 4 && iterator.hasNext()) {
                builder.append(", ")
                builder.append(iterator.next())
                i++
            }
            if (iterator.hasNext()) {
                builder.append(", ...")
            }
            builder.append('>')
            throw IllegalArgumentException(builder.toString())
        }

        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        @JvmStatic
        fun toArray(iterable: Iterable<*>): Array<Any?> {
            // Non-collection iterables are first copied into a list so the platform toArray can be
            // used. Collections are used as they are, without a copy.
            val collection: Collection<*> =
                if (iterable is Collection<*>) iterable else Lists.newArrayList(iterable.iterator())
            return (collection as java.util.Collection<*>).toArray()
        }

        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "UNCHECKED_CAST")
        @JvmStatic
        fun <T> toArray(iterable: Iterable<*>, array: Array<T>): Array<T> {
            val collection: Collection<*> =
                if (iterable is Collection<*>) iterable else Lists.newArrayList(iterable.iterator())
            // This follows Collection.toArray(T[]): an array large enough is filled and returned,
            // otherwise a new array of the same runtime component type is allocated.
            return (collection as java.util.Collection<T>).toArray(array)
        }

        @JvmStatic
        fun <T> addAll(collection: MutableCollection<T>, iterable: Iterable<T>): Boolean {
            // Collections take the bulk addAll path. Other iterables are fed element by element.
            // Either way the result is whether the target collection changed.
            if (iterable is Collection<T>) {
                return collection.addAll(iterable)
            }
            Objects.requireNonNull(iterable)
            return Iterators.addAll(collection, iterable.iterator())
        }

        /**
         * Removes the elements after {@code to} that match {@code predicate}, then all elements
         * from {@code from} (inclusive) to {@code to} (exclusive).
         */
        @JvmStatic
        fun removeMatchingAndRange(list: MutableList<Any?>, predicate: Predicate<Any?>, from: Int, to: Int) {
            // Walking down from the end means a removal never shifts an index not yet visited. The
            // element at index to is never tested or removed.
            var index = list.size - 1
            while (index > to) {
                if (predicate.apply(list[index])) {
                    list.removeAt(index)
                }
                index--
            }
            // The range is removed from its high end down so that each lower index still points at
            // the element it named. Example: [a, b, c, d, e], from 1, to 3, predicate matching e
            // leaves [a, d].
            var end = to - 1
            while (end >= from) {
                list.removeAt(end)
                end--
            }
        }

        @JvmStatic
        fun toMediaPoints(points: List<PointF>): List<com.renvozo.library.mtmediakit.model.PointF> {
            // A new list in the same order, one media-model point built from each platform PointF.
            // An empty input gives an empty list.
            val result = ArrayList<com.renvozo.library.mtmediakit.model.PointF>()
            for (point in points) {
                result.add(com.renvozo.library.mtmediakit.model.PointF(point))
            }
            return result
        }

        /** Creates the parent directory of [file] if needed; false if there is none or it is not a directory. */
        @JvmStatic
        fun ensureParentDirectory(file: File): Boolean {
            val parentFile = file.parentFile ?: return false
            // An existing parent that is a plain file gives false. A missing parent is created
            // with any missing ancestors, and the result is mkdirs' own success flag.
            return if (parentFile.exists()) parentFile.isDirectory else parentFile.mkdirs()
        }

        @JvmStatic
        fun createEmailIntent(addresses: Array<String>, subject: String?, text: String?): Intent {
            val intent = Intent()
            // SENDTO with a bare mailto: URI lets the chosen app take the recipients, subject and
            // body from the extras. The stream extra is set explicitly to null, so no attachment
            // is passed.
            intent.action = "android.intent.action.SENDTO"
            intent.data = Uri.parse("mailto:")
            intent.putExtra("android.intent.extra.EMAIL", addresses)
            intent.putExtra("android.intent.extra.SUBJECT", subject)
            intent.putExtra("android.intent.extra.TEXT", text)
            intent.putExtra("android.intent.extra.STREAM", null as Parcelable?)
            return intent
        }

        @JvmStatic
        fun createScope(context: CoroutineContext): d0_2 {
            // If the context has no element under the key e1_2.b_2.c, a fresh
            // CoroutineSupport.newJob() is added. A context that already has one is wrapped
            // unchanged.
            return kotlinx.coroutines.internal.g_2(
                if (context[e1_2.b_2.c] == null) context.plus(CoroutineSupport.newJob()) else context
            )
        }

        @JvmStatic
        fun launch(
            scope: d0_2,
            context: CoroutineContext,
            start: CoroutineStart,
            block: suspend d0_2.() -> Unit
        ): e1_2 {
            val newContext = CoroutineContextKt.c(scope, context)
            // A lazy start keeps the block inside k1_2 so it can be started later. Any other start
            // builds t1. start.invoke then dispatches, runs at once or defers according to the
            // CoroutineStart mode, with the coroutine as both receiver and completion.
            val coroutine: t1 = if (start.isLazy) {
                k1_2(newContext, block)
            } else {
                t1(newContext, true)
            }
            start.invoke(block, coroutine, coroutine)
            return coroutine
        }

        /** [launch] where bit 0 of [defaultsMask] selects the empty context and bit 1 the default start. */
        @JvmStatic
        fun launchWithDefaults(
            scope: d0_2,
            context: CoroutineContext,
            start: CoroutineStart,
            block: suspend d0_2.() -> Unit,
            defaultsMask: Int
        ): e1_2 {
            // Example: a mask of 3 ignores both the passed context and the start and uses
            // EmptyCoroutineContext with DEFAULT. A mask of 2 keeps the context but forces
            // DEFAULT.
            return launch(
                scope,
                if ((defaultsMask and 1) != 0) EmptyCoroutineContext else context,
                if ((defaultsMask and 2) != 0) CoroutineStart.DEFAULT else start,
                block
            )
        }

        @JvmStatic
        fun <T> async(scope: d0_2, block: suspend d0_2.() -> T): h0_2<T> {
            val context: CoroutineContext = EmptyCoroutineContext
            val start = CoroutineStart.DEFAULT
            // Only the scope's own context is used, since the extra context is always empty, and
            // the coroutine starts in DEFAULT mode, so the caller cannot choose either.
            val newContext = CoroutineContextKt.c(scope, context)
            val coroutine: i0<T> = if (start.isLazy) {
                j1(newContext, block)
            } else {
                i0(newContext, true)
            }
            start.invoke(block, coroutine, coroutine)
            return coroutine
        }

        @JvmStatic
        suspend fun <T> withContext(context: CoroutineContext, block: suspend d0_2.() -> T): T {
            return suspendCoroutineUninterceptedOrReturn { uCont ->
                val oldContext = uCont.context
                // Depending on CoroutineContextKt.b, the new context is either a plain merge or
                // built by CoroutineContextKt.a. The result then picks one of three paths below.
                val newContext = if (!CoroutineContextKt.b(context)) {
                    oldContext.plus(context)
                } else {
                    CoroutineContextKt.a(oldContext, context, false)
                }
                CoroutineSupport.ensureActive(newContext)
                // Reference identity, not equality: only an unchanged context object takes this
                // fastest path, which runs the block in the caller's frame through
                // startUndispatchedOrReturn.
                if (newContext === oldContext) {
                    val coroutine = t_2(newContext, uCont)
                    return@suspendCoroutineUninterceptedOrReturn startUndispatchedOrReturn(coroutine, coroutine, block)
                }
                // Same dispatcher: run undispatched with the new thread context
                if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
                    val coroutine = a2_2(newContext, uCont)
                    // The value saved by ThreadContextKt.c is handed back to ThreadContextKt.a in
                    // the finally block, so it is restored even when the block throws or suspends.
                    val oldValue = ThreadContextKt.c(newContext, null)
                    try {
                        return@suspendCoroutineUninterceptedOrReturn startUndispatchedOrReturn(coroutine, coroutine, block)
                    } finally {
                        ThreadContextKt.a(newContext, oldValue)
                    }
                }
                // A different interceptor means the block must be dispatched: it is started
                // cancellably on k0_2, and t0() supplies either the finished value or the
                // suspension marker to the caller.
                val coroutine = k0_2(newContext, uCont)
                CoroutineSupport.startCoroutineCancellable(block, coroutine, coroutine, null)
                coroutine.t0()
            }
        }

        @JvmStatic
        suspend fun <T> coroutineScope(block: suspend d0_2.() -> T): T {
            // No new dispatch happens: the block starts in the caller's frame with the caller's
            // context, and its result or suspension is returned directly.
            return suspendCoroutineUninterceptedOrReturn { uCont ->
                val coroutine = t_2(uCont.context, uCont)
                startUndispatchedOrReturn(coroutine, coroutine, block)
            }
        }

        @JvmStatic
        fun <T> startUndispatched(block: suspend () -> T, completion: Continuation<T>) {
            val actualCompletion = probeCoroutineCreated(completion)
            // An exception thrown before the first suspension is passed to the completion instead
            // of being thrown to the caller. If the block suspends, it resumes the completion
            // itself later, so nothing more is done here.
            val value: Any? = try {
                block.startCoroutineUninterceptedOrReturn(actualCompletion)
            } catch (e: Throwable) {
                actualCompletion.resumeWithException(e)
                return
            }
            if (value === COROUTINE_SUSPENDED) {
                return
            }
            @Suppress("UNCHECKED_CAST")
            actualCompletion.resume(value as T)
        }

        @JvmStatic
        fun <R, T> startUndispatched(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
            // Same flow as the receiver-less overload, with receiver passed to the block as this.
            val actualCompletion = probeCoroutineCreated(completion)
            val value: Any? = try {
                block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
            } catch (e: Throwable) {
                actualCompletion.resumeWithException(e)
                return
            }
            if (value === COROUTINE_SUSPENDED) {
                return
            }
            @Suppress("UNCHECKED_CAST")
            actualCompletion.resume(value as T)
        }

        /** Runs [block] in the caller's thread and returns its result, or suspended if it did not complete. */
        @JvmStatic
        fun <R, T> startUndispatchedOrReturn(coroutine: t_2<T>, receiver: R, block: suspend R.() -> T): Any? {
            val result: Any? = try {
                // A synchronous throw is wrapped in v_2 so it goes through the same state check as
                // a normal return instead of escaping at once.
                block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
            } catch (e: Throwable) {
                v_2(e)
            }
            if (result !== COROUTINE_SUSPENDED) {
                // Y decides the final state. e0_2.b means the coroutine is not finished yet and
                // becomes COROUTINE_SUSPENDED. A v_2 state throws its stored throwable, and any
                // other state is unwrapped through e0_2.e and returned.
                val state = coroutine.Y(result)
                if (state !== e0_2.b) {
                    if (state is v_2) {
                        throw state.a
                    }
                    return e0_2.e(state)
                }
            }
            return COROUTINE_SUSPENDED
        }
    }

    override fun zza(): Any? {
        val entry = w2_2.b
        return f9_2.d.zza().A()
    }

    /**
     * Does nothing; the interface call has no effect on this implementation.
     */
    override fun c() {
    }

    /**
     * Returns null whatever the two strings are.
     */
    override fun m(str1: String?, str2: String?): String? {
        return null
    }

    override fun a(i: Int): z2_2 {
        // The requested size is clamped to [4096, 1048576]. Example: 100 gives 4096, 65536 stays
        // 65536 and 2,000,000 gives 1,048,576. The frame writes into a new okio Buffer.
        val bufferSize = Math.min(1048576, Math.max(4096, i))
        return io.grpc.okhttp.j_2(Buffer(), bufferSize)
    }

    override fun b(): MutableSet<Any?> {
        // The platform's shared immutable empty set; adding to it throws
        // UnsupportedOperationException.
        return Collections.emptySet()
    }

    override fun encode(data: Any?, file: File, options: EncoderOptions): Boolean {
        // Any data that is not a ByteBuffer throws ClassCastException here, outside the try. Only
        // an IOException from the write is turned into a false result.
        val bytes = data as ByteBuffer
        try {
            ByteBufferUtil.toFile(bytes, file)
        } catch (e: IOException) {
            // The failure is logged only when the tag is enabled at DEBUG level. The false result
            // is returned either way.
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
            return false
        }
        return true
    }

    override fun onInflate(view: View?) {
        // A null view, or an inflated layout without the empty-text TextView, leaves everything
        // unchanged. Otherwise the text is set from a string resource.
        view?.let { inflatedView ->
            val textViewEmpty: TextView? = inflatedView.findViewById(com.miraclevision.vcus.R.id.tvEmpty)
            textViewEmpty?.text = com.miraclevision.vcus.R.string.common_empty_album.resString()
        }
    }

    fun currentTimeMillis(): Long {
        // Wall-clock time, which can jump if the system clock is changed. It is not a monotonic
        // timer.
        return System.currentTimeMillis()
    }

  }
