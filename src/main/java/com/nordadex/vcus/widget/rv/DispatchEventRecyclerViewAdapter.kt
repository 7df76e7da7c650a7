/*
 * Wraps each entity click listener so the clicked entity is stored in onClickEntity before the
 * real listener runs. DispatchEventRecyclerView reads and clears that field to skip its own touch
 * callback.
 */
package com.nordadex.vcus.widget.rv

import android.content.Context
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter

class DispatchEventRecyclerViewAdapter(context: Context) : BaseRecyclerViewAdapter(context) {

    var onClickEntity: Any? = null

    override fun <T> setOnEntityClickListener(tClass: Class<T>?, listener: OnEntityClickListener<T>?) {
        super.setOnEntityClickListener(tClass, object : DispatchEventOnEntityClickListener<T>(listener) {
            override fun onClick(position: Int, entity: T): Boolean {
                onClickEntity = entity
                // Returns false when no real listener was given.
                return realListener?.onClick(position, entity) ?: false
            }
        })
    }

    /**
     * Inner, so the wrapper can write the adapter's onClickEntity.
     */
    abstract inner class DispatchEventOnEntityClickListener<T>(val realListener: OnEntityClickListener<T>?) : OnEntityClickListener<T>

}
