/*
 * Orders template tags ascending by their sort value using compareValues, so a null sort, if the
 * field allows one, comes first.
 */
package com.nordadex.vcus.screen.home.template

import com.nordadex.vcus.model.datasource.database.entity.TemplateTagEntity

/**
 * 模板标签排序
 */
class TemplateTagSortComparator : Comparator<TemplateTagEntity> {
    override fun compare(tag1: TemplateTagEntity, tag2: TemplateTagEntity): Int {
        return compareValues(tag1.sort, tag2.sort)
    }
}
