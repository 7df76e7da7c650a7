/*
 * Converts model types to and from JSON strings through GsonUtils, one pair of methods per type;
 * each parser returns a nullable result, and each writer takes a non-null value.
 */
package com.nordadex.vcus.model.util

import com.google.gson.reflect.TypeToken
import com.nordadex.vcus.model.datasource.database.entity.TextTemplateEntity
import com.nordadex.vcus.util.GsonUtils

class MultiDataConvert {

    fun json2Entity(json: String): FileObject? {
        return GsonUtils.fromJsonNoException(json, FileObject::class.java)
    }

    fun entity2json(file: FileObject?): String {
        return GsonUtils.toJson(file)
    }

    fun json2FontInfo(json: String): List<TextTemplateEntity.FontInfo>? {
        // The anonymous TypeToken subclass keeps the element type that erasure drops; passing a
        // plain List class would leave Gson without FontInfo to build the elements.
        return GsonUtils.fromJsonNoException<List<TextTemplateEntity.FontInfo>>(
            json,
            object : TypeToken<List<TextTemplateEntity.FontInfo>>() {}.type
        )
    }

    fun fontInfo2json(o: List<TextTemplateEntity.FontInfo>): String {
        return GsonUtils.toJson(o)
    }

    /**
     * Same TypeToken approach as the FontInfo list, with AnimInfo as the element type.
     */
    fun json2animInfo(json: String): List<TextTemplateEntity.AnimInfo>? {
        return GsonUtils.fromJsonNoException<List<TextTemplateEntity.AnimInfo>>(
            json,
            object : TypeToken<List<TextTemplateEntity.AnimInfo>>() {}.type
        )
    }

    fun animInfo2json(o: List<TextTemplateEntity.AnimInfo>): String {
        return GsonUtils.toJson(o)
    }

    fun json2arrayString(json: String): List<String>? {
        return GsonUtils.fromJsonNoException<List<String>>(
            json,
            object : TypeToken<List<String>>() {}.type
        )
    }

    fun arrayString2json(array: List<String>): String {
        return GsonUtils.toJson(array)
    }

    /**
     * The TypeToken makes Gson build Integers, so "[1,2]" becomes listOf(1, 2); an untyped list
     * would hold the Doubles 1.0 and 2.0.
     */
    fun json2arrayInt(json: String): List<Int>? {
        return GsonUtils.fromJsonNoException<List<Int>>(
            json,
            object : TypeToken<List<Int>>() {}.type
        )
    }

    fun arrayInt2json(array: List<Int>): String {
        return GsonUtils.toJson(array)
    }

    /**
     * OnlineMediaType has no type parameters, so this token carries the same type as
     * OnlineMediaType::class.java.
     */
    fun json2mediaType(json: String): OnlineMediaType? {
        return GsonUtils.fromJsonNoException<OnlineMediaType>(
            json,
            object : TypeToken<OnlineMediaType>() {}.type
        )
    }

    fun mediaType2json(o: OnlineMediaType): String {
        return GsonUtils.toJson(o)
    }

    /**
     * A list of SceneConfig needs the element type in the token, as with the other lists.
     */
    fun json2sceneConfig(json: String): List<SceneConfig>? {
        return GsonUtils.fromJsonNoException<List<SceneConfig>>(
            json,
            object : TypeToken<List<SceneConfig>>() {}.type
        )
    }

    fun sceneConfig2json(o: List<SceneConfig>): String {
        return GsonUtils.toJson(o)
    }

    /**
     * As with OnlineMediaType, the token names a plain class with no type parameters.
     */
    fun json2textContent(json: String): TextContent? {
        return GsonUtils.fromJsonNoException<TextContent>(
            json,
            object : TypeToken<TextContent>() {}.type
        )
    }

    fun textContent2json(o: TextContent): String {
        return GsonUtils.toJson(o)
    }
}
