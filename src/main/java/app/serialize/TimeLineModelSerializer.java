/*
 * Writes an MTBaseTimeLineModel as the concrete class mapped from its getClassTag value in
 * ClassTagRegistry.classTagMap, so the subclass's fields are included.
 */
package app.serialize;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseTimeLineModel;

import java.lang.reflect.Type;

public final class TimeLineModelSerializer implements JsonSerializer<MTBaseTimeLineModel>{
    @Override
    public JsonElement serialize(MTBaseTimeLineModel src, Type type, JsonSerializationContext context) {
        if (src == null) {
            return null;
        }
        // The tag must be a registered key; any other value throws.
        Class<?> clz = ClassTagRegistry.classTagMap.get(src.getClassTag());
        if (clz == null) {
            throw new RuntimeException("unknown class: " + src);
        } else {
            // Serializing as the concrete class bypasses this adapter, which matches only the base
            // type, so the call does not loop back here.
            return context.serialize(src, clz);
        }
    }

    public TimeLineModelSerializer() {
    }

    public static final TimeLineModelSerializer INSTANCE = new TimeLineModelSerializer();
}
