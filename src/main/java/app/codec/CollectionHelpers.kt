/*
 * Static string, map, arithmetic and Koin scope helpers sit on one companion object, next to a
 * Function whose apply ignores its input. The helpers share no state and each works only on its
 * arguments. Some of them change what the caller passes in: the append helpers write into the
 * given builder and putNewList writes into the given map.
 */
package app.codec

import java.util.ArrayList
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Reflection
import kotlin.sequences.Sequence
import org.koin.core.scope.Scope

class CollectionHelpers : androidx.arch.core.util.Function<List<*>?, Any?> {

    companion object {
        @JvmField
        val instance = CollectionHelpers()

        @JvmStatic
        fun resolveFromScope(c: Class<*>, scope: Scope, qualifier: org.koin.core.qualifier.Qualifier?, function: Function0<*>?, i: Int, s: String): Any? {
            // The lookup uses only the class, qualifier and parameter function; i and s play no
            // part in it.
            return scope.get<Any?>(Reflection.getOrCreateKotlinClass(c), qualifier, function as org.koin.core.parameter.ParametersDefinition?)
        }
        @JvmStatic
        fun concatWithCapacity(i: Int, s: String, s2: String, s3: String): String = StringBuilder(i).append(s).append(s2).append(s3).toString()
        @JvmStatic
        fun concatInt(s: String, i: Int): String = s + i
        @JvmStatic
        fun concatThree(s: String, s2: String, s3: String): String = s + s2 + s3
        @JvmStatic
        fun appendIntAndString(sb: StringBuilder, i: Int, s: String): String { sb.append(i); sb.append(s); return sb.toString() }
        @JvmStatic
        fun appendLongAndString(sb: StringBuilder, l: Long, s: String): String { sb.append(l); sb.append(s); return sb.toString() }
        @JvmStatic
        fun appendIntAndStringBuilder(s1: String, i: Int, s2: String): StringBuilder = StringBuilder().append(s1).append(i).append(s2)
        @JvmStatic
        fun buildFiveStrings(s1: String, s2: String, s3: String, s4: String, s5: String): StringBuilder = StringBuilder().append(s1).append(s2).append(s3).append(s4).append(s5)
        @JvmStatic
        fun putNewList(map: MutableMap<Any, ArrayList<Any?>>, k: Any): ArrayList<Any?> { val list = ArrayList<Any?>(); map[k] = list; return list }
        @JvmStatic
        fun iteratorOf(seq: Sequence<Any?>, s1: String, block: Function1<*, *>?, s2: String): Iterator<Any?> {
            // s1 and s2 are only the parameter names reported when seq or block is null; block is
            // checked but never invoked.
            Intrinsics.checkNotNullParameter(seq, s1)
            Intrinsics.checkNotNullParameter(block, s2)
            return seq.iterator()
        }
        @JvmStatic
        fun scaleAndOffset(i: Int, divisor: Int, totalStart: Int, offset: Int): Int = (i * divisor) / totalStart + offset
    }

    /**
     * Every input, null included, maps to null.
     */
    override fun apply(input: List<*>?): Any? = null
}
