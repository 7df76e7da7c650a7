// Stand-in for the AppsFlyer SDK's conversion listener (com.appsflyer), an attribution service
// that can't be had here; nothing calls it, so PromotionRepository only waits for callbacks.
package com.appsflyer

interface AppsFlyerConversionListener {
    fun onConversionDataSuccess(conversionData: MutableMap<String, Any>)
    fun onConversionDataFail(errorMessage: String)
    fun onAppOpenAttribution(attributionData: MutableMap<String, String>)
    fun onAttributionFailure(errorMessage: String)
}
