/*
 * A single adapter forwards several unrelated callback interfaces to one captured target object.
 * Each callback casts target to the type it needs. Calling a callback whose type does not fit the
 * target throws ClassCastException. The class keeps no state besides target and needs no
 * particular call order.
 */
package app.bridge

import app.bridge.d_2
import app.bridge.f_2
import android.app.Activity
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentKt
import androidx.fragment.app.FragmentResultListener
import com.google.android.exoplayer2.w_2
import com.google.firebase.firestore.local.j_2
import com.nordadex.vcus.screen.feedback.FeedbackScreen
import kotlin.jvm.functions.Function2
import l6.l_2
import m6.n_2

class ResultDispatcher(@JvmField val target: Any) :
    f_2<Any>, FragmentResultListener, l_2.a_2<Any?>, r9.f_2<Any?, Any?>, ActivityResultCallback<ActivityResult> {

    // Hands the picked file (or nothing) back to the web view's file chooser.
    override fun onActivityResult(result: ActivityResult) {
        val screen = target as FeedbackScreen
        val data: Uri? = result.data?.data
        // A cancelled pick or a missing Uri still answers the callback, with an empty array,
        // because both branches call onReceiveValue.
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            screen.fileChooserCallback.onReceiveValue(arrayOf(data))
        } else {
            screen.fileChooserCallback.onReceiveValue(emptyArray())
        }
    }

    override fun apply(o: Any?): Any? {
        val store = target as j_2
        // The cursor must already be positioned on a row, because column 0 is read as an int and
        // column 1 as a blob from the current row.
        val cursor = o as Cursor
        return store.k(cursor.getInt(0), cursor.getBlob(1))
    }

    /**
     * The container is ignored and the captured target itself is returned.
     */
    override fun b(container: d_2): Any? = target

    override fun invoke(o: Any?) {
        val value = target as n_2
        (o as w_2.c).b(value)
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        @Suppress("UNCHECKED_CAST")
        FragmentKt.a(target as Function2<String, Bundle, Unit>, requestKey, bundle)
    }
}
