/*
 * Binds one album bucket row by loading the bucket's thumbnail into the image view through
 * GlideProxy, with the bucket name as title and its child count, turned into text, as subtitle. A
 * null item leaves the recycled row's previous content in place.
 */
package com.nordadex.vcus.screen.album

import android.content.Context
import android.view.ViewGroup
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.vcus.model.repository.album.BucketInfo
import com.nordadex.vcus.util.GlideProxy
import app.databinding.BaseSemiBoldBinding

class BucketViewHolder(context: Context, parent: ViewGroup) :
    BaseViewHolder<BaseSemiBoldBinding, BucketInfo>(context, parent, R.layout.bucket_item) {
    override fun bindViewHolder(position: Int, item: BaseItem<BucketInfo>?, payload: List<Any>?) {
        item?.apply {
            GlideProxy.with(mContext).load(entity.thumbnailUri).into(binding.image)
            binding.title.setText(entity.bucketName)
            binding.subtitle.setText(entity.childNum.toString())
        }
    }
}
