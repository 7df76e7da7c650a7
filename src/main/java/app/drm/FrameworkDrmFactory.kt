/*
 * Two player hooks are served here: cache keys are built from a data spec, and DRM objects are
 * created for a scheme UUID. When the framework cannot supply a DRM object, a fallback is returned
 * instead. The three companion instances are separate objects of a class with no fields, so any of
 * them can fill either role. The other companion functions are independent string, map, number and
 * Koin scope helpers.
 */
package app.drm

import android.media.UnsupportedSchemeException
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
import com.google.android.exoplayer2.util.Log
import java.util.HashMap
import java.util.UUID
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Reflection
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class FrameworkDrmFactory : CacheKeyFactory, ExoMediaDrm.Provider {

    companion object {
        @JvmField
        val drmFactory = FrameworkDrmFactory()
        @JvmField
        val drmSessionFactory = FrameworkDrmFactory()
        @JvmField
        val drmHelper = FrameworkDrmFactory()

        @JvmStatic
        fun addStringLength(s: String?, i: Int): Int = s.toString().length + i
        @JvmStatic
        fun addUInt(ui: UInt?, i: Int): UInt = ui!! + i.toUInt()
        @JvmStatic
        fun resolveFromScope(scope: Scope, scopeParam: String, holder: Any?, holderParam: String, clazz: Class<*>, qualifier: Qualifier?, function: Function0<*>?): Any? {
            // Both name parameters serve only the null-check messages; holder is checked but not
            // passed to the lookup.
            Intrinsics.checkNotNullParameter(scope, scopeParam)
            Intrinsics.checkNotNullParameter(holder, holderParam)
            return scope.get(Reflection.getOrCreateKotlinClass(clazz), qualifier, function as (() -> org.koin.core.parameter.ParametersHolder)?)
        }
        @JvmStatic
        fun invokeWithUIntElement(arr: IntArray, i: Int, block: Function1<UInt, Any?>): Any? = block.invoke(arr[i].toUInt())
        @JvmStatic
        fun concat(a: String, b: String): String = a + b
        @JvmStatic
        fun newBuilderWithTwo(a: String, b: String): StringBuilder = StringBuilder().append(a).append(b)
        @JvmStatic
        fun newBuilderWithThree(a: String, b: String, c: String): StringBuilder = StringBuilder().append(a).append(b).append(c)
        @JvmStatic
        fun putFourEntries(v1: Int, map: HashMap<String, Int>, k1: String, v2: Int, k2: String, v3: Int, k3: String, v4: Int, k4: String) { map[k1] = v1; map[k2] = v2; map[k3] = v3; map[k4] = v4 }
        @JvmStatic
        fun appendMixed(sb: StringBuilder, i1: Int, c: String, i2: Int, last: String) { sb.append(i1); sb.append(c); sb.append(i2); sb.append(last) }
        @JvmStatic
        fun appendWithLong(sb: StringBuilder, s: String, l: Long, end: String) { sb.append(s); sb.append(l); sb.append(end) }
        @JvmStatic
        fun lerpScaled(f: Float, g: Float, a: Float, b: Float): Float = (f - g) * a + b
        @JvmStatic
        fun hashScaled(key: Float, base: Int, mult: Int): Int = (key.hashCode() + base) * mult
    }

    /**
     * The key takes precedence. The URI is used only when the key is null.
     */
    override fun buildCacheKey(spec: DataSpec): String = spec.key ?: spec.uri.toString()

    // Falls back to a no-op DRM when the framework one cannot be created.
    override fun acquireExoMediaDrm(uuid: UUID): ExoMediaDrm {
        try {
            try {
                return FrameworkMediaDrm.newInstance(uuid)
            } catch (e: UnsupportedSchemeException) {
                // A missing scheme is reported with reason 1 and any other creation failure with
                // reason 2. Both are caught by the outer handler just below.
                throw UnsupportedDrmException(1, e)
            } catch (e: Exception) {
                throw UnsupportedDrmException(2, e)
            }
        } catch (e: UnsupportedDrmException) {
            // Every Exception from creation ends here and is logged with the UUID, so none of them
            // reaches the caller.
            Log.e("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: $uuid.")
            return com.google.android.exoplayer2.drm.DummyExoMediaDrm()
        }
    }
}
