/*
 * Static facade for ad analytics. init stores the application context and passes the app id, bid
 * id and install source setting to Analytics. The track methods build tasks that MainThread.post
 * runs later. Request, fill, show and click all go through logEvent with a fixed event kind, blank
 * leading fields and the network id looked up from the ad unit type key. The app-open event uses
 * TrackEventTask instead, which reads the static context and installSource when it runs, so init
 * must have stored the context before any posted task executes.
 */
package app.strategy;

import android.content.Context;

import app.ads.core.MainThread;

public final class AdEvents {
    /**
     * Application context stored by init and read by posted tasks and by setCampaign. It stays
     * null until init runs.
     */
    static Context context;
    /**
     * Install source written into every TrackEventTask event. No code in this class changes it.
     */
    static String installSource = "googleplay";

    public static void init(Context ctx, String appOpenAdId, String appId, String bidId) {
        // Keeps the application context rather than the one passed in, so an activity handed to
        // init is not retained.
        context = ctx.getApplicationContext();
        Analytics.ensureInit();
        Analytics.setAppId(appId);
        Analytics.ensureInit();
        // String.valueOf turns a null bid id into the text "null", which gives "bid-null".
        Analytics.setBidId("bid-" + String.valueOf(bidId));
        Analytics.ensureInit();
        Analytics.setInstallSource(context, appOpenAdId);
    }

    public static void setDebug(boolean debug) {
        Analytics.ensureInit();
        Analytics.setDebug(debug);
    }

    public static void trackAppOpen() {
        MainThread.post(new TrackEventTask("", AdPlacementType.OPEN, AdPosition.FRONT, "", "AppOpen"));
    }

    private static void logEvent(String adPlacementType, String adName, AdEventKind kind, String extra1, String extra2, String extra3, String extra4, String extra5, String extra6, String extra7, String extra8, String extra9) {
        MainThread.post(new AdEventTask(adName, kind, adPlacementType, extra1, extra2, extra3, extra4, extra5, extra6, extra7, extra8, extra9));
    }

    public static void trackRequest(String adName, String adPlacementType, String adNetwork, String extra1, String extra2, String extra3, String extra4) {
        // Arguments fill logEvent by position. The placement type and ad name slots get empty
        // strings. The caller's adName, placement type and network id land in extra3, extra4 and
        // extra5, and the caller's four extras land in extra6 to extra9.
        logEvent("", "", AdEventKind.REQUEST, "", "", adName, adPlacementType, adNetworkId(adNetwork), extra1, extra2, extra3, extra4);
    }

    public static void trackFill(String adName, String adPlacementType, String adNetwork, String extra1, String extra2, String extra3, String extra4) {
        logEvent("", "", AdEventKind.FILL, "", "", adName, adPlacementType, adNetworkId(adNetwork), extra1, extra2, extra3, extra4);
    }

    public static void trackShow(String adName, String adPlacementType, String adNetwork, String extra1, String extra2, String extra3, String extra4) {
        logEvent("", "", AdEventKind.SHOW, "", "", adName, adPlacementType, adNetworkId(adNetwork), extra1, extra2, extra3, extra4);
    }

    public static void trackClick(String adName, String adPlacementType, String adNetwork, String extra1, String extra2, String extra3, String extra4) {
        logEvent("", "", AdEventKind.CLICK, "", "", adName, adPlacementType, adNetworkId(adNetwork), extra1, extra2, extra3, extra4);
    }

    // Maps an ad unit type key to the numeric id of its ad network, or "" if unknown
    private static String adNetworkId(String adNetwork) {
        // Example: "am_ins" yields ADMOB's id "1" and "bat_reban" yields "4". A key such as
        // "unity_video" matches no branch and returns "". A null key throws NullPointerException
        // at the first equals.
        String id = "";
        if (!adNetwork.equals("fb_sdk") && !adNetwork.equals("fb_ins") && !adNetwork.equals("fb_sdban") && !adNetwork.equals("fb_ban") && !adNetwork.equals("fb_reban")) {
            if (!adNetwork.equals("am_adnative") && !adNetwork.equals("am_ins") && !adNetwork.equals("am_ban")) {
                if (!adNetwork.equals("mop_sdk") && !adNetwork.equals("mop_ins") && !adNetwork.equals("mop_ban")) {
                    if (!adNetwork.equals("bat_sdk") && !adNetwork.equals("bat_ins") && !adNetwork.equals("bat_reban") && !adNetwork.equals("bat_ban")) {
                        if (adNetwork.equals("unity_rvideo")) {
                            id = id + AdNetwork.UNITY.networkId;
                        } else if (adNetwork.equals("tcash_ins") || adNetwork.equals("tcash_video")) {
                            id = id + AdNetwork.TCASH.networkId;
                        }
                    } else {
                        id = id + AdNetwork.BATMOBI.networkId;
                    }
                } else {
                    id = id + AdNetwork.MOPUB.networkId;
                }
            } else {
                id = id + AdNetwork.ADMOB.networkId;
            }
        } else {
            id = id + AdNetwork.FB.networkId;
        }
        return id;
    }

    public static void setCampaign(String campaign) {
        Analytics.ensureInit();
        Analytics.setCampaign(context, campaign);
    }
}
