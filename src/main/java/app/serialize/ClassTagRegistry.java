/*
 * Keeps a static map from class-tag strings to concrete classes, plus one Gson whose adapters use
 * it to write and read clips, range configs and timeline models by their concrete type. The static
 * initializer fills the map before building Gson. The six adapter classes look tags up in
 * classTagMap on every call, so tags added later, as ClassTagRegistrar does, work without
 * rebuilding gson.
 */
package app.serialize;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renvozo.library.mtmediakit.effect.config.MTBaseRangeConfig;
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig;
import com.renvozo.library.mtmediakit.model.clip.MTGifClip;
import com.renvozo.library.mtmediakit.model.clip.MTPhotoClip;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSnapshotClip;
import com.renvozo.library.mtmediakit.model.clip.MTVideoClip;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseTimeLineModel;
import com.renvozo.library.mtmediakit.model.timeline.MTCoreTimeLineModel;

import java.util.HashMap;

/**
 * 保存类名称与类的映射，并提供支持多态的{@link Gson}
 */
public class ClassTagRegistry {

    public static final Gson gson;
    /**
     * 类名称与类的映射关系，供序列化使用
     */
    public static HashMap<String, Class<?>> classTagMap = new HashMap<>(2);

    /**
     * 先序列化再反序列化，将对象转换为目标类型
     * @param src           源对象
     * @param target        目标类型
     * @param <T>           泛型
     * @return              目标对象
     */
    public static <T> T convert(Object src, Class<T> target) {
        // A round trip through JSON, so the result holds only what Gson writes and reads, with
        // values of the registered base types keeping their concrete class through their tags.
        return gson.fromJson(gson.toJson(src), target);
    }

    public static void registerClassTags() {
        // clip类型
        classTagMap.put("MTVideoClip", MTVideoClip.class);
        classTagMap.put("MTPhotoClip", MTPhotoClip.class);
        classTagMap.put("MTGifClip", MTGifClip.class);
        classTagMap.put("MTSnapshotClip", MTSnapshotClip.class);

        classTagMap.put("MTRangeConfig", MTRangeConfig.class);
        classTagMap.put("MTCoreTimeLineModel", MTCoreTimeLineModel.class);
    }

    static {
        // classTagMap is set by its declaration above, which runs earlier in textual order, so the
        // map exists when this call fills it.
        registerClassTags();
        // registerTypeAdapter matches the exact declared type, so only values typed as these three
        // base classes go through the tag adapters; each base type gets one serializer and one
        // deserializer.
        gson = new GsonBuilder()
                .registerTypeAdapter(MTSingleMediaClip.class, MediaClipSerializer.INSTANCE)
                .registerTypeAdapter(MTSingleMediaClip.class, MediaClipDeserializer.INSTANCE)
                .registerTypeAdapter(MTBaseRangeConfig.class, RangeConfigSerializer.INSTANCE)
                .registerTypeAdapter(MTBaseRangeConfig.class, RangeConfigDeserializer.INSTANCE)
                .registerTypeAdapter(MTBaseTimeLineModel.class, TimeLineModelSerializer.INSTANCE)
                .registerTypeAdapter(MTBaseTimeLineModel.class, TimeLineModelDeserializer.INSTANCE)
                .create();
    }
}
