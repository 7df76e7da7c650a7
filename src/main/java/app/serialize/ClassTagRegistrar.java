/*
 * Adds three AR model types to the shared tag-to-class map, so the tag-based serializers can
 * resolve JSON of those types.
 */
package app.serialize;

import com.renvozo.library.mtmediakit.ar.model.MTARBeautyFaceModel;
import com.renvozo.library.mtmediakit.ar.model.MTARTimeLineModel;
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig;

/**
 * 在基础映射之外，再注册AR相关模型的类名称与类的映射
 */
public final class ClassTagRegistrar extends ClassTagRegistry {

    static {
        // These tags exist only after this class is loaded; the parent's entries are put again
        // unchanged before they are added.
        ClassTagRegistry.registerClassTags();
        registerClassTags();
    }

    public static void registerClassTags() {
        classTagMap.put("MTRangeConfig", MTRangeConfig.class);
        classTagMap.put("MTARTimeLineModel", MTARTimeLineModel.class);
        classTagMap.put("MTARBeautyFaceModel", MTARBeautyFaceModel.class);
    }
}
