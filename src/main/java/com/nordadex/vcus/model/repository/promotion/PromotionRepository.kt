/*
 * Receives AppsFlyer conversion and attribution callbacks and only writes each payload or error
 * message to the app log. Nothing is stored or passed on, so success and failure have no effect
 * beyond the log.
 */
package com.nordadex.vcus.model.repository.promotion

import com.appsflyer.AppsFlyerConversionListener
import com.nordadex.vcus.model.repository.Repository
import app.log.AppLogger

class PromotionRepository : Repository(), AppsFlyerConversionListener {
   /**
    * The whole map goes into the log through its string form, so every key and value in the
    * conversion data is logged.
    */
   override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>) {
      AppLogger.log("AppsFlyer conversion success: $conversionData")
   }

   override fun onConversionDataFail(errorMessage: String) {
      AppLogger.log("AppsFlyer conversion failure: $errorMessage")
   }

   override fun onAppOpenAttribution(attributionData: MutableMap<String, String>) {
      AppLogger.log("AppsFlyer attribution success: $attributionData")
   }

   override fun onAttributionFailure(errorMessage: String) {
      AppLogger.log("AppsFlyer attribution failure: $errorMessage")
   }
}
