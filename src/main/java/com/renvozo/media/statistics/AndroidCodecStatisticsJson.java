/*
 * Builds a single JSON string that reports the codec capabilities gathered by
 * AndroidCodecStatistics. It calls AndroidCodecStatistics.init() first, then copies the static
 * fields of that class into a "baggage" object under keys that match the field names. Recorded
 * errors are attached under "actions" only when there are any. cpu_info and sdk_version are not
 * part of the output.
 */
package com.renvozo.media.statistics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidCodecStatisticsJson {
    /**
     * Throws JSONException rather than catching it, unlike getErrorInfoString(), so callers must
     * handle a failed build themselves.
     */
    public static String getAndroidCodecStatisticsJson() throws JSONException {
        // Must run before the fields are read, otherwise every value below would still be its ""
        // or 0 default; repeated calls are cheap because init() returns early once it has
        // completed.
        AndroidCodecStatistics.init();

        JSONObject action = new JSONObject();
        JSONObject baggage = new JSONObject();

        // The four groups of eight keys follow the same order as the fields, with string values
        // for names and ranges and ints for instance counts and alignments.
        baggage.put("avc_decoder_name", AndroidCodecStatistics.avc_decoder_name);
        baggage.put("avc_decoder_max_instances", AndroidCodecStatistics.avc_decoder_max_instances);
        baggage.put("avc_decoder_widths_range", AndroidCodecStatistics.avc_decoder_widths_range);
        baggage.put("avc_decoder_heights_range", AndroidCodecStatistics.avc_decoder_heights_range);
        baggage.put("avc_decoder_width_alignment", AndroidCodecStatistics.avc_decoder_width_alignment);
        baggage.put("avc_decoder_height_alignment", AndroidCodecStatistics.avc_decoder_height_alignment);
        baggage.put("avc_decoder_frame_rates_range", AndroidCodecStatistics.avc_decoder_frame_rates_range);
        baggage.put("avc_decoder_bitrate_range", AndroidCodecStatistics.avc_decoder_bitrate_range);

        baggage.put("hevc_decoder_name", AndroidCodecStatistics.hevc_decoder_name);
        baggage.put("hevc_decoder_max_instances", AndroidCodecStatistics.hevc_decoder_max_instances);
        baggage.put("hevc_decoder_widths_range", AndroidCodecStatistics.hevc_decoder_widths_range);
        baggage.put("hevc_decoder_heights_range", AndroidCodecStatistics.hevc_decoder_heights_range);
        baggage.put("hevc_decoder_width_alignment", AndroidCodecStatistics.hevc_decoder_width_alignment);
        baggage.put("hevc_decoder_height_alignment", AndroidCodecStatistics.hevc_decoder_height_alignment);
        baggage.put("hevc_decoder_frame_rates_range", AndroidCodecStatistics.hevc_decoder_frame_rates_range);
        baggage.put("hevc_decoder_bitrate_range", AndroidCodecStatistics.hevc_decoder_bitrate_range);

        baggage.put("avc_encoder_name", AndroidCodecStatistics.avc_encoder_name);
        baggage.put("avc_encoder_max_instances", AndroidCodecStatistics.avc_encoder_max_instances);
        baggage.put("avc_encoder_widths_range", AndroidCodecStatistics.avc_encoder_widths_range);
        baggage.put("avc_encoder_heights_range", AndroidCodecStatistics.avc_encoder_heights_range);
        baggage.put("avc_encoder_width_alignment", AndroidCodecStatistics.avc_encoder_width_alignment);
        baggage.put("avc_encoder_height_alignment", AndroidCodecStatistics.avc_encoder_height_alignment);
        baggage.put("avc_encoder_frame_rates_range", AndroidCodecStatistics.avc_encoder_frame_rates_range);
        baggage.put("avc_encoder_bitrate_range", AndroidCodecStatistics.avc_encoder_bitrate_range);

        baggage.put("hevc_encoder_name", AndroidCodecStatistics.hevc_encoder_name);
        baggage.put("hevc_encoder_max_instances", AndroidCodecStatistics.hevc_encoder_max_instances);
        baggage.put("hevc_encoder_widths_range", AndroidCodecStatistics.hevc_encoder_widths_range);
        baggage.put("hevc_encoder_heights_range", AndroidCodecStatistics.hevc_encoder_heights_range);
        baggage.put("hevc_encoder_width_alignment", AndroidCodecStatistics.hevc_encoder_width_alignment);
        baggage.put("hevc_encoder_height_alignment", AndroidCodecStatistics.hevc_encoder_height_alignment);
        baggage.put("hevc_encoder_frame_rates_range", AndroidCodecStatistics.hevc_encoder_frame_rates_range);
        baggage.put("hevc_encoder_bitrate_range", AndroidCodecStatistics.hevc_encoder_bitrate_range);

        action.put("baggage", baggage);
        // getErrorInfo() returns null when no error is stored, so the output then has only
        // "baggage", for example {"baggage":{...}}, instead of an empty "actions" array.
        JSONArray errors = AndroidCodecStatistics.getErrorInfo();
        if(errors != null) {
            action.put("actions", errors);
        }
        // The key order in the text follows JSONObject's own ordering, not necessarily the order
        // of the put calls.
        return action.toString();
    }
}
