/*
 * Reads the SIM's ISO country through TelephonyManager, upper-cases it and checks it against a
 * fixed list of EU country codes. The SIM code is read once from UIKitContext.context and cached
 * in simCountryCode; a missing value is stored as an empty string. getCountryCode and
 * getSIMCountryCode(String) replace that empty value with a default such as "US".
 * isEuropeanUnion() returns true when no SIM code exists. The one-argument form stores its result
 * in mIsEuropeanUnion, which later no-argument calls reuse. onExit clears only the SIM cache, so
 * the stored EU flag stays.
 */
package com.nordadex.vcus.util

import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.nordadex.uikit.UIKitContext
import java.util.Locale

object LocationUtils {
    private var simCountryCode: String? = null
    private var mIsEuropeanUnion: Boolean? = null

    private fun getSIMCountryCode(): String? {
        if (simCountryCode == null) {
            val tm: TelephonyManager =
                UIKitContext.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            simCountryCode = tm.simCountryIso
            if (TextUtils.isEmpty(simCountryCode)) {
                simCountryCode = ""
            }
            // Locale.ROOT keeps the upper-casing independent of the device locale, so "de" always
            // becomes "DE".
            simCountryCode = simCountryCode!!.toUpperCase(Locale.ROOT)
        }
        return simCountryCode
    }

    /**
     * @return default：US
     */
    fun getCountryCode(): String {
        return getSIMCountryCode(US_COUNTRY_CODE)
    }

    /**
     * @param coutryCode  default countryCode
     */
    fun getSIMCountryCode(coutryCode: String): String {
        var country = getSIMCountryCode()
        // The empty if-branch keeps a non-empty SIM code; only an empty one is replaced, so ""
        // with "US" returns "US".
        if (!TextUtils.isEmpty(country))
        else
            country = coutryCode
        return country!!
    }

    /**
     * EU counry
     * AT BE BG CY HR CZ DK EE FI FR DE GR HU IE IT LV LT LU MT NL PL PT RO SK SI ES SE GB
     */
    private const val EUROPEAN_UNION_COUNTRY_CODES = "AT,BE,BG,CY,HR,CZ,DK,EE,FI,FR,DE,GR,HU,IE,IT,LV,LT,LU,MT,NL,PL,PT,RO,SK,SI,ES,SE,GB"
    
    const val US_COUNTRY_CODE = "US"

    const val CA_COUNTRY_CODE = "CA"

    const val MX_COUNTRY_CODE = "MX"

    const val AU_COUNTRY_CODE = "AU"

    const val GB_COUNTRY_CODE = "GB"

    const val JP_COUNTRY_CODE = "JP"

    const val ID_COUNTRY_CODE = "ID"

    fun isEuropeanUnion(): Boolean {
        if (mIsEuropeanUnion != null) {
            return mIsEuropeanUnion!!
        }
        val simCountryCode = getSIMCountryCode()
        // An empty SIM code returns true without setting mIsEuropeanUnion.
        return if (!TextUtils.isEmpty(simCountryCode)) isEuropeanUnion(simCountryCode) else true
    }

    /**
     * Is countryCode in Eturopean Union
     */
    fun isEuropeanUnion(countryCode: String?): Boolean {
        if (TextUtils.isEmpty(countryCode)) {
            return false
        }
        mIsEuropeanUnion = EUROPEAN_UNION_COUNTRY_CODES.contains(countryCode!!.toUpperCase(Locale.getDefault()))
        return mIsEuropeanUnion!!
    }

    /**
     * exit and clear
     */
    fun onExit() {
        simCountryCode = null
    }

    /**
     * Type:GPS
     */
    private val TYPE_GPS = "GPS"
    /**
     * Type：IP
     */
    private val TYPE_IP = "IP"

    /**
     * Type：SIM
     */
    private val TYPE_SIM = "SIM"

    /**
     * Type：timezone
     */
    private val TYPE_TIMEZONE = "TYPE_TIMEZONE"

    /**
     * asia
     */
    private val ASIA_CODE = 1
}
