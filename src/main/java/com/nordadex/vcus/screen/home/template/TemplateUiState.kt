package com.nordadex.vcus.screen.home.template

import com.nordadex.vcus.model.datasource.database.entity.TemplateEntity
import java.io.Serializable

/**
 * Java serialization of TemplateItemUiState also needs its TemplateEntity to be serializable at
 * runtime. Compared by value: a list rebuilt equal to the shown one (the shared state restarting
 * for a new collector) is no new list, so the tab keeps its selected tag.
 */
data class TemplateUiState(val tags: MutableList<TemplateTagUiState>) {

    data class TemplateTagUiState(val name: String, val mId: String, val templates: List<TemplateItemUiState>)

    data class TemplateItemUiState(val data: TemplateEntity, val height: Int, val width: Int): Serializable

}
