/*
 * Plain data holder; data may be null, country_code cannot.
 */
package com.nordadex.vcus.model.repository.template

data class TemplateRecommendModel(
    val name: String, val data: List<String>?, val limit: Int,
    val status: Int, val country_code: List<String>
)
