/*
 * Turns a deeplink string into one-shot navigation events for the home screen. parseDeeplink
 * parses the link on the IO dispatcher, branches on the URI host, and emits onto private
 * MutableSharedFlows whose read-only SharedFlow views the screen collects. It returns true for
 * each recognised host and false for unknown hosts or any caught failure. The flows are created
 * with default arguments, so they have no replay or buffer. A value emitted while no one collects
 * is dropped, and with collectors emit suspends until each has received it. Collectors must
 * therefore be active before parseDeeplink is called.
 */
package com.nordadex.vcus

import android.net.Uri
import com.nordadex.vcus.basic.BaseViewModel
import com.nordadex.vcus.extension.LogUtils
import com.nordadex.vcus.model.datasource.database.entity.SlomoEntity
import com.nordadex.vcus.model.datasource.database.entity.SlomoTagEntity
import com.nordadex.vcus.model.repository.slomo.SlomoRepository
import com.nordadex.vcus.model.repository.template.TemplateRepository
import com.nordadex.vcus.screen.home.HomePage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeeplinkViewModel(
    private val slomoRepository: SlomoRepository,
    private val templateRepository: TemplateRepository
) : BaseViewModel() {

    // 外部web链接
    private val _webUrlFlow = MutableSharedFlow<String>()
    val webUrlEvents: SharedFlow<String> = _webUrlFlow

    // 跳转至首页的MusicTab
    private val _musicParamFlow = MutableSharedFlow<Pair<String?, String?>>()
    /**
     * First is the theme id, second the music item id; either is null when the query lacks that
     * parameter.
     */
    val musicParamEvents: SharedFlow<Pair<String?, String?>> = _musicParamFlow

    // 跳转至首页的MusicTab并选中某个MusicGroup
    private val _slomoEntityFlow = MutableSharedFlow<Pair<SlomoTagEntity, SlomoEntity>>()
    val slomoEntityEvents: SharedFlow<Pair<SlomoTagEntity, SlomoEntity>> = _slomoEntityFlow

    // 跳转至首页模板页
    private val _templateParamFlow = MutableSharedFlow<Pair<String?, String?>>()
    /**
     * First is the theme id, second the template item id, in the same order the template branch
     * builds the pair.
     */
    val templateParamEvents: SharedFlow<Pair<String?, String?>> = _templateParamFlow

    // 跳转至首页tab
    private val _pageFlow = MutableSharedFlow<HomePage>()
    val pageEvents: SharedFlow<HomePage> = _pageFlow

    // 跳转至模板/音乐详情试用
    private val _previewItemFlow = MutableSharedFlow<List<String>>()
    /**
     * Carries the whole id list from the link, not only the id that was found in the database.
     */
    val previewItemEvents: SharedFlow<List<String>> = _previewItemFlow


    /**
     * Returns true for the web, home, music, template and preview_music_template hosts even when
     * nothing is emitted. For example, home?tab=other emits nothing yet returns true. A null or
     * unknown host, or a caught error, gives false.
     */
    suspend fun parseDeeplink(deeplink: String): Boolean = withContext(Dispatchers.IO) {
        return@withContext try {
            val uri: Uri = Uri.parse(deeplink)
            LogUtils.logDebug("解析DeepLink:$deeplink", "devx")
            when (uri.host) {
                "web" -> {
                    // web?url=?
                    uri.getQueryParameter("url")?.let {
                        _webUrlFlow.emit(it)
                    }
                    true
                }

                "home" -> {
                    // home?tab=template/music
                    uri.getQueryParameter("tab")?.let {
                        when (it) {
                            "music" -> _pageFlow.emit(HomePage.SLOMO)
                            "template" -> _pageFlow.emit(HomePage.TEMPLATE)
                            else -> {}
                        }
                    }
                    true
                }

                "music" -> {
                    // music?item=musicId&theme=themeId&is_open=1/0
                    _pageFlow.emit(HomePage.SLOMO)
                    // Waits 500 ms after the tab event before sending parameters; with the second
                    // wait, the optional selection goes out at least 1000 ms after the tab switch.
                    delay(500)
                    val musicId = uri.getQueryParameter("item")
                    val musicThemeId = uri.getQueryParameter("theme")
                    // Only the exact value "1" counts as open; "true", "0" or a missing parameter
                    // all stop after the parameter event.
                    val isOpen = uri.getQueryParameter("is_open") == "1"
                    _musicParamFlow.emit(Pair(musicThemeId, musicId))
                    if (!isOpen) {
                        return@withContext true
                    }

                    /* 跳转至此音乐所在主题下并选中此音乐 */
                    delay(500)
                    // Both lookups must succeed: a missing item or theme id, or no row from either
                    // DAO, leaves the selection event unsent while the method still returns true.
                    val slomoEntity = musicId?.let { slomoRepository.slomoDao.loadByMId(it) }
                    if (slomoEntity != null) {
                        val slomoTagEntity =
                            musicThemeId?.let { slomoRepository.slomoTagDao.loadByMId(it) }
                        if (slomoTagEntity != null) {
                            _slomoEntityFlow.emit(Pair(slomoTagEntity, slomoEntity))
                        }
                    }
                    true
                }

                "template" -> {
                    // template?theme=themeId&item=templateId
                    _pageFlow.emit(HomePage.TEMPLATE)
                    val templateThemeId = uri.getQueryParameter("theme")
                    val templateId = uri.getQueryParameter("item")
                    _templateParamFlow.emit(Pair(templateThemeId, templateId))
                    true
                }

                "preview_music_template" -> {
                    // preview_music_template?item=id1-id2-id3...
                    uri.getQueryParameter("item")?.split("-")?.let { ids ->
                        for (id in ids) {
                            // Ids are tried in link order until one is found. For example,
                            // item=a-b-c where only b exists emits [a, b, c] once, after two
                            // lookups.
                            val templateEntity = templateRepository.templateDao.loadByMId(id)
                            if (templateEntity != null) {
                                // emit有任何一个mId能找到，立刻停止并emit
                                _previewItemFlow.emit(ids)
                                break
                            }
                        }
                    }
                    true
                }

                else -> {
                    false
                }
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine still stops; every other Throwable,
            // including a DAO failure, is logged and becomes false.
            if (e is CancellationException) throw e
            LogUtils.logDebug("解析协议链接失败:$e", "devx")
            false
        }
    }


}
