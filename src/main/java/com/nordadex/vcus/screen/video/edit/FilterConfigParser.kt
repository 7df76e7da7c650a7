/*
 * Loads the rule configuration for a filter entity and hands the resulting paths to the caller's
 * apply callbacks. On the first run it parses configuration.plist under the filter's path into
 * ArRuleModel objects, one per dictionary entry. It keeps only the first entry and caches it on
 * filter.arRuleModel, so later runs skip parsing and reuse the cached model. Parsing runs on the
 * caller's dispatcher, while handleArRuleModel switches to the main dispatcher before invoking any
 * callback. Any exception during parsing discards the whole result, and run then returns null
 * without calling a callback.
 */
package com.nordadex.vcus.screen.video.edit

import android.util.Log
import app.drm.FrameworkDrmFactory
import arrule.ArRuleModel
import com.renvozo.core.parse.MteDict
import com.renvozo.core.parse.MtePlistParser
import com.nordadex.uikit.UIKitContext
import com.nordadex.vcus.model.datasource.database.entity.FilterEntity
import com.nordadex.vcus.util.PathUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each callback is optional, and a null one is skipped. The only state this class writes outside
 * itself is filter.arRuleModel, which run sets after a successful parse.
 */
internal class FilterConfigParser(
    private val filter: FilterEntity,
    private val viewModel: VideoStudioViewModel,
    private val onPrepareApply: (() -> Unit)?,
    private val onApplyAll: ((ar: Int, arPath: String, filterPath: String) -> Unit)?,
    private val onArFilterApply: ((path: String) -> Unit)?,
    private val onNormalFilterApply: ((path: String) -> Unit)?,
    private val onCompleted: ((needPlay: Boolean) -> Unit)?,
) {

    /**
     * Returns null when parsing fails or yields no usable first entry. Otherwise it returns
     * whatever handleArRuleModel returns, which is also null when onCompleted is null.
     */
    suspend fun run(): Unit? {
        if (filter.arRuleModel == null) {
            // The path is built from PathUtils.getFilterPath(filter) and "configuration.plist".
            // The same string is later checked with File.exists to tell a copy on disk from one in
            // assets.
            val plistFilePath = FrameworkDrmFactory.concat(
                PathUtils.getFilterPath(filter),
                "configuration.plist"
            )
            // The asset manager goes to the parser and is used again to list filter folders when
            // the plist is not a file on disk.
            val assets = UIKitContext.context.assets
            val plistParser = MtePlistParser()
            var pValue: Array<ArRuleModel?>? = null
            try {
                val pRoot = plistParser.parse(plistFilePath, assets)
                // A null or empty root leaves pValue null, so run returns null without touching
                // the callbacks.
                if (pRoot != null && pRoot.size() != 0) {
                    // The array length matches the root, but a slot stays null for any root entry
                    // that is not an MteDict.
                    pValue = arrayOfNulls(pRoot.size())
                    for (i in 0 until pRoot.size()) {
                        var key: String?
                        val pArRule = pRoot.objectForIndex(i) as? MteDict
                        if (pArRule != null) {
                            val pModel = ArRuleModel()
                            val itemDir: String
                            // itemDir is the plist's directory including the trailing slash, so
                            // "filters/f1/configuration.plist" gives "filters/f1/". When the path
                            // has no slash, the whole path is used as the prefix.
                            val index: Int = plistFilePath.lastIndexOf("/")
                            if (index == -1) {
                                itemDir = plistFilePath
                            } else {
                                itemDir = plistFilePath.substring(0, index + 1)
                            }
                            key = pArRule.objectForKey("AR") as String?
                            if (key != null) {
                                // Entry values resolve against itemDir, so an AR value of "ar"
                                // becomes "filters/f1/ar/configuration.plist". No existence check
                                // is made on this path.
                                pModel.arConfigPath = "$itemDir$key/configuration.plist"
                            }
                            key =
                                pArRule.objectForKey("Filter") as String?
                            if (key != null) {
                                val filterPlistPath = "$itemDir$key/filterConfig.plist"
                                // Three lookups are tried in order. First comes a
                                // filterConfig.plist file on disk. Next, when the root plist is
                                // not a disk file and so came from assets, it takes the first
                                // .plist name in the asset folder. Otherwise it scans the folder
                                // on disk.
                                if (File(filterPlistPath).exists()) {
                                    pModel.filterConfigPath = filterPlistPath
                                } else {
                                    if (!File(plistFilePath).exists()) {
                                        // The !! throws if list returns null, and the outer catch
                                        // then discards the whole parse.
                                        val filterNames = assets.list(itemDir + key)!!
                                        for (name in filterNames) {
                                            // The extension is the text after the last dot, so
                                            // "a.plist" gives "plist". A name with no dot is
                                            // compared as a whole, because lastIndexOf returns -1
                                            // and the substring starts at 0.
                                            val extension =
                                                name.substring(name.lastIndexOf(".") + 1)
                                            if (extension == "plist") {
                                                pModel.filterConfigPath = "$itemDir$key/$name"
                                                // Stops at the first match in asset listing order.
                                                break
                                            }
                                        }
                                    } else {
                                        val filterDir = File(itemDir + key)
                                        if (filterDir.exists() && filterDir.isDirectory) {
                                            val files = filterDir.listFiles()
                                            if (files != null) {
                                                // There is no break here, so when several .plist
                                                // files exist the last one in listFiles order is
                                                // kept. File.listFiles guarantees no particular
                                                // order.
                                                for (name in files) {
                                                    val extension =
                                                        name.name.substring(name.name.lastIndexOf(".") + 1)
                                                    if (extension == "plist") {
                                                        pModel.filterConfigPath = itemDir + key + "/" + name.name
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // The remaining keys are only read; their values are not kept in the model.
                            key =
                                pArRule.objectForKey("VaildRatio") as String?
                            if (key != null) {
                                key.contains("0")
                                key.contains("1")
                                key.contains("2")
                                key.contains("3")
                            }
                            pArRule.booleanValueForKey("MultiFace")
                            pArRule.intValueForKey("IgnoreFace")
                            // zOrder is -1 when the key is absent and its int value otherwise.
                            // handleArRuleModel passes it as the first argument of onApplyAll.
                            if (pArRule.objectForKey("isChangeFilterZorder") == null) {
                                pModel.zOrder = -1
                            } else {
                                pModel.zOrder =
                                    pArRule.intValueForKey("isChangeFilterZorder")
                            }
                            pArRule.booleanValueForKey("ATMusic")
                            pArRule.intValueForKey("ARType")
                            pArRule.booleanValueForKey("IsNeedResetBGM")
                            pArRule.booleanValueForKey("IsNeedResetSound")
                            pArRule.booleanValueForKey("isBackLightAlpha")
                            pArRule.booleanValueForKey("isNeedFaceLiftChange")
                            pArRule.booleanValueForKey("isNeedARSlider")
                            pArRule.stringValueForKey("MessageType")
                            pArRule.stringValueForKey("MessageWhat")

                            // These optional keys are checked with objectForKey first, so an
                            // absent key never reaches the typed getter.
                            if (pArRule.objectForKey("SpecialFace") != null) {
                                pArRule.booleanValueForKey("SpecialFace")
                            }
                            if (pArRule.objectForKey("SpecialStaticeMakeup") != null) {
                                pArRule.booleanValueForKey("SpecialStaticeMakeup")
                            }
                            if (pArRule.objectForKey("DisableTouch") != null) {
                                pArRule.intValueForKey("DisableTouch")
                            }
                            if (pArRule.objectForKey("ChangeCamera") != null) {
                                pArRule.intValueForKey("ChangeCamera")
                            }
                            if (pArRule.objectForKey("FilterAlpha") != null) {
                                pArRule.intValueForKey("FilterAlpha")
                            }
                            if (pArRule.objectForKey("EffectDuration") != null) {
                                key =
                                    pArRule.stringValueForKey("EffectDuration")
                                if (key != null) {
                                    // The cast gives Java's regex split, which returns an array
                                    // and drops trailing empty strings, so "1,2," yields two parts
                                    // and is logged as invalid. A part that is not an integer
                                    // throws NumberFormatException, and the outer catch then drops
                                    // every entry.
                                    val dValue = (key as java.lang.String).split(",")
                                    if (dValue.size >= 3) {
                                        dValue[0].toInt()
                                        dValue[1].toInt()
                                        dValue[2].toInt()
                                    } else {
                                        // The error is logged under the MTARRuleParseManager tag,
                                        // and parsing of the same entry continues with the next
                                        // key.
                                        Log.e(
                                            "MTARRuleParseManager",
                                            "EffectDuration value is InValid!"
                                        )
                                    }
                                } else {
                                    Log.e(
                                        "MTARRuleParseManager",
                                        "EffectDuration value is InValid!"
                                    )
                                }
                            }
                            if (pArRule.objectForKey("TransitionDuration") != null) {
                                key =
                                    pArRule.stringValueForKey("TransitionDuration")
                                if (key != null) {
                                    // This uses the same three-part check as EffectDuration. For
                                    // example, "0,500,1000" passes, and nothing is stored.
                                    val dValue = (key as java.lang.String).split(",")
                                    if (dValue.size >= 3) {
                                        dValue[0].toInt()
                                        dValue[1].toInt()
                                        dValue[2].toInt()
                                    } else {
                                        Log.e(
                                            "MTARRuleParseManager",
                                            "TransitionDuration value is InValid!"
                                        )
                                    }
                                } else {
                                    Log.e(
                                        "MTARRuleParseManager",
                                        "TransitionDuration value is InValid!"
                                    )
                                }
                            }
                            if (pArRule.objectForKey("BubbleSize") != null) {
                                key =
                                    pArRule.stringValueForKey("BubbleSize")
                                if (key != null) {
                                    // BubbleSize needs only two integer parts, for example
                                    // "100,50".
                                    val dValue = (key as java.lang.String).split(",")
                                    if (dValue.size >= 2) {
                                        dValue[0].toInt()
                                        dValue[1].toInt()
                                    } else {
                                        Log.e(
                                            "MTARRuleParseManager",
                                            "BubbleSize value is InValid!"
                                        )
                                    }
                                } else {
                                    Log.e(
                                        "MTARRuleParseManager",
                                        "BubbleSize value is InValid!"
                                    )
                                }
                            }
                            if (pArRule.objectForKey("ActionRange") != null) {
                                pArRule.intValueForKey("ActionRange")
                            }
                            if (pArRule.objectForKey("TextFontKey") != null) {
                                key =
                                    pArRule.stringValueForKey("TextFontKey")
                                if (key != null) {
                                    (key as java.lang.String).split(",")
                                } else {
                                    Log.e(
                                        "MTARRuleParseManager",
                                        "TextFontKey value is InValid!"
                                    )
                                }
                            }
                            if (pArRule.objectForKey("BPTextFontKey") != null) {
                                key =
                                    pArRule.stringValueForKey("BPTextFontKey")
                                if (key != null) {
                                    (key as java.lang.String).split(",")
                                } else {
                                    Log.e(
                                        "MTARRuleParseManager",
                                        "BPTextFontKey value is InValid!"
                                    )
                                }
                            }
                            if (pArRule.objectForKey("TextInAnimation") != null) {
                                key =
                                    pArRule.stringValueForKey("TextInAnimation")
                                if (key != null) {
                                    // Entries are separated by semicolons and their parts by
                                    // commas. For example, "fade,300;slide" gives two
                                    // TextAnimationInfo objects: the first has b = "fade" and a =
                                    // 300, and the second has b = "slide" with a left unset.
                                    val dValue = (key as java.lang.String).split(";")
                                    if (dValue.size > 0) {
                                        pModel.textAnimationInfo =
                                            arrayOfNulls<androidx.core.util.TextAnimationInfo>(dValue.size)
                                        for (j in dValue.indices) {
                                            val item = (dValue[j] as java.lang.String).split(",")
                                            pModel.textAnimationInfo[j] = androidx.core.util.TextAnimationInfo()
                                            if (item.size > 0) {
                                                pModel.textAnimationInfo[j].b = item[0]
                                            }
                                            if (item.size > 1) {
                                                // A second part that is not an integer throws here,
                                                // and the outer catch discards the whole parse, not
                                                // just this entry.
                                                pModel.textAnimationInfo[j].a = item[1].toInt()
                                            }
                                        }
                                    } else {
                                        Log.e(
                                            "MTARRuleParseManager",
                                            "TextInAnimation value is InValid!"
                                        )
                                    }
                                } else {
                                    Log.e(
                                        "MTARRuleParseManager",
                                        "TextInAnimation value is InValid!"
                                    )
                                }
                            }
                            if (pArRule.objectForKey("TextOutAnimation") != null) {
                                key =
                                    pArRule.stringValueForKey("TextOutAnimation")
                                if (key != null) {
                                    // Built the same way as TextInAnimation, but into
                                    // textAnimationOutInfo.
                                    val dValue = (key as java.lang.String).split(";")
                                    if (dValue.size > 0) {
                                        pModel.textAnimationOutInfo = arrayOfNulls<androidx.core.util.TextAnimationInfo>(dValue.size)
                                        for (j in dValue.indices) {
                                            val item = (dValue[j] as java.lang.String).split(",")
                                            pModel.textAnimationOutInfo[j] = androidx.core.util.TextAnimationInfo()
                                            if (item.size > 0) {
                                                pModel.textAnimationOutInfo[j].b = item[0]
                                            }
                                            if (item.size > 1) {
                                                pModel.textAnimationOutInfo[j].a = item[1].toInt()
                                            }
                                        }
                                    } else {
                                        Log.e(
                                            "MTARRuleParseManager",
                                            "TextOutAnimation value is InValid!"
                                        )
                                    }
                                } else {
                                    Log.e(
                                        "MTARRuleParseManager",
                                        "TextOutAnimation value is InValid!"
                                    )
                                }
                            }
                            if (pArRule.objectForKey("TextLoopAnimation") != null) {
                                key =
                                    pArRule.stringValueForKey("TextLoopAnimation")
                                if (key != null) {
                                    // Built the same way as TextInAnimation, but into
                                    // textAnimationLoopInfo.
                                    val dValue = (key as java.lang.String).split(";")
                                    if (dValue.size > 0) {
                                        pModel.textAnimationLoopInfo = arrayOfNulls<androidx.core.util.TextAnimationInfo>(dValue.size)
                                        for (j in dValue.indices) {
                                            val item = (dValue[j] as java.lang.String).split(",")
                                            pModel.textAnimationLoopInfo[j] = androidx.core.util.TextAnimationInfo()
                                            if (item.size > 0) {
                                                pModel.textAnimationLoopInfo[j].b = item[0]
                                            }
                                            if (item.size > 1) {
                                                pModel.textAnimationLoopInfo[j].a = item[1].toInt()
                                            }
                                        }
                                    } else {
                                        Log.e(
                                            "MTARRuleParseManager",
                                            "TextLoopAnimation value is InValid!"
                                        )
                                    }
                                } else {
                                    Log.e(
                                        "MTARRuleParseManager",
                                        "TextLoopAnimation value is InValid!"
                                    )
                                }
                            }

                            // Every dictionary entry is stored in its own slot, but only index 0
                            // is read after the loop.
                            pValue[i] = selectRuleModel(pModel, pArRule, i)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception, including NumberFormatException from the duration or animation
                // fields, sets pValue to null, so no partly parsed entries are used.
                e.printStackTrace()
                pValue = null
            }
            if (pValue == null) {
                return null
            }
            // firstOrNull returns null both for an empty array and for a null first slot, for
            // example when root entry 0 was not a dictionary.
            val firstModel = pValue.firstOrNull() ?: return null
            // Caching here sends later runs into the else branch, so they skip all file and asset
            // access.
            filter.arRuleModel = firstModel
            return handleArRuleModel(
                viewModel,
                onPrepareApply,
                onApplyAll,
                onArFilterApply,
                onNormalFilterApply,
                onCompleted,
                firstModel
            )
        } else {
            // The cached model is used as it is, so changes to the plist after the first parse are
            // not seen.
            return handleArRuleModel(
                viewModel,
                onPrepareApply,
                onApplyAll,
                onArFilterApply,
                onNormalFilterApply,
                onCompleted,
                filter.arRuleModel!!
            )
        }
    }

    /**
     * Runs its body on the main dispatcher and returns the body's last value. That value is Unit
     * when onCompleted is set and null otherwise.
     */
    private suspend fun handleArRuleModel(
        viewModel: VideoStudioViewModel,
        onPrepareApply: (() -> Unit)?,
        onApplyAll: ((ar: Int, arPath: String, filterPath: String) -> Unit)?,
        onArFilterApply: ((path: String) -> Unit)?,
        onNormalFilterApply: ((path: String) -> Unit)?,
        onCompleted: ((needPlay: Boolean) -> Unit)?,
        model: ArRuleModel
    ): Unit? {
        return withContext(Dispatchers.Main) {
            // Read before onPrepareApply runs, so onCompleted receives the playback state from
            // before any callback.
            val isPlaying = viewModel.isPlaying()
            // onPrepareApply runs before any apply callback, even when neither path is set.
            onPrepareApply?.invoke()
            val arConfigPath: String? = model.arConfigPath
            val filterConfigPath: String? = model.filterConfigPath
            // Exactly one callback is chosen at most. With both paths non-empty it calls
            // onApplyAll, with only the AR path onArFilterApply, and with only the filter path
            // onNormalFilterApply. With neither path, no apply callback runs, but onCompleted
            // still does.
            if (!arConfigPath.isNullOrEmpty() && !filterConfigPath.isNullOrEmpty()) {
                onApplyAll?.invoke(
                    model.zOrder,
                    arConfigPath,
                    filterConfigPath,
                )
            } else if (!arConfigPath.isNullOrEmpty()) {
                onArFilterApply?.invoke(arConfigPath)
            } else if (!filterConfigPath.isNullOrEmpty()) {
                onNormalFilterApply?.invoke(filterConfigPath)
            }

            // Its result becomes the value of withContext, and so the return value of run.
            onCompleted?.invoke(isPlaying)
        }
    }

    /**
     * Returns the model it receives unchanged.
     */
    private fun selectRuleModel(model: ArRuleModel, pArRule: MteDict, i: Int): ArRuleModel {
        return model
    }
}
