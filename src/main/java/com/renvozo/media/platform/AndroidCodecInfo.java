/*
 * Finds the first usable encoder or decoder for a MIME type in Android's MediaCodec list and
 * answers capability questions about it: how many instances it supports, whether a video size
 * fits, and whether a MediaFormat is supported. getMediaCodecInfo is the shared entry point. It
 * caches each codec it finds per MIME in one of two static maps, one for encoders and one for
 * decoders, so later calls skip the scan. Separately, getHardware reads a hardware name from
 * /proc/cpuinfo once, falls back to Build.HARDWARE, and caches the result in a static field.
 */
package com.renvozo.media.platform;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Keep;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;

@Keep
public class AndroidCodecInfo {
    private static final String TAG = "MTMV_AICodec_" + AndroidCodecInfo.class.getSimpleName();
    /**
     * Keyed by the MIME string exactly as passed in, so "video/AVC" and "video/avc" get separate
     * entries even though matching below ignores case.
     */
    private static LinkedHashMap<String, MediaCodecInfo> mEncoderInfoMap = new LinkedHashMap<>();
    private static LinkedHashMap<String, MediaCodecInfo> mDecoderInfoMap = new LinkedHashMap<>();

    private static String mHardware;

    public static MediaCodecInfo getMediaCodecInfo(String mime,
                                                   boolean isEncoder) {
        // Always uses the API 21 path; the MediaCodecList(int) constructor and getCodecInfos it
        // relies on exist from API level 21.
        return getMediaCodecInfo21(mime, isEncoder);
    }

    private static MediaCodecInfo getMediaCodecInfo21(String mime,
                                                      boolean isEncoder) {
        LinkedHashMap<String, MediaCodecInfo> targetInfoMap = isEncoder ? mEncoderInfoMap : mDecoderInfoMap;
        // Only found codecs are stored, so a MIME with no codec triggers a full rescan on every
        // call.
        MediaCodecInfo mediaCodecInfo = targetInfoMap.get(mime);
        if (mediaCodecInfo != null) {
            return mediaCodecInfo;
        }
        // ALL_CODECS lists codecs that REGULAR_CODECS would leave out.
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        MediaCodecInfo[] mediaCodecInfos = mediaCodecList.getCodecInfos();
        if (mediaCodecInfos == null || mediaCodecInfos.length == 0) {
            return null;
        }

        for (MediaCodecInfo codeCInfo : mediaCodecInfos) {
            // Skips null entries and any codec whose direction (encoder or decoder) differs from
            // the one asked for.
            if (codeCInfo == null ||
                    (!codeCInfo.isEncoder() && isEncoder) || (codeCInfo.isEncoder() && !isEncoder)) {
                continue;
            }

            String codeCInfoName = codeCInfo.getName();
            // Codecs with these name prefixes, or with this exact name, are never returned; if
            // they are the only matches, the result is null.
            if (codeCInfoName.startsWith("OMX.google.") || codeCInfoName.startsWith("OMX.Nvidia.") || codeCInfoName.equals("OMX.TI.DUCATI1.VIDEO.H264E")) {
                continue;
            }
            String[] types = codeCInfo.getSupportedTypes();
            // The first codec in list order with a type matching case-insensitively wins; later
            // matches are never seen.
            for (String type : types) {
                if (type.equalsIgnoreCase(mime)) {
                    mediaCodecInfo = codeCInfo;
                    if (isEncoder) {
                        mEncoderInfoMap.put(mime, mediaCodecInfo);
                    } else {
                        mDecoderInfoMap.put(mime, mediaCodecInfo);
                    }
                    return mediaCodecInfo;
                }
            }
        }
        return null;
    }

    /**
     * True only when getMediaCodecInfo finds a codec; it runs the same scan and fills the same
     * cache.
     */
    private static boolean isSupportMime(String mime,
                                         boolean isEncoder) {
        MediaCodecInfo mediaCodecInfo = AndroidCodecInfo.getMediaCodecInfo(mime, isEncoder);
        return mediaCodecInfo != null;
    }

    /**
     * 获得编解码器名称
     *
     * @param mime
     */
    private static String getCodecName(String mime,
                                       boolean isEncoder) {
        MediaCodecInfo info = getMediaCodecInfo(mime, isEncoder);
        if (info == null) {
            Log.e(TAG, "MediaCodecInfo is null!");
            return null;
        }
        return info.getName();
    }

    /**
     * Returns the lowercased codec name, or null when getCodecName finds no codec.
     */
    private static String getCodecNameLowerCase(String mime,
                                                boolean isEncoder) {
        String codecName = getCodecName(mime, isEncoder);
        if (codecName == null) {
            return null;
        }
        return codecName.toLowerCase();
    }

    /**
     * 获得设备Hardware信息
     */
    public static String getHardware() {
        // mHardware is set to Build.HARDWARE before the file is read, so even a failed read leaves
        // a non-null value cached for later calls.
        if (mHardware != null) {
            return mHardware;
        }
        mHardware = Build.HARDWARE;
        FileReader fr = null;
        BufferedReader bf = null;
        try {
            fr = new FileReader("/proc/cpuinfo");
            bf = new BufferedReader(fr);
            String temp,line = "";
            // The first line containing Hardware is kept; the check below looks at that line alone.
            while ((temp = bf.readLine()) != null) {
                if (temp.contains("Hardware")) {
                    line = temp;
                    break;
                }
            }
            if (line.contains("Hardware")) {
                // Splits at the first colon followed by whitespace, with limit 2 keeping later
                // colons in the value. "Hardware\t: ABC" gives ["Hardware\t", "ABC"].
                // "Hardware:ABC" has no whitespace after the colon, gives one element, and leaves
                // Build.HARDWARE in place.
                String[] lines = line.split(":\\s+", 2);
                if (lines.length >= 2) {
                    mHardware = lines[1];
                }
            }
            // Returning here still runs the finally block, which closes both readers.
            return mHardware;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bf != null) {
                    bf.close();
                }
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mHardware;
    }

    public static String getHardwareLowerCase() {
        // Lowercases the cached value on each call using the default locale.
        return getHardware().toLowerCase();
    }


    /**
     * 获取codec最大支持的实例数
     *
     * @param mime
     * @param isEncoder
     * @return maxCount 最大支持的实例数
     */
    public static int getMaxCodecSize(String mime, boolean isEncoder) {

        // Returns -1 when no codec or no capabilities are found.
        MediaCodecInfo info = getMediaCodecInfo(mime, isEncoder);
        if (info == null) {
            Log.e(TAG, "MediaCodecInfo is null!");
            return -1;
        }
        MediaCodecInfo.CodecCapabilities mCapabilities = info.getCapabilitiesForType(mime);
        if (mCapabilities == null) {
            Log.e(TAG, "codecCapabilities is null!");
            return -1;
        }
        // getMaxSupportedInstances was added in API level 23.
        int maxCount = mCapabilities.getMaxSupportedInstances();
        Log.w(TAG, mime + " MaxSupportedInstances: " + maxCount);
        return maxCount;
    }

    /**
     * 判断成像尺寸大小是否超过codec的支持分辨率
     *
     * @param mime
     * @param width
     * @param height
     * @return
     */
    public static boolean isSizeSupported(String mime, boolean isEncoder, int width, int height) {

        MediaCodecInfo info = AndroidCodecInfo.getMediaCodecInfo(mime, isEncoder);
        if (info == null) {
            Log.e(TAG, "MediaCodecInfo is null!");
            return false;
        }

        MediaCodecInfo.CodecCapabilities mCapabilities = info.getCapabilitiesForType(mime);
        if (mCapabilities == null) {
            Log.e(TAG, "codecCapabilities is null!");
            return false;
        }

        MediaCodecInfo.VideoCapabilities videoCapabilities = mCapabilities.getVideoCapabilities();
        if (videoCapabilities == null) {
            Log.e(TAG, "videoCapabilities is null!");
            return false;
        }
        // Any exception from the platform check is logged and turned into false, the same as an
        // unsupported size.
        try {
            return videoCapabilities.isSizeSupported(width, height);
        } catch (Exception e) {
            Log.e(TAG, "isSizeSupported(" + width + " x " + height + ") got exception:" + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断codec是否支持该视频格式
     *
     * @param mime
     * @return
     */
    public static boolean isFormatSupported(String mime,
                                            boolean isEncoder,
                                            MediaFormat format) {
        MediaCodecInfo info = getMediaCodecInfo(mime, isEncoder);
        if (info == null) {
            Log.e(TAG, "MediaCodecInfo is null!");
            return false;
        }
        // Decoders whose name contains "mtk" in any case are reported as supporting every format
        // without checking capabilities; encoders are still checked.
        if (!isEncoder && info.getName().toLowerCase().contains("mtk")) {
            return true;
        }
        MediaCodecInfo.CodecCapabilities mCapabilities = info.getCapabilitiesForType(mime);
        if (mCapabilities == null) {
            Log.e(TAG, "codecCapabilities is null!");
            return false;
        }
        try {
            // Exceptions from the format check become false, like the other checks in this class.
            return mCapabilities.isFormatSupported(format);
        } catch (Exception e) {
            Log.e(TAG, format.toString() + ",isFormatSupported got exception:" + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }
}
