/*
 * Reacts to Firestore query snapshots by handling each newly added document according to its
 * "type" field, then deleting that document. A type of "event" queues a UserPropertyQuery on
 * CommonHelpers.executor, with RecoveryPropertiesCallback as its callback. Any other non-null type
 * queues a UserPropertyDeleter, then a UserPropertyInserter holding a JSON object with gid. Both
 * branches do database work only when CommonHelpers.db is non-null, so gid should be set before
 * events arrive.
 */
package com.renvozo.library.hwanalytics.firebase

import android.content.ContentValues
import android.util.Log
import app.util.CommonHelpers
import androidx.camera.core.d_2
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import analyticsconfig.SpmConfig
import org.json.JSONException
import org.json.JSONObject

class FirestorePropertySyncListener : EventListener<QuerySnapshot> {

    @JvmField
    var gid = ""

    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        // On a listener error the snapshot is not looked at and nothing is deleted.
        if (error != null) {
            Log.e("firestore", "event listener failed:$error")
            return
        }

        // A null snapshot with no error is ignored without logging.
        val snapshot = value ?: return
        for (change in snapshot.documentChanges) {
            // The REMOVED change that the delete below causes is also skipped here, so a document
            // is not handled twice.
            if (change.type != DocumentChange.Type.ADDED) {
                continue
            }
            val data = change.document.data
            val eventType = data["type"] as String?
            d_2.t?.resetAnalyticsData()
            // A document without a type is still deleted below but queues no database work; a
            // non-string type makes the cast above throw.
            if (eventType != null) {
                when (eventType) {
                    "event" -> {
                        if (SpmConfig.debugEnabled) Log.i("SPMLog", "recoveryProperties")
                        val db = CommonHelpers.db
                        if (db != null) {
                            CommonHelpers.executor?.execute(
                                    UserPropertyQuery(
                                            db,
                                            RecoveryPropertiesCallback))
                        }
                    }
                    else -> {
                        val local_gid = gid
                        if (SpmConfig.debugEnabled) Log.i("SPMLog", "deleteAllPropertyCache")
                        val db = CommonHelpers.db
                        if (db != null) {
                            CommonHelpers.executor?.execute(
                                    UserPropertyDeleter(
                                            db))
                        }
                        // Example: with gid "abc" the stored properties value is {"gid":"abc"}; a
                        // failed put is only logged, leaving {}.
                        val jsonObject = JSONObject()
                        try {
                            jsonObject.put("gid", local_gid)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            Log.e("SPMLog", "deleteAllPropertyCache$e")
                        }
                        val propertiesJson = jsonObject.toString()
                        val db2 = CommonHelpers.db
                        if (db2 != null) {
                            val values = ContentValues().apply { put("properties", propertiesJson) }
                            CommonHelpers.executor?.execute(UserPropertyInserter(db2, values))
                        }
                    }
                }
            }
            // 处理后删除该文档
            change.document.reference.delete()
        }
    }
}
