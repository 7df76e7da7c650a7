/*
 * Holds a file's id, size and url under Gson JSON names; equality and hashCode both use all three
 * fields, so equal objects hash alike.
 */
package com.nordadex.vcus.model.util

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FileObject : Serializable, Cloneable {
    @SerializedName("m_id")
    var id: String? = null

    @SerializedName("file_size")
    var fileSize: Long = 0

    @SerializedName("url")
    var url: String? = null

    /**
     * Object.clone copies the fields one by one, so the copy shares the same String instances.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    override fun equals(o: Any?): Boolean {
        return if (o is FileObject) {
            o.id == id && o.url == url && o.fileSize == fileSize
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + fileSize.hashCode()
        return result
    }
}
