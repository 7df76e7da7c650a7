/*
 * Adapts one object to four callback interfaces, and each method casts owner and arg to the types
 * its own action needs. Only attachCompleter reads actionId: 0 keeps the completer on a
 * SizedSettableFuture, and any other value hands it to a Recorder's setup. The other three methods
 * depend only on owner's type. An instance therefore works only through the interface that matches
 * what it was built with, and any other call throws ClassCastException.
 */
package app.callback

import android.util.Size
import android.view.View
import androidx.camera.video.Recorder
import androidx.camera.video.b0_2
import androidx.camera.video.f0_2
import androidx.camera.video.g0_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.nordadex.uikit.setMargin
import com.nordadex.vcus.basic.BasicScreen
import io.grpc.MethodDescriptor
import io.grpc.e0_2
import rpc.GrpcStub
import storage.ListSink
import sync.SyncGuard
import tasks.RpcCall
import tasks.RpcInterceptor
import tasks.Tasks

/**
 * 可以 用来 同时实现 多个接口
 */
class AsyncCallback(private val owner: Any, private val arg: Any?, private val actionId: Int) :
    CallbackToFutureAdapter.Resolver<Any?>, SyncGuard.ResultListener, RpcInterceptor, OnApplyWindowInsetsListener {

    /**
     * CallbackToFutureAdapter calls this with the completer of a new future and uses the returned
     * string as its debug label. Under 0 the future stays pending until something completes it
     * through the holder.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? = when (actionId) {
        0 -> {
            val holder = owner as SizedSettableFuture
            val size = arg as Size?
            holder.completer = completer
            "SettableFuture size: $size hashCode: ${holder.hashCode()}"
        }
        else -> {
            val recorder = owner as Recorder
            val recording = arg as Recorder.c?
            val errorHandler = b0_2(recorder, completer)
            val audioSource = recorder.z
            val sequentialExecutor = recorder.c_3
            val audioSourceCallback = f0_2(recorder, errorHandler)
            audioSource.a.execute(
                androidx.camera.video.internal.a_2(audioSource, sequentialExecutor, audioSourceCallback, 0)
            )
            recorder.C.o(g0_2(recorder, completer, errorHandler, recording), recorder.c_3)
            "audioEncodingFuture"
        }
    }

    /**
     * Builds a result from call.result, which must be an e0_2, using the method descriptor in arg
     * and the stub's callOptions, then passes it through Tasks.challenge.
     */
    override fun intercept(call: RpcCall): Any? =
        (owner as GrpcStub).let { stub ->
            val method = arg as MethodDescriptor<Any, Any>
            Tasks.challenge(
                (call.result as e0_2).K(method, stub.callOptions)
            )
        }

    /**
     * Records every item of arg into the sink's store; the null return carries no value.
     */
    override fun execute(): Any? = (owner as ListSink).let { listSink ->
        listSink.store.recordAll(arg as Iterable<Any?>)
        null
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat = (owner as BasicScreen).let {
        val targetView = arg as View
        val typeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val leftMargin = 0
        // Example: with top 80, bottom 120, immersiveModeSet true and keepAlive false, the margins
        // are 0, 0, 0, 120, so the view reaches under the top bar but stays clear of the bottom
        // one.
        val topMargin = if (it.immersiveModeSet) 0 else typeInsets.top
        val rightMargin = 0
        val bottomMargin = if (it.keepAlive) 0 else typeInsets.bottom
        targetView.setMargin(leftMargin, topMargin, rightMargin, bottomMargin)

        val insetsBottom = if (it.keepAlive && it.transitionsEnabled) bottomMargin else 0
        val insetsTop = if (it.immersiveModeSet && it.immersive) topMargin else 0
        val insets = Insets.of(
            typeInsets.left - leftMargin, typeInsets.top - insetsTop,
            typeInsets.right - rightMargin, typeInsets.bottom - insetsBottom
        )
        // The screen receives the raw system bar insets, not the replacement built below.
        it.applyWindowInsets(typeInsets)
        // Returns a copy of the incoming insets with only the system bar entry replaced.
        WindowInsetsCompat.Builder(windowInsets).also { builder ->
            builder.setInsets(WindowInsetsCompat.Type.systemBars(), insets)
        }
    }.build()
}
