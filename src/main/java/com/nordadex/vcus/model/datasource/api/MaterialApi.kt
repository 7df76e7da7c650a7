/*
 * Builds GET request descriptions for downloadable editing materials and returns them as XRequest
 * values without sending them. Requests take one of three shapes. Some use the shared single-type
 * /v1/material helper. Some use dedicated endpoints that take an optional update parameter. Batch
 * requests carry a JSON map from material type to UpdateContent. Each method passes its update
 * arguments through unchanged, and the only shared state is marvelHost.
 */
package com.nordadex.vcus.model.datasource.api

import androidx.annotation.Keep
import com.nordadex.http.Get
import com.nordadex.http.Parameters
import com.nordadex.http.request.XRequest
import com.nordadex.uikit.UIKitContext
import com.nordadex.vcus.model.datasource.database.entity.BannerEntity
import com.nordadex.vcus.model.datasource.database.entity.BorderEntity
import com.nordadex.vcus.model.datasource.database.entity.FontEntity
import com.nordadex.vcus.model.datasource.database.entity.TemplateEntity
import com.nordadex.vcus.model.datasource.database.entity.TemplateTagEntity
import com.nordadex.vcus.model.datasource.database.entity.TextAnimEntity
import com.nordadex.vcus.model.datasource.database.entity.TextTemplateTagEntity
import com.nordadex.vcus.model.repository.template.TemplateRecommendModel
import com.nordadex.vcus.util.GsonUtils
import com.nordadex.vcus.util.LanguageUtil

/**
 * marvelHost is assigned as the host only by the /v1/material/batch requests; every other request
 * keeps the host the Get builder would otherwise use.
 */
class MaterialApi(val marvelHost: MarvelHost) {

    @Keep
    data class UpdateContent(val update: String?)

    /**
     * The caller picks T and it is not checked against the response. The language comes from
     * LanguageUtil using UIKitContext's context, and update is added only when it is non-null.
     */
    private fun <T> material(update: String?, type: String): XRequest<T> = Get("/v1/material") {
        Parameters {
            put("type", type)
            put("version", "2.1.140")
            put("language", LanguageUtil.getLanguage(UIKitContext.context, true))
            update?.let { put("update", it) }
        }
    }

    /**
     * All three parameters sit inside update?.let, so a null update sends a request with no
     * app_id, update or time at all. The time value is the wall-clock milliseconds at the moment
     * the request is built.
     */
    fun banner(update: String?): XRequest<HttpResult<List<BannerEntity>>> = Get("/v1/banner") {
        Parameters {
            update?.let {
                put("app_id", "YOUR_APP_ID")
                put("update", it)
                put("time", System.currentTimeMillis())
            }
        }
    }

    fun border(update: String?): XRequest<HttpResult<List<BorderEntity>>> = Get("/v1/material_border") {
        Parameters {
            update?.let {
                put("update", it)
            }
        }
    }

    fun categoryFontTemplate(update: String?): XRequest<HttpResult<List<TextTemplateTagEntity>>> = Get("/v1/category_font_template") {
        Parameters {
            put("version", "2.0.000")
            update?.let { put("update", it) }
        }
    }

    /**
     * Batch requests serialize the map into a single material_types query parameter; here it
     * becomes {"vcus_filter":{"update":...}}.
     */
    fun filter(updateFilter: String?): XRequest<VcusFilter> = Get("/v1/material/batch") {
        host = marvelHost
        Parameters {
            val materialTypes = HashMap<String, UpdateContent>()
            materialTypes["vcus_filter"] = UpdateContent(updateFilter)

            put("material_types", GsonUtils.toJson(materialTypes))
        }
    }

    fun formula(update: String?): XRequest<HttpResult<List<TemplateEntity>>> {
        return material(update, "vcus_formula")
    }

    fun formulaTag(update: String?): XRequest<HttpResult<List<TemplateTagEntity>>> {
        return material(update, "vcus_formula_tag")

    }

    fun materialFont(update: String?): XRequest<HttpResult<List<FontEntity>>> = Get("/v1/material_font") {
        Parameters {
            update?.let { put("update", it) }
        }
    }

    fun materialFontAnimation(update: String?): XRequest<HttpResult<List<TextAnimEntity>>> = Get("/v1/material_font_animation") {
        Parameters {
            update?.let { put("update", it) }
        }
    }

    /**
     * Unlike the other batch methods, this one uses the path /v1/material_batch and sets no host,
     * so it goes to the builder's default host.
     */
    fun materialFontTemplate(update: String?): XRequest<VcusTextTemplate> = Get("/v1/material_batch") {
        Parameters {
            put("version", "2.0.000")

            val materialTypes = HashMap<String, UpdateContent>()
            materialTypes["material_font_template"] = UpdateContent(update)

            put("material_types", GsonUtils.toJson(materialTypes))
        }
    }

    /**
     * Both music types go into one map, so a single VcusMusic response covers the tracks and their
     * tags.
     */
    fun music(updateMusic: String?, updateMusicTag: String?): XRequest<VcusMusic> = Get("/v1/material/batch") {
        host = marvelHost
        Parameters {
            val materialTypes = HashMap<String, UpdateContent>()
            materialTypes["vcus_music"] = UpdateContent(updateMusic)
            materialTypes["vcus_music_tag"] = UpdateContent(updateMusicTag)

            put("material_types", GsonUtils.toJson(materialTypes))
        }
    }

    fun recommendTemplates(update: String?): XRequest<HttpResult<List<TemplateRecommendModel>>> {
        return material(update, "vcus_formula_for_you")
    }

    /**
     * The caller chooses T and nothing checks it; the request fetches the airvid_sticker type
     * through the shared single-type helper.
     */
    fun <T> sticker(update: String?): XRequest<T> {
        return material(update, "airvid_sticker")
    }

    /**
     * This overload batches the sticker tags together with the stickers, while the generic
     * overload above fetches the stickers alone.
     */
    fun sticker(updateStickerTag: String?, updateSticker: String?): XRequest<VcusSticker> =
            Get("/v1/material/batch") {
                host = marvelHost
                Parameters {
                    val materialTypes = HashMap<String, UpdateContent>()
                    materialTypes["airvid_sticker_tag"] = UpdateContent(updateStickerTag)
                    materialTypes["airvid_sticker"] = UpdateContent(updateSticker)

                    put("material_types", GsonUtils.toJson(materialTypes))
                }
            }

    /**
     * Each of the three scene types keeps its own update value inside the same material_types map,
     * and a fixed version parameter is sent alongside them.
     */
    fun transitionTemplate(updateTransitionTemplate: String?, updateTransitionTag: String?, updateTransition: String?): XRequest<VcusTransTemp> =
            Get("/v1/material/batch") {
                host = marvelHost
                Parameters {
                    put("version", "2.0.000")

                    val materialTypes = HashMap<String, UpdateContent>()
                    materialTypes["vcus_scene_template"] = UpdateContent(updateTransitionTemplate)
                    materialTypes["vcus_scene_tag"] = UpdateContent(updateTransitionTag)
                    materialTypes["vcus_scene"] = UpdateContent(updateTransition)

                    put("material_types", GsonUtils.toJson(materialTypes))
                }
            }

}
