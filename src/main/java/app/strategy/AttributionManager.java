/*
 * Connects AppsFlyer install attribution to the SDK. init registers an inner conversion listener
 * with AppsFlyer and also passes the device's android_id when it is non-empty. Each AppsFlyer
 * callback is relayed to the game callback registered on GameAdLib, if there is one. For install
 * conversion data, the media source becomes StrategySdk's install UTM source. The data is also
 * flattened to a string and logged as an install event once per distinct value. trackInstall does
 * nothing until init has stored an application.
 */
package app.strategy;

import android.app.Application;
import android.provider.Settings;
import android.text.TextUtils;

import b.a.ac.GameAdLib;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.Map;

public class AttributionManager {
    private static volatile AttributionManager instance = null;
    /**
     * Last flattened conversion string that was logged. New data is compared against it, so
     * repeated identical callbacks log only once.
     */
    public String attributionData;
    private Application application;

    public static AttributionManager getInstance() {
        // Any exception while creating the instance is swallowed, so getInstance can return null.
        try {
            if (instance == null) {
                synchronized (AttributionManager.class) {
                    if (instance == null) {
                        instance = new AttributionManager();
                    }
                }
            }
        } catch (Exception e) {
            if (Logger.isDebug()) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    private AttributionManager() {
    }

    private final class AttributionListener implements AppsFlyerConversionListener {
        private AttributionListener() {
        }

        @Override
        public final void onInstallConversionDataLoaded(Map<String, String> data) {
            if (GameAdLib.getInstance().getGameAdCallback() != null) {
                GameAdLib.getInstance().getGameAdCallback().onInstallConversionDataLoaded(data);
                Logger.debug("AttributionManager", "AppsFlyerCallback,onInstallConversionDataLoaded = " + data);
            }
            // Runs whether or not a game callback is set.
            String mediaSource = AttributionManager.extractMediaSource(data);
            if (!TextUtils.isEmpty(mediaSource)) {
                StrategySdk.getInstance(AttributionManager.this.application).setInstallUtmSource(mediaSource);
            }
            // An empty map logs nothing and leaves attributionData at its previous value.
            if (data.size() > 0) {
                // Flatten the conversion data into "key-value&key-value" form
                StringBuilder builder = new StringBuilder();
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    builder.append(entry.getKey()).append("-").append(entry.getValue()).append("&");
                }
                String conversionData = builder.toString();
                // Drops the trailing "&". Example: {media_source=fb, af_status=Non-organic}
                // becomes "media_source-fb&af_status-Non-organic", with the order following the
                // map's iteration order.
                conversionData = conversionData.substring(0, builder.length() - 1);
                if (!conversionData.equals(AttributionManager.this.attributionData)) {
                    AttributionManager.this.attributionData = conversionData;
                    // The campaign argument is an empty string here.
                    AttributionManager.this.trackInstall("", conversionData);
                }
            }
        }

        @Override
        public final void onInstallConversionFailure(String errorMessage) {
            if (GameAdLib.getInstance().getGameAdCallback() != null) {
                GameAdLib.getInstance().getGameAdCallback().onInstallConversionFailure(errorMessage);
                Logger.debug("AttributionManager", "AppsFlyerCallback,onInstallConversionFailure = " + errorMessage);
            }
        }

        @Override
        public final void onAppOpenAttribution(Map<String, String> attributionData) {
            if (GameAdLib.getInstance().getGameAdCallback() != null) {
                GameAdLib.getInstance().getGameAdCallback().onAppOpenAttribution(attributionData);
                Logger.debug("AttributionManager", "AppsFlyerCallback,onAppOpenAttribution = " + attributionData);
            }
        }

        @Override
        public final void onAttributionFailure(String errorMessage) {
            if (GameAdLib.getInstance().getGameAdCallback() != null) {
                GameAdLib.getInstance().getGameAdCallback().onAttributionFailure(errorMessage);
                Logger.debug("AttributionManager", "AppsFlyerCallback,onAttributionFailure = " + errorMessage);
            }
        }
    }

    public final void init(Application application, String appsFlyerKey) {
        this.application = application;
        AppsFlyerLib.getInstance().setCollectIMEI(false);
        AppsFlyerLib.getInstance().init(appsFlyerKey, new AttributionListener(), application);
        String androidId = null;
        if (application != null) {
            // The android_id is passed on only when it is non-empty; a null application skips the
            // lookup.
            androidId = Settings.Secure.getString(application.getContentResolver(), "android_id");
        }
        if (!TextUtils.isEmpty(androidId)) {
            AppsFlyerLib.getInstance().setAndroidIdData(androidId);
        }
    }

    /**
     * Picks the install source from conversion data in priority order. A non-empty media_source
     * comes first, then "Facebook Ads" when is_fb is "true", and otherwise agency, which may be
     * null. Example: {is_fb=true, agency=x} yields "Facebook Ads". Null data or any exception
     * gives null.
     */
    private static String extractMediaSource(Map<String, String> data) {
        if (data != null) {
            try {
                String utmSource = data.get("media_source");
                if (!TextUtils.isEmpty(utmSource)) {
                    return utmSource;
                }
                if (TextUtils.equals(data.get("is_fb"), "true")) {
                    return "Facebook Ads";
                }
                return data.get("agency");
            } catch (Exception e) {
                if (Logger.isDebug()) {
                    e.printStackTrace();
                    return null;
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Builds an install event marked as first open and organic, with adConfig as the campaign and
     * installData as the conversion data, then logs it through Analytics.
     */
    public final void trackInstall(String adConfig, String installData) {
        if (this.application != null) {
            InstallEvent.InstallEventBuilder builder = new InstallEvent.InstallEventBuilder(this.application);
            builder.setCampaign(adConfig);
            builder.setFirstOpen();
            builder.setOrganic();
            builder.setConversionData(installData);
            Analytics.ensureInit();
            Analytics.log(this.application, new InstallEvent(builder));
        }
    }
}
