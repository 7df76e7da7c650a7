package com.nordadex.vcus.util

import android.content.Context
import java.util.Locale

object LanguageUtil {
    /**
     * Chinese, traditional
     */
    const val LANGUAGE_ZH_HANT = "tw"

    /**
     * Simplified Chinese
     */
    const val LANGUAGE_ZH_HANS = "zh"

    const val LANGUAGE_JP = "jp"

    const val LANGUAGE_KOR = "kor"

    const val LANGUAGE_ID = "id"

    const val LANGUAGE_VI = "vi"

    /**
     * New standard, Simplified：zh-Hans
     */
    const val LANGUAGE_ZH_HANS_NEW = "zh-Hans"

    /**
     * New standard, Chinese, traditional：tw-Hant
     */
    const val LANGUAGE_ZH_HANT_NEW = "tw-Hant"

    /**
     * New standard for Japanese
     */
    const val LANGUAGE_JP_NEW = "ja"

    /**
     * New standard for Korean
     */
    const val LANGUAGE_KOR_NEW = "ko"

    /**
     * English
     */
    const val LANGUAGE_EN = "en"

    const val LANGUAGE_ES = "es"

    const val LANGUAGE_TH = "th"

    const val LANGUAGE_TR = "tr"

    const val LANGUAGE_RU = "ru"

    /**
     * Every code getLanguage can return without falling back, including "pt", which has no
     * constant.
     */
    const val APP_LANGUAGE = "en,tw,zh,jp,kor,id,vi,pt,es,th,tr,ru"

    const val LOCAL_SETTING = 0

    const val ENGLISH_SETTING = 1

    const val SIMPLIFIED_CHINESE_SETTING = 2

    const val CHINESE_SETTING = 3

    const val JA_SETTING = 4

    const val KO_SETTING = 5

    const val TH_SETTING = 6

    const val IN_SETTING = 7

    const val ES_SETTING = 8

    const val PT_SETTING = 9

    const val VI_SETTING = 10

    const val RU_SETTING = 11

    /**
     * get App language
     *
     * @param context context
     * @return the app language code, "en" if the system language is not supported
     */
    fun getLanguage(context: Context?): String {
        val language: String
        var countryLanguage: String
        // Reads only the default locale; context does not affect the result.
        val locale = Locale.getDefault()
        language = locale.language
        // language process
        if (LANGUAGE_ZH_HANS == language) {
            // Locale.toString() carries the region, e.g. "zh_TW" or "zh_CN_#Hans", so a region
            // substring picks the script. Other regions keep the full string, which then fails the
            // list check and becomes "en".
            countryLanguage = locale.toString()
            if (countryLanguage.contains("zh_TW")) {
                countryLanguage = LANGUAGE_ZH_HANT
            } else if (countryLanguage.contains("zh_MO")) {
                countryLanguage = LANGUAGE_ZH_HANT
            } else if (countryLanguage.contains("zh_HK")) {
                countryLanguage = LANGUAGE_ZH_HANT
            } else if (countryLanguage.contains("zh_CN")) {
                countryLanguage = LANGUAGE_ZH_HANS
            } else if (countryLanguage.contains("zh_SG")) {
                countryLanguage = LANGUAGE_ZH_HANS
            }
        } else {
            countryLanguage = language
        }
        // Maps ISO codes to this app's legacy codes: "ko" to "kor", "ja" to "jp", and Java's older
        // Indonesian code "in" to "id".
        if ("ko" == countryLanguage) {
            countryLanguage = LANGUAGE_KOR
        }
        if ("ja" == countryLanguage) {
            countryLanguage = LANGUAGE_JP
        }
        if ("in" == countryLanguage) {
            countryLanguage = "id"
        }
        if ("vi" == countryLanguage) {
            countryLanguage = "vi"
        }
        // This is an exact match against the entries of the comma list. Any code not found falls
        // back to "en".
        if (!APP_LANGUAGE.split(",").contains(countryLanguage)) {
            countryLanguage = LANGUAGE_EN
        }
        return countryLanguage
    }

    /**
     * get app language
     * @param context context
     * @param isNewStandard whether to return the new standard language code
     */
    fun getLanguage(context: Context?, isNewStandard: Boolean): String {
        // Converts legacy codes to the new standard, e.g. "kor" to "ko" and "tw" to "tw-Hant".
        // Codes already in standard form pass through unchanged.
        val language = getLanguage(context)
        return if (isNewStandard) {
            when (language) {
                LANGUAGE_ZH_HANS -> {
                    LANGUAGE_ZH_HANS_NEW
                }
                LANGUAGE_ZH_HANT -> {
                    LANGUAGE_ZH_HANT_NEW
                }
                LANGUAGE_JP -> {
                    LANGUAGE_JP_NEW
                }
                LANGUAGE_KOR -> {
                    LANGUAGE_KOR_NEW
                }
                else -> {
                    language
                }
            }
        } else language
    }
}
