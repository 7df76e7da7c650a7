/*
 * Turns a JSON object declared as MTBaseRangeConfig into the concrete config class whose tag is
 * stored in mClassTag, resolved through ClassTagRegistry.classTagMap. ClassTagRegistry.gson uses
 * the shared INSTANCE.
 */
package app.serialize;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvozo.library.mtmediakit.effect.config.MTBaseRangeConfig;

import java.lang.reflect.Type;

/**
 * 序列化，增加多态
 */
public final class RangeConfigDeserializer implements JsonDeserializer<MTBaseRangeConfig> {
    @Override
    public MTBaseRangeConfig deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        JsonObject ref = json.getAsJsonObject();
        // A missing mClassTag makes get return null and getAsString throw; a non-object input
        // fails earlier in getAsJsonObject.
        String classTag = json.getAsJsonObject().get("mClassTag").getAsString();
        Class<?> clz = ClassTagRegistry.classTagMap.get(classTag);
        if (clz == null) {
            throw new RuntimeException("unknown class: " + classTag);
        } else {
            // The concrete class is read with Gson's default handling, because this adapter is
            // registered for the base type alone.
            return context.deserialize(ref, clz);
        }
    }

    public RangeConfigDeserializer() {
    }

    public static final RangeConfigDeserializer INSTANCE = new RangeConfigDeserializer();
}
