/*
 * Fills a capture-config builder from a use case's config. It takes the template type, callbacks
 * and options from the use case's default capture config when one exists. The use case's own
 * template option can then override the template. The use case's capture callback, or a default
 * one, is added as a CameraCaptureCallback, and camera2 request options are added last.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraCaptureSession;
import android.util.ArrayMap;

import androidx.camera.core.impl.Config;

import capture.CameraCaptureCallback;
import capture.MutableTagBundle;
import capture.TagBundle;
import config.CaptureOptions;
import request.CaptureRequestOptions;

import java.util.ArrayList;
import java.util.HashSet;

public class g0_2 implements androidx.camera.core.impl.f_2.b_2 {
    public static final g0_2 a = new g0_2();

    @Override
    public void a(androidx.camera.core.impl.s_2<?> useCaseConfig, androidx.camera.core.impl.f_2.a_2 builder) {
        androidx.camera.core.impl.f_2 defaultCaptureConfig = useCaseConfig.x();
        Config options = androidx.camera.core.impl.o_2.z;
        androidx.camera.core.impl.a_2 option = androidx.camera.core.impl.f_2.h;
        HashSet set = new HashSet<>();
        androidx.camera.core.impl.n_2 mutableOptions = androidx.camera.core.impl.n_2.E();
        ArrayList<CameraCaptureCallback> callbacks = new ArrayList<>();
        TagBundle tagBundle = MutableTagBundle.create();
        ArrayList surfaces = new ArrayList<>(set);
        androidx.camera.core.impl.o_2 optionsConfig = androidx.camera.core.impl.o_2.D(mutableOptions);
        TagBundle emptyTagBundle = TagBundle.EMPTY;
        // Copies the entries of the tag bundle into a new one.
        ArrayMap<String, Object> map = new ArrayMap<>();
        for (String key : tagBundle.listKeys()) {
            map.put(key, tagBundle.getTag(key));
        }
        TagBundle tagBundleCopy = new TagBundle(map);
        int templateType = -1;
        new androidx.camera.core.impl.f_2(surfaces, optionsConfig, -1, callbacks, false, tagBundleCopy, null);
        // Without a default capture config the template stays -1, no callbacks are added here, and
        // options stay o_2.z.
        if (defaultCaptureConfig != null) {
            templateType = defaultCaptureConfig.c;
            builder.a(defaultCaptureConfig.d);
            options = defaultCaptureConfig.b;
        }
        // The builder's options are replaced by what F makes from the chosen options, and are not
        // merged with what it held before.
        builder.b = androidx.camera.core.impl.n_2.F(options);
        Object templateOption = CaptureOptions.TEMPLATE_TYPE_OPTION;
        // The use case's template option wins over the default: a default of 1 with an option of 3
        // gives 3, no option gives 1, and no default config and no option gives -1.
        builder.c = ((Integer) useCaseConfig.f(CaptureOptions.TEMPLATE_TYPE_OPTION, Integer.valueOf(templateType))).intValue();
        // The camera2 callback comes from the use-case config, with a new f0_2 as the fallback,
        // and h1_2 adapts it to a CameraCaptureCallback.
        builder.b(new h1_2((CameraCaptureSession.CaptureCallback) useCaseConfig.f(CaptureOptions.CAPTURE_CALLBACK_OPTION, new f0_2())));
        builder.d(CaptureRequestOptions.Builder.from(useCaseConfig).build());
    }
}
