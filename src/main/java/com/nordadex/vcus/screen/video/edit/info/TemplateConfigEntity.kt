/*
 * Holds one text-template element read from JSON by Gson, and each element can nest child elements
 * in contents, so a template forms a tree. Gson builds the object with its no-argument constructor
 * and then sets properties, so any key missing from the JSON keeps the default written here.
 * equals, hashCode and toString all walk the same property list, so comparing two entities
 * compares their whole subtrees.
 */
package com.nordadex.vcus.screen.video.edit.info

import com.google.gson.annotations.SerializedName

class TemplateConfigEntity {

    @SerializedName("name") var name: String = ""
    @SerializedName("text") var text: String = ""
    @SerializedName("type") var type: String = ""
    @SerializedName("actionID") var actionId: String = ""
    @SerializedName("fontID") var fontId: String= ""
    /**
     * Stays 1000 when the JSON omits timeOffset, while the strings fall back to empty.
     */
    @SerializedName("timeOffset") var timeOffset: Long = 1000
    @SerializedName("fontColor") var fontColor: String = ""
    @SerializedName("hollowColor") var hollowColor: String = ""
    @SerializedName("hollowAlpha") var hollowAlpha: String = ""
    /**
     * With no SerializedName, Gson matches the JSON key hollowRatio by field name; outlineRatio,
     * backRatio and shadowRatio work the same way, so renaming one changes the key it reads.
     */
    var hollowRatio: Int = 0
    @SerializedName("outlineColor") var outlineColor: String = ""
    @SerializedName("outlineAlpha") var outlineAlpha: String = ""
    var outlineRatio: Int = 0
    @SerializedName("backColor") var backColor: String = ""
    /**
     * Reads the JSON key spelled backAplpha, which toString prints too; changing the annotation
     * stops existing template JSON from filling this value.
     */
    @SerializedName("backAplpha") var backAlpha: String = ""
    var backRatio: Int = 0
    @SerializedName("shadowColor") var shadowColor: String = ""
    @SerializedName("shadowAlpha") var shadowAlpha: String = ""
    var shadowRatio: Int = 0
    @SerializedName("trackAlpha") var trackAlpha: String = ""
    @SerializedName("textSource") var textSource: String = ""
    /**
     * Null when the element has no children; hashCode counts null as 0, and equals treats null and
     * an empty list as different.
     */
    @SerializedName("contents") var contents: List<TemplateConfigEntity> ? = null




    override fun toString(): String {
        return "TemplateConfigEntity(name=$name, text=$text, type=$type, actionID=$actionId, fontID=$fontId, timeOffset=$timeOffset, fontColor=$fontColor, hollowColor=$hollowColor, hollowAlpha=$hollowAlpha, hollowRatio=$hollowRatio, outlineColor=$outlineColor, outlineAlpha=$outlineAlpha, outlineRatio=$outlineRatio, backColor=$backColor, backAplpha=$backAlpha, backRatio=$backRatio, shadowColor=$shadowColor, shadowAlpha=$shadowAlpha, shadowRatio=$shadowRatio, trackAlpha=$trackAlpha, textSource=$textSource, contents=$contents)"
    }

    /**
     * Folds each property in declaration order as result = 31 * result + hash, over the same
     * fields equals compares, so equal entities hash alike; a new property must be added here, in
     * equals and in toString. Every property is a var, so changing one while the entity sits in a
     * hash set or map leaves it under a stale hash.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + actionId.hashCode()
        result = 31 * result + fontId.hashCode()
        result = 31 * result + timeOffset.hashCode()
        result = 31 * result + fontColor.hashCode()
        result = 31 * result + hollowColor.hashCode()
        result = 31 * result + hollowAlpha.hashCode()
        result = 31 * result + hollowRatio.hashCode()
        result = 31 * result + outlineColor.hashCode()
        result = 31 * result + outlineAlpha.hashCode()
        result = 31 * result + outlineRatio.hashCode()
        result = 31 * result + backColor.hashCode()
        result = 31 * result + backAlpha.hashCode()
        result = 31 * result + backRatio.hashCode()
        result = 31 * result + shadowColor.hashCode()
        result = 31 * result + shadowAlpha.hashCode()
        result = 31 * result + shadowRatio.hashCode()
        result = 31 * result + trackAlpha.hashCode()
        result = 31 * result + textSource.hashCode()
        result = 31 * result + (contents?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns false at the first differing property; contents uses list equality, which calls
     * equals on each child in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TemplateConfigEntity) return false

        if (name != other.name) return false
        if (text != other.text) return false
        if (type != other.type) return false
        if (actionId != other.actionId) return false
        if (fontId != other.fontId) return false
        if (timeOffset != other.timeOffset) return false
        if (fontColor != other.fontColor) return false
        if (hollowColor != other.hollowColor) return false
        if (hollowAlpha != other.hollowAlpha) return false
        if (hollowRatio != other.hollowRatio) return false
        if (outlineColor != other.outlineColor) return false
        if (outlineAlpha != other.outlineAlpha) return false
        if (outlineRatio != other.outlineRatio) return false
        if (backColor != other.backColor) return false
        if (backAlpha != other.backAlpha) return false
        if (backRatio != other.backRatio) return false
        if (shadowColor != other.shadowColor) return false
        if (shadowAlpha != other.shadowAlpha) return false
        if (shadowRatio != other.shadowRatio) return false
        if (trackAlpha != other.trackAlpha) return false
        if (textSource != other.textSource) return false
        if (contents != other.contents) return false

        return true
    }


}
