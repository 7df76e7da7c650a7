// Stands in for the platform's media store on an R+ device: takes a saved video's row with its path
// and writes its bytes there (Robolectric's own fake refuses a path, as Android 10 did).
package com.nordadex.vcus.screen.video.edit

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The media store of an R+ device: a video's row is taken with its path, and its bytes go there. */
class MediaStoreProvider : ContentProvider() {
    companion object {
        var path: String? = null
    }

    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, "1").also {
        path = values!!.getAsString(MediaStore.MediaColumns.DATA)
        shadowOf(context!!.contentResolver).registerOutputStreamSupplier(it) { File(path!!).apply { parentFile!!.mkdirs() }.outputStream() }
    }
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
    override fun getType(uri: Uri) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}
