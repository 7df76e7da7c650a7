/*
 * A decoder-info query is delegated to MediaCodecUtil.e and a container callback to
 * FirestoreRegistrar.a. Static helpers cover scoped lookup, checked list access, string building
 * and logging. The two companion instances are separate objects of a class with no fields, so they
 * behave the same.
 */
package app.codec

import app.bridge.d_2
import app.bridge.f_2
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.mediacodec.e
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.zzbl
import com.google.firebase.firestore.FirestoreRegistrar
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Reflection
import l6.m_2
import org.koin.core.scope.Scope

class DecoderInfoProvider : f_2<Any>, e {

    companion object {
        @JvmField
        val defaultSelector = DecoderInfoProvider()
        @JvmField
        val fallbackSelector = DecoderInfoProvider()

        @JvmStatic
        fun resolveScopedInstance(i: Int, s: String, c: Class<*>, scope: Scope, qualifier: he.a_2?, function: Function0<*>?, c2: Int, s2: String): Any? {
            // Only the class, qualifier and function reach the scope; both int arguments and both
            // strings are ignored.
            return scope.b(Reflection.getOrCreateKotlinClass(c), qualifier, function)
        }
        @JvmStatic
        fun validateAndGet(entry: zzbl, i: Int, list: List<Any?>, i2: Int): Any? { h4_2.h(entry.name, i, list); return list[i2] }
        @JvmStatic
        fun invokeWithUShortElement(arr: ShortArray, i: Int, block: Function1<UShort, Any?>): Any? = block.invoke(arr[i].toUShort())
        @JvmStatic
        fun appendIntAndChar(sb: StringBuilder, i: Int, c: Char): String { sb.append(i); sb.append(c); return sb.toString() }
        @JvmStatic
        fun newBuilderFrom(s: String): StringBuilder = StringBuilder().append(s)
        @JvmStatic
        fun buildWithLong(s: String, l: Long, s2: String): StringBuilder = StringBuilder().append(s).append(l).append(s2)
        /**
         * Overwriting an existing key keeps its position in the LinkedHashMap's insertion order.
         */
        @JvmStatic
        fun putNewList(map: LinkedHashMap<Any, ArrayList<Any?>>, k: Any): ArrayList<Any?> { val list = ArrayList<Any?>(); map[k] = list; return list }
        @JvmStatic
        fun logMessage(s: String, i: Int, s2: String) { m_2.g(s2, s + i) }
    }

    /**
     * The container is passed straight through and this class adds nothing to the result.
     */
    override fun b(container: d_2): Any? = FirestoreRegistrar.a(container)

    @Throws(MediaCodecUtil.DecoderQueryException::class)
    override fun a(mimeType: String, secure: Boolean, tunneling: Boolean) =
        MediaCodecUtil.e(mimeType, secure, tunneling)
}
