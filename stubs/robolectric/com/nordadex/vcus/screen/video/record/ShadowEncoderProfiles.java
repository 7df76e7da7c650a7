// Stands in for the device's camcorder profiles (the media server's natives): answers a 480p H.264
// MPEG-4 profile, from which CameraX's recorder takes its SD quality.
package com.nordadex.vcus.screen.video.record;

import android.media.CamcorderProfile;
import android.media.EncoderProfiles;
import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stands in for the device's camcorder profiles (the media server's natives): every camera records
 * 480p H.264 in MPEG-4, the profile that CameraX's recorder looks up for its SD quality.
 */
@Implements(CamcorderProfile.class)
public class ShadowEncoderProfiles {
    @Implementation
    protected static boolean native_has_camcorder_profile(int cameraId, int quality) {
        return quality == CamcorderProfile.QUALITY_480P || quality == CamcorderProfile.QUALITY_HIGH
                || quality == CamcorderProfile.QUALITY_LOW;
    }

    @Implementation
    protected static EncoderProfiles native_get_camcorder_profiles(int cameraId, int quality, boolean advanced) {
        if (!native_has_camcorder_profile(cameraId, quality)) return null;
        EncoderProfiles.VideoProfile video = ReflectionHelpers.callConstructor(EncoderProfiles.VideoProfile.class,
                ClassParameter.from(int.class, MediaRecorder.VideoEncoder.H264), ClassParameter.from(int.class, 640),
                ClassParameter.from(int.class, 480), ClassParameter.from(int.class, 30),
                ClassParameter.from(int.class, 2_000_000), ClassParameter.from(int.class, 1));
        return ReflectionHelpers.callConstructor(EncoderProfiles.class,
                ClassParameter.from(int.class, 30), ClassParameter.from(int.class, MediaRecorder.OutputFormat.MPEG_4),
                ClassParameter.from(EncoderProfiles.VideoProfile[].class, new EncoderProfiles.VideoProfile[] {video}),
                ClassParameter.from(EncoderProfiles.AudioProfile[].class, new EncoderProfiles.AudioProfile[0]));
    }
}
