/*
 * Wraps a playable Uri and an optional AudioProcessor, built from a file path, an asset path or a
 * raw Uri string; each instance gets a random uuid.
 */
package com.nordadex.videokit

import android.net.Uri
import com.google.android.exoplayer2.audio.AudioProcessor
import java.io.File
import java.util.UUID

sealed class VideoSource(val uri: Uri, var audioProcessor: AudioProcessor?) {

    val uuid = UUID.randomUUID().toString()

    class FileSource(path: String) : VideoSource(Uri.fromFile(File(path)), null)

    class AssetSource(path: String, processor: AudioProcessor?) : VideoSource(Uri.parse("/android_asset/$path"), processor)
    class UriSource(val path: String, processor: AudioProcessor?) : VideoSource(Uri.parse(path), processor)
}
