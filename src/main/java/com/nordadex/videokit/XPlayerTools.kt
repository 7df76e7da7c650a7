/*
 * Hands out video render views, attaches them to containers and starts playback, then takes them
 * back and either pools or releases them. play and releaseView share renderPool: each play creates
 * a random session id, which keys activeRenders and is stored in the view's tag so releaseView can
 * find the entry again. singleMode skips the pool and reuses one shared view. Disk caching goes
 * through getSimpleCache and releaseSession, which keep one SimpleCache per path and count its
 * sessions; preload opens a session, writes the start of a video into that cache and closes the
 * session.
 */
package com.nordadex.videokit

import android.content.Context
import android.util.LruCache
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.nordadex.videokit.view.XVideoContainer
import com.nordadex.videokit.view.XVideoRenderView
import datasource.OkHttpSource
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

object XPlayerTools {

    /**
     * Must be assigned before any lazy member or method is used; each lazy value reads it once, so
     * a later reassignment does not change values already created.
     */
    lateinit var config: PlayerConfig

    val cachePath by lazy { config.cacheRootPath }
    val cacheSize by lazy { config.cacheMaxSize }

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .build()
    }

    /**
     * One view shared by every singleMode play; a singleMode play into another container moves
     * this view there.
     */
    val singleRender by lazy {
        XVideoRenderView(config.context)
    }
    val renderPool by lazy {
        RenderViewCache(config.maxDisplayRenderPlayer, config.maxCacheRenderPlayer)
    }

    /**
     * The same OkHttp-backed factory feeds both playback and preload, so both fetch through one
     * client.
     */
    val upstreamDataSourceFactory by lazy {
        OkHttpSource.Factory(okHttpClient)
    }

    val httpDataSourceFactory by lazy {
        DefaultMediaSourceFactory(upstreamDataSourceFactory)
    }

    /**
     * Holds every path that still has sessions; each entry pairs one SimpleCache with the session ids using it.
     */
    private val sourceCache = LruCache<String, VideoCacheSource>(Int.MAX_VALUE)

    /**
     * The default cacheMaxSize is computed as Int up to 2*1024*1024 and becomes Long at the final
     * 1024L, giving 2147483648 bytes without Int overflow.
     */
    data class PlayerConfig(
        val context: Context,
        val appScope: CoroutineScope, // 应用级别协程的CoroutineScope
        val cacheRootPath: String, // 这个路径下缓存目录简介(建议使用 Context的getCacheDir)
        val maxDisplayRenderPlayer: Int = 8, // 最大可显示的播放器实例数量
        val maxCacheRenderPlayer: Int = 6, // 缓存中的最大播放器实例数量
        val cacheMaxSize: Long = 2 * 1024 * 1024 * 1024L // 默认2G缓存大小
    )

    val context get() = config.context

    fun play(
        container: XVideoContainer,
        playSource: VideoSource,
        uiPackage: UiPackage<*>? = null,
        startPosition: Long = 0,
        volume: Float = 0f,
        looping: Boolean = false,
        renderIndex: Int = 0,
        singleMode: Boolean = false,
    ) {
        require(startPosition >= 0) { "起始播放位置不能小于0" }
        require(container.childCount == 0) { "播放器容器不可有其他子View放置,默认占用这个容器的使用" }

        // New for each call; it keys the activeRenders entry and goes into the view tag so
        // releaseView can remove that entry later.
        val uuid = UUID.randomUUID().toString()
        val renderView = if (singleMode) {
            singleRender
        } else {
            // 显示中的渲染View已满时不再分配
            if (renderPool.activeRenders.size() == renderPool.activeRenders.maxSize()) {
                null
            } else {
                // Reuses an idle pooled view first and creates a new one only when none is idle.
                val pooledView = if (renderPool.idleRenders.size > 0) {
                    renderPool.idleRenders.removeLast()
                } else {
                    XVideoRenderView(config.context)
                }
                renderPool.activeRenders.put(uuid, pooledView)
                pooledView
            }
        }

        if (renderView != null) {
            renderView.tag = VideoPlayerState(
                playerSession = uuid,
                singleMode = singleMode
            )

            // If the view already sits in this container, for example a singleMode replay into the
            // same container, only the tag is replaced and the attach and start steps below are
            // skipped.
            if (renderView.parent != container) {
                // An Android View can have only one parent, so the view leaves its old container
                // before addView.
                renderView.parent?.run {
                    (this as ViewGroup).removeView(renderView)
                }

                container.addView(
                    renderView,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER
                    )
                )

                renderView.player.run {
                    // 关联Render 和播放器
                    attach(renderView)

                    // 视频渲染布局索引
                    renderView.setRenderIndex(renderIndex)
                    // 关联container 和播放器
                    renderView.player.attach(container)
                }

                uiPackage?.let {
                    renderView.addUiPackage(it)
                }

                // Source, volume and looping are set before seekTo and start, so playback begins
                // at startPosition with these settings.
                renderView.player.run {
                    // 设置播放源
                    setPlaySource(playSource)
                    // 设置音量
                    setVolume(volume)
                    // 设置是否循环
                    setLooping(looping)

                    seekTo(startPosition)

                    start()
                }

                container.renderView = renderView
                container.onAttachRenderView?.invoke(renderView)
            }
        }
    }

    /**
     * Undoes play for one container: it resets and stops the render view, detaches it, then
     * returns it to the idle pool or releases it.
     */
    fun releaseView(container: XVideoContainer) {
        require(container.childCount <= 1) { "播放器容器子View大于1,存在其他非组件子View" }
        if (container.childCount == 1) {
            // A single child that is not an XVideoRenderView is left in place untouched.
            when (val renderView = container.getChildAt(0)) {
                is XVideoRenderView -> {
                    renderView.reset()
                    // Detaches the container, then the render view, which is the reverse of the
                    // attach order in play.
                    renderView.player.run {
                        // 取消关联container
                        detach(container)

                        // 取消关联Render
                        detach(renderView)

                        stop()
                    }
                    container.removeView(renderView)
                    container.renderView = null
                    container.onDetachRenderView?.invoke()

                    when (renderView.tag) {
                        is VideoPlayerState -> {
                            // Only pooled views go back to the pool; the singleMode view stays in
                            // singleRender for later reuse.
                            if (!(renderView.tag as VideoPlayerState).singleMode) {
                                val pooledView = renderPool.activeRenders.remove(
                                    (renderView.tag as VideoPlayerState).playerSession
                                )
                                // Null when activeRenders holds no entry for this session, and
                                // then nothing is pooled or released.
                                if (pooledView != null) {
                                    // 空闲缓存未满时回收复用,否则释放
                                    if (renderPool.idleRenders.size < renderPool.maxIdleCount) {
                                        renderPool.idleRenders.add(pooledView)
                                    } else {
                                        releaseRenderView(pooledView)
                                    }
                                }
                            }
                        }
                    }
                }

                else -> {

                }
            }
        }
    }

    /**
     * Runs on the IO dispatcher inside the app-level scope, so the release work does not run on
     * the caller's thread.
     */
    private fun releaseRenderView(renderView: XVideoRenderView) {
        config.appScope.launch(Dispatchers.IO) {
            renderView.release()
        }
    }

    /**
     * Hashes the path with MD5 into 32 lowercase hex characters, which name the cache folder for
     * that path.
     */
    private fun taskKey(online: VideoSource.UriSource): String {
        val h = online.path
        val r = try {
            val digest: MessageDigest = MessageDigest.getInstance("MD5")
            digest.update(h.toByteArray())
            val messageDigest = digest.digest()

            val hexDigits = "0123456789ABCDEF"
            val hexString = StringBuilder(messageDigest.size * 2)
            for (aMessageDigest in messageDigest) {
                // Each byte is written as its high then low nibble; for byte 0xA7 this appends A
                // and 7, lowercased later to a7.
                hexString.append(hexDigits[(aMessageDigest.toInt() and 0xf0) ushr 4])
                hexString.append(hexDigits[aMessageDigest.toInt() and 0xf])
            }
            hexString.toString().lowercase()

        } catch (exception: NoSuchAlgorithmException) {
            ""
        }

        return r
    }

    /**
     * Writes the first 512 KiB (524288 bytes) of the path into its per-path SimpleCache and
     * suspends on the IO dispatcher until this finishes.
     */
    suspend fun preload(path: String) {
        val size = 512 * 1024L
        withContext(Dispatchers.IO) {
            val urlSource = VideoSource.UriSource(path, null)

            // Failures are swallowed here, so releaseSession below still runs and balances the
            // session that getSimpleCache adds.
            kotlin.runCatching {
                val sourceFactory = upstreamDataSourceFactory
                val cache = getSimpleCache(urlSource)
                val cacheKeyFactory = object : CacheKeyFactory {
                    override fun buildCacheKey(dataSpec: DataSpec): String {
                        // Uses the spec's own key if set, else the URI's last path segment, for
                        // example clip.mp4 for a URL ending in /clip.mp4, else a random UUID.
                        return if (dataSpec.key != null) dataSpec.key!! else if (dataSpec.uri.lastPathSegment != null) dataSpec.uri.lastPathSegment!! else UUID.randomUUID()
                            .toString()
                    }
                }

                val upstreamDataSource = sourceFactory.createDataSource()
                // Reads cached spans through FileDataSource and writes bytes fetched upstream into
                // the cache through CacheDataSink.
                val cacheDataSource = CacheDataSource(
                    cache,
                    upstreamDataSource,
                    FileDataSource(),
                    upstreamDataSource?.let {
                        CacheDataSink(cache, CacheDataSink.DEFAULT_FRAGMENT_SIZE)
                    },
                    1,
                    null,
                    cacheKeyFactory
                )

                val dataSpec = DataSpec(urlSource.uri, 0, size)
                // cache() blocks until the requested range is cached, which is why it runs on the
                // IO dispatcher.
                val loader = CacheWriter(cacheDataSource, dataSpec, null, null)

                loader.cache()
            }

            releaseSession(urlSource)
        }
    }

    /**
     * Shares the object lock with getSimpleCache, so session counts and cache creation cannot
     * interleave. It drops one session and, once none remain, removes the entry and releases its
     * SimpleCache; an unknown path does nothing.
     */
    @Synchronized
    fun releaseSession(
        url: VideoSource.UriSource,
    ) {
        val key = url.path
        val simpleCache = sourceCache[key]
        if (simpleCache != null) {
            simpleCache.sessions.remove(url.uuid)
            if (simpleCache.sessions.isEmpty()) {
                sourceCache.remove(key)?.simpleCache?.release()
            }
        }
    }

    /**
     * Returns the one SimpleCache for the path, creating it with an LRU evictor on first use, and
     * records the caller's session. Each call should be matched by a releaseSession with the same
     * UriSource.
     */
    @Synchronized
    fun getSimpleCache(online: VideoSource.UriSource): SimpleCache {
        val key = online.path

        val onlineVideoCacheSource = sourceCache[key]
        return if (onlineVideoCacheSource == null) {
            val videoCacheSource = VideoCacheSource(
                SimpleCache(
                    File(cachePath, taskKey(online)),
                    LeastRecentlyUsedCacheEvictor(cacheSize),
                    StandaloneDatabaseProvider(context)
                )
            )
            videoCacheSource.sessions.add(online.uuid)
            sourceCache.put(key, videoCacheSource)
            videoCacheSource.simpleCache
        } else {
            onlineVideoCacheSource.sessions.add(online.uuid)
            onlineVideoCacheSource.simpleCache
        }
    }

    /**
     * The session list allows duplicates, and remove drops one occurrence per call, so a uuid
     * added twice needs two releases before the cache is freed.
     */
    private data class VideoCacheSource(
        val simpleCache: SimpleCache,
        val sessions: CopyOnWriteArrayList<String> = CopyOnWriteArrayList(),
    )
}
