/*
 * Describes a popup read by Gson: texts, a deeplink, a close-icon flag, optional confirm and
 * cancel buttons, media and a list of CustomConfig entries. Nested classes map the button and
 * media JSON objects. Every class is Serializable so the whole tree can be passed as one value,
 * and PopupConvert turns it to and from JSON.
 */
package com.nordadex.vcus.model.datasource.database

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PopupConfig: Serializable {

    /** 一些描述信息 **/
    @SerializedName("title") var title: String? = null
    @SerializedName("text") var text: String? = null
    @SerializedName("text_two") var textTwo: String? = null
    @SerializedName("deeplink") var deeplink: String? = null

    /** 右上角的关闭按钮是否展示 **/
    @SerializedName("close_angle_mark")
    var closeIcon: Int = 1

    /** 主按钮 **/
    @SerializedName("confirm_button")
    var confirmButton: ConfirmButton? = null

    /** 次要按钮 **/
    @SerializedName("cancel_button")
    var cancelButton: CancelButton? = null

    /** 媒体内容 **/
    @SerializedName("media")
    var media: Media? = null

    @Keep
    class Media : Serializable {
        /**
         * Known strings for the type field below.
         */
        companion object {
            const val IMG = "img"
            const val VIDEO = "video"
            const val MP4 = "mp4"
        }

        @SerializedName("url")
        var url: String? = null
        @SerializedName("type")
        var type: String? = null
        var ratio: String? = null
        var localPath: String? = null
    }

    /** 次要按钮 **/
    class CancelButton : Serializable {
        /** 取消按钮文案 **/
        @SerializedName("text")
        var text: String? = null

        /** 取消按钮是否展示 0：不显示，1：显示 **/
        @SerializedName("status")
        var status: Int = 1
    }

    /** 主按钮 **/
    class ConfirmButton : Serializable {
        /** 确认按钮文案 **/
        @SerializedName("text")
        var text: String? = null

        /** 确认按钮跳转链接 **/
        @SerializedName("deeplink")
        var deeplink: String? = null

        /** 确认按钮是否展示 0：不显示，1：显示 **/
        @SerializedName("status")
        var status: Int = 1
    }

    /**
     * Stays null when the JSON has no custom_config key.
     */
    @SerializedName("custom_config")
    var customConfig: List<CustomConfig>? = null

}
