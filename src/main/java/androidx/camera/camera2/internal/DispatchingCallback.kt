/*
 * Implements several single-method callback interfaces in one class and routes each call by kind
 * to work on the captured target. apply either posts a gzip-compressed JSON batch over HTTP and
 * turns the reply into a status code, redirect URL and wait time, or decodes one cursor row.
 * attachCompleter hands a future's completer to a torch control, an executor or a reference holder
 * and returns a tag string. get runs a budgeted index backfill across collection groups, and the
 * remaining methods forward player, scheduling, activity-result, switch and press events to their
 * owners. In each method, any kind it does not test takes its last branch.
 */
package androidx.camera.camera2.internal

import android.database.Cursor
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.concurrent.futures.CallbackToFutureAdapter
import backfill.Backfiller
import backfill.DocumentsResult
import callbacks.ValueFunction
import callbacks.ValueSupplier
import cct.CctBackend
import com.google.firebase.encoders.EncodingException
import com.google.firebase.firestore.local.IndexManager
import com.google.firebase.firestore.model.FieldIndex
import com.google.firebase.firestore.model.MutableDocument
import com.google.firebase.firestore.util.Logger
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.vcus.screen.devil.DevilScreen
import com.nordadex.vcus.screen.setting.SettingScreen
import com.nordadex.vcus.screen.video.edit.VideoStudioScreen
import com.nordadex.vcus.widget.Switch
import encoding.ObjectEncoderContext
import interop.CaptureRequestOptionsController
import listeners.ListenerSet
import logging.Logging
import logmodel.LogResponse
import logmodel.ParsedLogResponse
import overlays.Overlay
import scheduling.PendingWorkRescheduler
import synchronization.SynchronizationGuard
import torch.TorchRequest
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Shared callback implementation; [kind] selects which behaviour each callback method runs.
 */
class DispatchingCallback(val target: Any?, val kind: Int) : CallbackToFutureAdapter.Resolver<Any?>,
    androidx.camera.core.h0_2.g_2.b_2, SynchronizationGuard.CriticalSection, ListenerSet.Event,
    ValueSupplier, ValueFunction, BaseViewHolder.OnItemPressChangeListener, Switch.OnCheckedChangeListener,
    ActivityResultCallback<ActivityResult> {

    override fun apply(o: Any?): Any? {
        when (kind) {
            5 -> {
                // Sends a gzip-compressed JSON batch; connection and encoding failures map to 500 and 400.
                val backend = target as CctBackend
                val request = o as CctBackend.CctRequest
                Logging.debugBackend("Making request to: %s", request.url)
                val connection = request.url.openConnection() as HttpURLConnection
                // The connect timeout is fixed at 30000 ms, while the read timeout comes from the
                // backend.
                connection.setConnectTimeout(30000)
                connection.setReadTimeout(backend.readTimeout)
                connection.setDoOutput(true)
                // Automatic redirects are off, so 301, 302 and 307 replies come back below with
                // their Location for the caller to handle.
                connection.setInstanceFollowRedirects(false)
                connection.setRequestMethod("POST")
                connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.6"))
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = request.apiKey
                // The API key header is sent only when the request carries a key.
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                // Failures while opening the connection or writing the body become responses.
                // ConnectException and UnknownHostException extend IOException, so they are caught
                // before it and give 500. EncodingException and any other IOException give 400.
                try {
                    // The use blocks close the gzip stream and then the output stream, which
                    // finishes the compressed body that the Content-Encoding header announces.
                    connection.getOutputStream().use { outputStream ->
                        GZIPOutputStream(outputStream).use { stream ->
                            val encodeContext = backend.transportContext.encodeContext
                            val encoder = ObjectEncoderContext(
                                BufferedWriter(OutputStreamWriter(stream)),
                                encodeContext.objectEncoders,
                                encodeContext.valueEncoders,
                                encodeContext.fallbackEncoder,
                                encodeContext.ignoreNullValues
                            )
                            encoder.add(request.requestBody)
                            encoder.finish()
                            encoder.writer.flush()
                        }
                    }
                } catch (e: ConnectException) {
                    Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return CctBackend.CctResponse(500, null, 0L)
                } catch (e: UnknownHostException) {
                    Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return CctBackend.CctResponse(500, null, 0L)
                } catch (e: EncodingException) {
                    Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return CctBackend.CctResponse(400, null, 0L)
                } catch (e: IOException) {
                    Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return CctBackend.CctResponse(400, null, 0L)
                }

                // Only the body write is guarded; an IOException from getResponseCode or from
                // reading the reply propagates to the caller.
                val responseCode = connection.getResponseCode()
                Logging.debugBackend("Status Code: %d", responseCode)
                Logging.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
                Logging.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
                // For a redirect, the URL is built from the Location header and the wait time is
                // 0.
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    val location = connection.getHeaderField("Location")
                    return CctBackend.CctResponse(responseCode, URL(location), 0L)
                }
                // Any other non-200 code, such as 404 or 503, returns with no redirect URL and a
                // wait of 0.
                if (responseCode != 200) {
                    return CctBackend.CctResponse(responseCode, null, 0L)
                }
                return connection.getInputStream().use { inputStream ->
                    val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                        GZIPInputStream(inputStream)
                    } else {
                        inputStream
                    }
                    stream.use {
                        val nextRequestWaitMillis =
                            (LogResponse.fromJson(BufferedReader(InputStreamReader(it))) as ParsedLogResponse).nextRequestWaitMillis
                        CctBackend.CctResponse(responseCode, null, nextRequestWaitMillis)
                    }
                }
            }
            else -> {
                // Reads the blob in column 0 and the int in column 1 of the current row and passes
                // both to cache.g, so the query must select them in that order.
                val cache = target as com.google.firebase.firestore.local.g_2
                val cursor = o as Cursor
                return cache.g(cursor.getBlob(0), cursor.getInt(1))
            }
        }
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (kind) {
            // Each returned string becomes the tag CallbackToFutureAdapter attaches to the future.
            // Kind 0 passes the completer to the torch control with true. Kind 1 and the last
            // branch post work to an executor, so the completer is finished from that executor.
            0 -> {
                (target as TorchRequest).cameraControl.torchControl.enableTorch(completer, true)
                return "TorchOn"
            }
            1 -> {
                val controller = target as CaptureRequestOptionsController
                controller.executor.execute(p2_2(controller, completer, 3))
                return "clearCaptureRequestOptions"
            }
            // Kind 3 only parks the completer in the reference; whoever reads it later must
            // complete it.
            3 -> {
                (target as AtomicReference<Any?>).set(completer)
                return "Data closed"
            }
            else -> {
                val callback = target as EncoderImpl.c
                callback.`this$0`.g.execute(j_2(callback, completer, 7))
                return "acquireBuffer"
            }
        }
    }

    /**
     * Returns how many documents were processed, which is maxDocumentsToProcess minus whatever
     * budget is left.
     */
    override fun get(): Any {
        // Backfills indexes one collection group at a time until the document budget is used up.
        val backfiller = target as Backfiller
        val manager: IndexManager = backfiller.indexManagerSupplier.get()
        val processed = HashSet<String>()
        var remaining = backfiller.maxDocumentsToProcess
        // For example, with a budget of 50, a first group yielding 30 documents leaves 20. A
        // second group yielding 20 brings the budget to 0, the loop ends, and 50 is returned.
        while (remaining > 0) {
            val collectionGroup = manager.f()
            // The loop also stops when manager.f() returns null or repeats a group already handled
            // in this call, so no group is processed twice per run.
            if (collectionGroup == null || processed.contains(collectionGroup)) {
                break
            }
            Logger.a("IndexBackfiller", "Processing collection: %s", collectionGroup)
            val collectionManager: IndexManager = backfiller.indexManagerSupplier.get()
            val localDocuments = backfiller.localDocumentsSupplier.get()
            val existingOffset: FieldIndex.a_2 = collectionManager.i(collectionGroup)
            val documents: MutableMap<com.google.firebase.firestore.model.j_2, MutableDocument> =
                localDocuments.remoteDocumentCache.getAll(collectionGroup, existingOffset, remaining)
            // Overlays can only use the budget the documents left. For example, remaining 50 with
            // 30 documents allows up to 20 overlays, and with no budget left an empty map is used.
            val overlays: Map<com.google.firebase.firestore.model.j_2, Overlay> = if (remaining - documents.size > 0) {
                localDocuments.overlayCache.getOverlays(collectionGroup, existingOffset.k(), remaining - documents.size)
            } else {
                Collections.emptyMap()
            }
            // An overlay whose key has no remote document gets a document created from that
            // overlay. largestBatchId ends as the highest overlay batch id, or stays -1 when there
            // are no overlays.
            var largestBatchId = -1
            for (overlay in overlays.values) {
                if (!documents.containsKey(overlay.key)) {
                    documents.put(overlay.key, localDocuments.createDocument(overlay.key, overlay))
                }
                largestBatchId = Math.max(largestBatchId, overlay.largestBatchId)
            }
            localDocuments.populateOverlays(overlays, documents.keys)
            val result = DocumentsResult.of(largestBatchId, localDocuments.computeViews(documents, overlays, Collections.emptySet()))
            collectionManager.a(result.documents)
            val iterator: Iterator<Map.Entry<com.google.firebase.firestore.model.j_2, com.google.firebase.firestore.model.h_2>> =
                result.documents.iterator()
            // The new offset starts at the stored one and moves only to a larger document offset,
            // so it never goes backwards. Its batch id is the larger of result.batchId and
            // existingOffset.k().
            var newOffset = existingOffset
            while (iterator.hasNext()) {
                val documentOffset = FieldIndex.a_2.h(iterator.next().value)
                if (documentOffset.compareTo(newOffset) > 0) {
                    newOffset = documentOffset
                }
            }
            val readTime = newOffset.m()
            val documentKey = newOffset.j()
            val batchId = Math.max(result.batchId, existingOffset.k())
            val offset = com.google.firebase.firestore.model.b_2(readTime, documentKey, batchId)
            Logger.a("IndexBackfiller", "Updating offset: %s", offset)
            collectionManager.e(collectionGroup, offset)
            // The budget shrinks by the number of computed documents. The group is then recorded,
            // so a later f() call returning it ends the loop.
            remaining -= result.documents.size()
            processed.add(collectionGroup)
        }
        return backfiller.maxDocumentsToProcess - remaining
    }

    override fun invoke(o: Any?) {
        when (kind) {
            // Kind 7 passes the player in target to the listener's S. Any other kind passes the
            // list in target to the listener's s.
            7 -> {
                val player = target as com.google.android.exoplayer2.r_2
                val listener = o as com.google.android.exoplayer2.w_2.c
                listener.S(player)
            }
            else -> {
                val items = target as List<*>
                (o as com.google.android.exoplayer2.w_2.c).s(items)
            }
        }
    }

    override fun execute(): Any? {
        val rescheduler = target as PendingWorkRescheduler
        // Every active context loaded from the event store is scheduled again, with 1 as the
        // second argument, and the critical section returns null.
        for (context in rescheduler.eventStore.loadActiveContexts()) {
            rescheduler.workScheduler.schedule(context, 1)
        }
        return null
    }

    override fun onActivityResult(result: ActivityResult) {
        val screen = target as VideoStudioScreen
        // The result and its code are ignored; any activity result triggers refresh(true) on the
        // screen's view model.
        screen.viewModel().refresh(true)
    }

    override fun onCheckedChange(checked: Boolean) {
        when (kind) {
            // Kind 12 goes to the DevilScreen handler, and every other kind goes to the
            // SettingScreen handler.
            12 -> DevilScreen.onSwitchChanged(target as DevilScreen, checked)
            else -> SettingScreen.onSwitchChanged(target as SettingScreen, checked)
        }
    }

    override fun onPressChange(pressed: Boolean, position: Int, item: BaseItem<String>) {
        // The press state, position and item are forwarded unchanged to the adapter's handler.
        BaseRecyclerViewAdapter.onItemPressChange(target as BaseRecyclerViewAdapter<*, *>, pressed, position, item)
    }
}
