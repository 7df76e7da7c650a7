/*
 * Keeps one Gson whose adapter factory wraps the adapter of every type, so a value that fails to
 * parse comes back null and is skipped while the rest of the document keeps reading, and a write
 * error is swallowed. fromJsonNoException adds an outer catch that prints the stack trace and
 * returns null; toJson goes through the same instance.
 */
package com.nordadex.vcus.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.lang.reflect.Type

object GsonUtils {
    /**
     * Built on first use and then shared; Kotlin's default lazy is synchronized, so concurrent
     * first calls still build it once.
     */
    private val gson by lazy {
        GsonBuilder()
            .registerTypeAdapterFactory(GsonTypeAdapterFactory())
            .create()
    }

    /**
     * A null json gives null from Gson; any exception also ends in null after its stack trace is
     * printed.
     */
    fun <T> fromJsonNoException(json: String?, typeOfT: Type?): T? {
        var t: T? = null
        try {
            t = gson.fromJson(json, typeOfT)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return t
    }

    fun toJson(o: Any?): String = gson.toJson(o)

    class GsonTypeAdapterFactory : TypeAdapterFactory {

        override fun <T> create(gson: Gson, type: TypeToken<T>?): TypeAdapter<T> {
            // getDelegateAdapter skips this factory, so the wrapper calls the adapter Gson would
            // otherwise use instead of wrapping itself again.
            val delegateAdapter = gson.getDelegateAdapter(this, type)
            return object : TypeAdapter<T>() {
                override fun write(jsonWriter: JsonWriter, any: T) {
                    try {
                        delegateAdapter.write(jsonWriter, any)
                    } catch (throwable: Throwable) {

                    }
                }

                // E.g. {"a":"x","b":2} read into a class with an Int field a: reading "x" throws,
                // consumeAll skips the string, this value returns null, and b still reads 2.
                override fun read(jsonReader: JsonReader): T? {
                    var any: T? = null
                    try {
                        any =  delegateAdapter.read(jsonReader)
                    } catch (throwable: Throwable) {
                        consumeAll(jsonReader)
                    }
                    return any
                }

                // Skips exactly one value, recursing into arrays and objects; it returns at once
                // when the current container has nothing left.
                private fun consumeAll(reader: JsonReader) {
                    if (!reader.hasNext()) {
                        return
                    }
                    when (reader.peek()) {
                        JsonToken.BEGIN_ARRAY -> {
                            reader.beginArray()
                            while (reader.hasNext()) consumeAll(reader)
                            reader.endArray()
                        }
                        JsonToken.END_ARRAY -> reader.endArray()
                        JsonToken.BEGIN_OBJECT -> {
                            reader.beginObject()
                            while (reader.hasNext()) consumeAll(reader)
                            reader.endObject()
                        }
                        JsonToken.END_OBJECT -> reader.endObject()
                        // A name is consumed together with its value, so one call skips a whole
                        // field.
                        JsonToken.NAME -> {
                            reader.nextName()
                            consumeAll(reader)
                        }
                        JsonToken.BOOLEAN -> reader.nextBoolean()
                        // nextString also accepts a number, so one call skips either kind of
                        // token.
                        JsonToken.STRING, JsonToken.NUMBER -> reader.nextString()
                        JsonToken.NULL -> reader.nextNull()
                        else -> {
                        }
                    }
                }
            }
        }
    }
}
