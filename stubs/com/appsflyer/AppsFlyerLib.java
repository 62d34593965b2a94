// Stand-in for the AppsFlyer SDK's AppsFlyerLib (attribution). It contacts no one: on startTracking
// it hands the listener given to init the conversion data that a test or the example set beforehand
// with setConversionData(map), else reports onInstallConversionFailure. Callbacks come on the main looper.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    /** Set by tests or the example; null means none. Guarded by AppsFlyerLib.class. */
    private static Map<String, String> conversionData;

    private volatile String devKey;
    private volatile AppsFlyerConversionListener listener;
    private volatile boolean collectImei;
    private volatile String androidId;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * Test hook: the conversion data the next startTracking hands to the listener (copied, in the
     * map's iteration order); null clears it, so startTracking reports a failure instead.
     */
    public static synchronized void setConversionData(Map<String, String> data) {
        conversionData = data == null ? null : new LinkedHashMap<String, String>(data);
    }

    private static synchronized Map<String, String> copyConversionData() {
        return conversionData == null ? null : new LinkedHashMap<String, String>(conversionData);
    }

    /**
     * Only stored; nothing in this stub reads it, while the real SDK uses it to decide whether to
     * collect the IMEI.
     */
    public void setCollectIMEI(boolean collect) {
        this.collectImei = collect;
    }

    public void init(String key, AppsFlyerConversionListener conversionListener, Context context) {
        this.devKey = key;
        this.listener = conversionListener;
    }

    public void setAndroidIdData(String androidId) {
        this.androidId = androidId;
    }

    /** Posts the conversion data set beforehand (or a failure) to the listener given to init. */
    public void startTracking(Application application) {
        final AppsFlyerConversionListener target = this.listener;
        if (target == null) {
            return;
        }
        final Map<String, String> data = copyConversionData();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    target.onInstallConversionDataLoaded(data);
                } else {
                    target.onInstallConversionFailure("no conversion data");
                }
            }
        });
    }
}
