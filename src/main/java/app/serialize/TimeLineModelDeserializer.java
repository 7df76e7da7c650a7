/*
 * Turns a JSON object declared as MTBaseTimeLineModel into the concrete model class named by its
 * mClassTag field, resolved through ClassTagRegistry.classTagMap. ClassTagRegistry.gson uses the
 * shared INSTANCE.
 */
package app.serialize;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseTimeLineModel;

import java.lang.reflect.Type;

public final class TimeLineModelDeserializer implements JsonDeserializer<MTBaseTimeLineModel> {
    @Override
    public MTBaseTimeLineModel deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        JsonObject ref = json.getAsJsonObject();
        // A missing mClassTag makes get return null and getAsString throw; a non-object input
        // fails already in getAsJsonObject.
        String classTag = json.getAsJsonObject().get("mClassTag").getAsString();
        Class<?> clz = ClassTagRegistry.classTagMap.get(classTag);
        if (clz == null) {
            throw new RuntimeException("unknown class: " + classTag);
        } else {
            // The concrete class is read by Gson's default handling, as this adapter is registered
            // only for the base type.
            return context.deserialize(ref, clz);
        }
    }

    public TimeLineModelDeserializer() {
    }

    public static final TimeLineModelDeserializer INSTANCE = new TimeLineModelDeserializer();
}
