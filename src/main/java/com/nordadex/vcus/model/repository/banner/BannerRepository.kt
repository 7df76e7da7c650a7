/*
 * Keeps a replayed stream of banners, fed from the local database and synced with the material
 * API. Initial load emits the stored banners first, then requests changes since the saved update
 * time. It applies the added, updated and deleted entries through the DAO and saves the returned
 * update time to preferences.
 */
package com.nordadex.vcus.model.repository.banner

import com.nordadex.http.asJson
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.model.datasource.api.HttpResult
import com.nordadex.vcus.model.datasource.api.MaterialApi
import com.nordadex.vcus.model.datasource.api.responseAsFlow
import com.nordadex.vcus.model.datasource.database.VcusDatabase
import com.nordadex.vcus.model.datasource.database.compareOnlineLocal
import com.nordadex.vcus.model.datasource.database.entity.BannerEntity
import com.nordadex.vcus.model.datasource.datastore.MaterialPreferences
import com.nordadex.vcus.model.datasource.datastore.MaterialPreferences.Companion.KEY_BANNER_UPDATE
import com.nordadex.vcus.model.repository.Repository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BannerRepository(
    private val app: VcusApp,
    private val database: VcusDatabase,
    private val materialApi: MaterialApi,
    private val materialPreferences: MaterialPreferences
) : Repository() {

    /**
     * replay = 1 lets late collectors, and the first() check below, read the most recent list.
     */
    private val _bannerData = MutableSharedFlow<List<BannerEntity>>(
        replay = 1
    )

    private val bannerDao = database.bannerDao

    val bannerData: Flow<List<BannerEntity>> = _bannerData

    override suspend fun onLoadInitialData() {
        withContext(Dispatchers.IO) {
            // Local rows are emitted before any network call, ordered by orderNo descending:
            // orderNo 3, 1, 2 is emitted as 3, 2, 1.
            _bannerData.emit(bannerDao.loadAll().first().sortedByDescending { it.orderNo })
            // An empty string is passed when no update time has been stored yet.
            val updateTime = materialPreferences.getValue(KEY_BANNER_UPDATE, "")
            val onlineBanners = materialApi.banner(updateTime)
                .asJson<HttpResult<List<BannerEntity>>> { }
                .data.responseAsFlow()
            compareOnlineLocal(
                updateTime,
                onlineBanners,
                bannerDao.loadAll()
            ) { added, updated, deleted, lastUpdateTime ->
                added?.let { bannerDao.insert(it) }
                updated?.let { bannerDao.update(it) }
                deleted?.let { bannerDao.delete(it) }

                lastUpdateTime.takeIf { it != null }?.let {
                    // Launched on appScope without awaiting, so saving the time does not hold up
                    // this load.
                    app.appScope.launch {
                        materialPreferences.setValue(
                            KEY_BANNER_UPDATE,
                            it
                        )
                    }
                }

            }
            // Re-emits only when the earlier emission was empty, so a non-empty local list is not
            // replaced with the synced rows here.
            if (_bannerData.first().isEmpty()) {
                _bannerData.emit(bannerDao.loadAll().first().sortedByDescending { it.orderNo })
            }
        }
    }
}
