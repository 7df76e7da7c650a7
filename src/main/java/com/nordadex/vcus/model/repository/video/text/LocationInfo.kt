/*
 * Describes a location record that Gson parses from JSON, with each property bound to a snake_case
 * key through @SerializedName, covering place names, codes, ids, coordinates, network provider and
 * time zone.
 */
package com.nordadex.vcus.model.repository.video.text

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with no default, so a key that is missing or null in the JSON leaves
 * that property null, and callers must check each one; data-class equality compares all eighteen
 * fields.
 */
data class LocationInfo(
    @SerializedName(value = "area_code")
    val areaCode: String?,
    @SerializedName(value = "city")
    val city: String?,
    @SerializedName(value = "city_id")
    val cityId: Long?,
    @SerializedName(value = "continent")
    val continent: String?,
    @SerializedName(value = "continent_code")
    val continentCode: String?,
    @SerializedName(value = "country_id")
    val countryId: Long?,
    @SerializedName(value = "isp")
    val isp: String?,
    @SerializedName(value = "latitude")
    val latitude: Double?,
    @SerializedName(value = "longitude")
    val longitude: Double?,
    @SerializedName(value = "nation")
    val nation: String?,
    @SerializedName(value = "nation_code")
    val nationCode: String?,
    @SerializedName(value = "province")
    val province: String?,
    @SerializedName(value = "province_id")
    val provinceId: Long?,
    @SerializedName(value = "subdivision_1_iso_code")
    val subdivision1IsoCode: String?,
    @SerializedName(value = "subdivision_1_name")
    val subdivision1Name: String?,
    @SerializedName(value = "subdivision_2_iso_code")
    val subdivision2IsoCode: String?,
    @SerializedName(value = "subdivision_2_name")
    val subdivision2Name: String?,
    @SerializedName(value = "time_zone")
    val timeZone: String?,
)
