/*
 * Routes entity taps from two pages by kind. Kind 0 treats the entity as a BucketInfo on
 * BucketPage, and any other kind treats it as a WorkEntity handed to MySpacePage. Both branches
 * return false.
 */
package com.nordadex.vcus.screen.album.page

import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.model.datasource.database.entity.WorkEntity
import com.nordadex.vcus.model.repository.album.BucketInfo
import com.nordadex.vcus.screen.home.myspace.MySpacePage

// kind 0 handles bucket clicks on BucketPage, any other value work clicks on MySpacePage
class PageEntityClickListener<T>(val page: BasicPage<*>, val kind: Int) : BaseRecyclerViewAdapter.OnEntityClickListener<T> {


    override fun onClick(position: Int, entity: T): Boolean {
        return when (kind) {
            0 -> {
                val bucketPage = page as BucketPage
                // Clears the selected media before switching buckets. An observer such as
                // DispatchingObserver kind 0 or 1 then passes null to its adapter, so no item
                // stays highlighted from the old bucket.
                bucketPage.albumViewModel.mediaInfoLiveData.postValue(null)
                bucketPage.albumViewModel.selectBucket(entity as BucketInfo)
                // Called after selectBucket, so the selector toggles once the new bucket is set.
                bucketPage.albumViewModel.openOrCloseBucketSelect()
                false
            }
            else -> {
                MySpacePage.onWorkClicked(page as MySpacePage, entity as WorkEntity)
                false
            }
        }
    }
}
