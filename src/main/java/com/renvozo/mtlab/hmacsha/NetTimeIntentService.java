/*
 * Keeps a static network-time estimate in seconds, lastNetTime, refreshed from an HTTP Date header
 * when an intent is handled; it starts at the device clock at class load.
 */
package com.renvozo.mtlab.hmacsha;

import android.app.IntentService;
import android.content.Intent;

import navigation.GsonJsonConvert;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class NetTimeIntentService extends IntentService {

    public static long lastNetTime = System.currentTimeMillis() / 1000;

    public NetTimeIntentService() {
        super("netTimeService");
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        // Refreshes at most once per hour: with lastNetTime 1000 and now 4601, the gap of 3601
        // exceeds 3600 and a request runs.
        if ((System.currentTimeMillis() / 1000 - lastNetTime) > 3600) {
            try {
                String webUrl = "https://www.baidu.com";
                URL url = new URL(webUrl);
                URLConnection uc = url.openConnection();
                try {
                    uc.connect();
                    // Uses the HTTP Date header, where getDate gives 0 if absent; an absent header
                    // or any failure falls back to the device clock's seconds.
                    long date = uc.getDate();
                    lastNetTime = date != 0 ? date / 1000 : System.currentTimeMillis() / 1000;
                } finally {
                    // Disconnect runs whether or not reading the date throws.
                    if (uc instanceof HttpURLConnection) {
                        ((HttpURLConnection) uc).disconnect();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure still advances lastNetTime, so the next attempt waits another hour.
                lastNetTime = System.currentTimeMillis() / 1000;
            }
        }
    }

}
