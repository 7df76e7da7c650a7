/*
 * Labels where a published work comes from, each with a display title.
 */
package com.nordadex.vcus.model.repository.analytics

/**发布的字段，标注作品来自哪里*/
enum class ShareFrom(val title: String) {
    WORK_PREVIEW("草稿箱"),
    STUDIO_PREVIEW("预览"),
    SLOMO_EXPORT("slo-mo模版"),
    TEMPLATE_EXPORT("音乐配方")
}
