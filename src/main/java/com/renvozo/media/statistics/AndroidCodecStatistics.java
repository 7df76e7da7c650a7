/*
 * Collects, once per process, the capabilities of the AVC and HEVC codecs that AndroidCodecInfo
 * returns, along with a hardware string, into public static fields, and keeps a list of distinct
 * error strings. init() fills the fields under a lock and only the first successful call does the
 * work, so readers such as the JSON builder call init() before reading them. Each of the four
 * codec slots (AVC and HEVC, with the lookup flag false and true) goes through the same chain:
 * codec info, then capabilities for the MIME type, then video capabilities. Any level that is null
 * leaves the remaining fields of that slot at their defaults. Errors are added through
 * addErrorInfo() and read back as a JSON array of objects, or as its text.
 */
package com.renvozo.media.statistics;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Keep;

import com.renvozo.media.platform.AndroidCodecInfo;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidCodecStatistics {
    private static final String TAG = "MTMV_AICodec_AndroidCodecStatistics";

    /**
     * Filled from AndroidCodecInfo.getHardware() by init(); stays empty until init() has run.
     */
    public static String cpu_info = "";
    /**
     * Read once when the class loads, so it is valid even if init() is never called.
     */
    public static int sdk_version = android.os.Build.VERSION.SDK_INT;

    /**
     * Each codec slot keeps "" and 0 when the lookup, its capabilities or its video capabilities
     * come back null, so readers cannot tell "not found" apart from "not yet queried" by these
     * values alone.
     */
    public static String avc_decoder_name = "";
    public static int avc_decoder_max_instances = 0;
    public static String avc_decoder_widths_range = "";
    public static String avc_decoder_heights_range = "";
    public static int avc_decoder_width_alignment = 0;
    public static int avc_decoder_height_alignment = 0;
    public static String avc_decoder_frame_rates_range = "";
    public static String avc_decoder_bitrate_range = "";

    public static String hevc_decoder_name = "";
    public static int hevc_decoder_max_instances = 0;
    public static String hevc_decoder_widths_range = "";
    public static String hevc_decoder_heights_range = "";
    public static int hevc_decoder_width_alignment = 0;
    public static int hevc_decoder_height_alignment = 0;
    public static String hevc_decoder_frame_rates_range = "";
    public static String hevc_decoder_bitrate_range = "";

    public static String avc_encoder_name = "";
    public static int avc_encoder_max_instances = 0;
    public static String avc_encoder_widths_range = "";
    public static String avc_encoder_heights_range = "";
    public static int avc_encoder_width_alignment = 0;
    public static int avc_encoder_height_alignment = 0;
    public static String avc_encoder_frame_rates_range = "";
    public static String avc_encoder_bitrate_range = "";

    public static String hevc_encoder_name = "";
    public static int hevc_encoder_max_instances = 0;
    public static String hevc_encoder_widths_range = "";
    public static String hevc_encoder_heights_range = "";
    public static int hevc_encoder_width_alignment = 0;
    public static int hevc_encoder_height_alignment = 0;
    public static String hevc_encoder_frame_rates_range = "";
    public static String hevc_encoder_bitrate_range = "";

    /**
     * Holds each distinct error string once, in insertion order; addErrorInfo() is the only path
     * in this class that adds to it.
     */
    public static Vector<String> error_info = new Vector<>();

    /**
     * Returns the JSON text of getErrorInfo(), or null both when no error has been recorded and
     * when building the array throws; the exception is printed and logged rather than passed on.
     */
    @Keep
    public static String getErrorInfoString() {
        try {
            JSONArray errors = getErrorInfo();
            if(errors == null) {
                return  null;
            } else {
                return errors.toString();
            }
        }
        catch(Exception e){
            e.printStackTrace();
            Log.e(TAG, new StringBuilder("getErrorInfoString:").append(e.toString()).toString());
            return null;
        }
    }

    /**
     * Adds the string only if an equal one is not already stored, so adding "x" twice leaves one
     * "x". The scan and the add run under the vector's lock, so two threads adding the same string
     * cannot both pass the check.
     */
    public static void addErrorInfo(String errorInfo) {
        synchronized (error_info) {
            // A linear scan with equals(), so a null argument throws NullPointerException here as
            // soon as the list is not empty.
            for(String s :error_info) {
                if(s.equals(errorInfo)) {
                    return;
                }
            }
            error_info.addElement(errorInfo);
        }
    }

    /**
     * Returns null instead of an empty array when nothing is recorded, which lets callers skip the
     * key entirely. For stored strings "a" and "b" the result is
     * [{"android_codec_error_info":"a"},{"android_codec_error_info":"b"}].
     */
    public static JSONArray getErrorInfo() throws JSONException {
        if(error_info.isEmpty()) {
            return null;
        } else {
            JSONArray errors = new JSONArray();
            for (String s : error_info) {
                JSONObject error = new JSONObject();
                error.put("android_codec_error_info", s);
                errors.put(error);
            }
            return errors;
        }
    }

    /**
     * Set only at the end of init() and read only under mLck, which makes the capability query a
     * one-time step.
     */
    private static boolean mbInit = false;
    private static final Object mLck = new Object();

    /**
     * Always returns 0, whether it queried the codecs or found them already queried.
     */
    public static int init(){
        synchronized (mLck) {
            // Later calls return at once, so the fields reflect the codecs as seen by the first
            // completed call.
            if(mbInit){
                return 0;
            }

            cpu_info = AndroidCodecInfo.getHardware();

            // The boolean passed to getMediaCodecInfo is the only difference between the decoder
            // lookups (false) and the encoder lookups (true) below.
            MediaCodecInfo avcDecoder = AndroidCodecInfo.getMediaCodecInfo(MediaFormat.MIMETYPE_VIDEO_AVC,false);
            if(avcDecoder != null) {
                avc_decoder_name = avcDecoder.getName();
                MediaCodecInfo.CodecCapabilities capabilities = avcDecoder.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
                if(capabilities != null) {
                    avc_decoder_max_instances = capabilities.getMaxSupportedInstances();
                    MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
                    if(videoCapabilities != null) {
                        // Each range is stored as the text of the platform range object, not as
                        // separate numbers.
                        avc_decoder_widths_range = videoCapabilities.getSupportedWidths().toString();
                        avc_decoder_heights_range = videoCapabilities.getSupportedHeights().toString();
                        avc_decoder_width_alignment = videoCapabilities.getWidthAlignment();
                        avc_decoder_height_alignment = videoCapabilities.getHeightAlignment();
                        avc_decoder_frame_rates_range = videoCapabilities.getSupportedFrameRates().toString();
                        avc_decoder_bitrate_range = videoCapabilities.getBitrateRange().toString();
                    }
                }
            }

            MediaCodecInfo hevcDecoder = AndroidCodecInfo.getMediaCodecInfo(MediaFormat.MIMETYPE_VIDEO_HEVC,false);
            if(hevcDecoder != null) {
                hevc_decoder_name = hevcDecoder.getName();
                MediaCodecInfo.CodecCapabilities capabilities = hevcDecoder.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_HEVC);
                if(capabilities != null) {
                    hevc_decoder_max_instances = capabilities.getMaxSupportedInstances();
                    MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
                    if(videoCapabilities != null) {
                        hevc_decoder_widths_range = videoCapabilities.getSupportedWidths().toString();
                        hevc_decoder_heights_range = videoCapabilities.getSupportedHeights().toString();
                        hevc_decoder_width_alignment = videoCapabilities.getWidthAlignment();
                        hevc_decoder_height_alignment = videoCapabilities.getHeightAlignment();
                        hevc_decoder_frame_rates_range = videoCapabilities.getSupportedFrameRates().toString();
                        hevc_decoder_bitrate_range = videoCapabilities.getBitrateRange().toString();
                    }
                }
            }

            MediaCodecInfo avcEncoder = AndroidCodecInfo.getMediaCodecInfo(MediaFormat.MIMETYPE_VIDEO_AVC,true);
            if(avcEncoder != null) {
                avc_encoder_name = avcEncoder.getName();
                MediaCodecInfo.CodecCapabilities capabilities = avcEncoder.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
                if(capabilities != null) {
                    avc_encoder_max_instances = capabilities.getMaxSupportedInstances();
                    MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
                    if(videoCapabilities != null) {
                        avc_encoder_widths_range = videoCapabilities.getSupportedWidths().toString();
                        avc_encoder_heights_range = videoCapabilities.getSupportedHeights().toString();
                        avc_encoder_width_alignment = videoCapabilities.getWidthAlignment();
                        avc_encoder_height_alignment = videoCapabilities.getHeightAlignment();
                        avc_encoder_frame_rates_range = videoCapabilities.getSupportedFrameRates().toString();
                        avc_encoder_bitrate_range = videoCapabilities.getBitrateRange().toString();
                    }
                }
            }

            MediaCodecInfo hevcEncoder = AndroidCodecInfo.getMediaCodecInfo(MediaFormat.MIMETYPE_VIDEO_HEVC,true);
            if(hevcEncoder != null) {
                hevc_encoder_name = hevcEncoder.getName();
                MediaCodecInfo.CodecCapabilities capabilities = hevcEncoder.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_HEVC);
                if(capabilities != null) {
                    hevc_encoder_max_instances = capabilities.getMaxSupportedInstances();
                    MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
                    if(videoCapabilities != null) {
                        hevc_encoder_widths_range = videoCapabilities.getSupportedWidths().toString();
                        hevc_encoder_heights_range = videoCapabilities.getSupportedHeights().toString();
                        hevc_encoder_width_alignment = videoCapabilities.getWidthAlignment();
                        hevc_encoder_height_alignment = videoCapabilities.getHeightAlignment();
                        hevc_encoder_frame_rates_range = videoCapabilities.getSupportedFrameRates().toString();
                        hevc_encoder_bitrate_range = videoCapabilities.getBitrateRange().toString();
                    }
                }
            }

            // Reached only if no query above threw; if one did, the flag stays false, so the next
            // call repeats every lookup and overwrites whatever was set before the failure.
            mbInit = true;
        }
        return 0;
    }
}
