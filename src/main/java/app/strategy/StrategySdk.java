/*
 * Process-wide entry point that holds static configuration (debug flag, channel, app id, server
 * URL and listener) and a singleton bound to the application context. Creating the singleton
 * starts AsyncExecutor and records the first install time and the first seen app version code in
 * the common preferences. fetchStrategy then attaches the stored install source to a
 * StrategyRequest and hands it to StrategyLoader. The static setters work whether or not an
 * instance exists.
 */
package app.strategy;

import android.content.Context;

/**
 * 统一对外策略管理
 */
public class StrategySdk {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile StrategySdk instance;
    /**
     * 是否调试模式
     */
    private static boolean debug = false;
    /**
     * 当前渠道号
     */
    private static String channel = "";
    private static String appId = "";
    /**
     * 策略服务器地址，由游戏设置
     */
    private static String serverUrl = "";
    /**
     * 策略监听器
     */
    public static StrategyListener listener;

    private Context context;

    private StrategySdk(Context ctx) {
        try {
            context = ctx;
            AsyncExecutor.init();
            // Read as long and int to match the Long and Integer that saveCommon stores. A type
            // mismatch throws ClassCastException, which the catch below swallows.
            long installTime = PrefsStore.getPrefs("pref_strategy_common", context).getLong("sp_key_install_time", 0);
            // A value below 1 means no time has been stored yet, so the first launch time is saved
            // and later launches leave it unchanged.
            if (installTime < 1) {
                PrefsStore.saveCommon(context, "sp_key_install_time", System.currentTimeMillis());
            }
            int version = PrefsStore.getPrefs("pref_strategy_common", context).getInt("sp_key_app_previous_version", 0);
            if (version <= 0) {
                version = StrategyUtil.getVersionCode(context);
                Logger.info("StrategySdk", "save current version:" + version);
                PrefsStore.saveCommon(context, "sp_key_app_previous_version", version);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void fetchStrategy(final StrategyRequest request) {
        // Defaults to "" when setInstallUtmSource has never been called.
        String utmSource = PrefsStore.getPrefs("pref_strategy_common", context)
                .getString("sp_key_install_utm_source", "");
        request.setSource(utmSource);
        StrategyLoader strategyLoader = new StrategyLoader(context, request);
        strategyLoader.load();
    }

    public final void setInstallUtmSource(String utmSource) {
        PrefsStore.saveCommon(context, "sp_key_install_utm_source", utmSource);
    }


    /**
     * 创建单例
     *
     * @param ctx 上下文
     * @return StrategySdk 实例
     */
    public static StrategySdk getInstance(Context ctx) {
        if (ctx == null) throw new RuntimeException("Context is null");
        if (instance != null) return instance;
        synchronized (StrategySdk.class) {
            if (instance != null) return instance;
            // Only the first call's context is used, and keeping its application context holds no
            // Activity alive.
            instance = new StrategySdk(ctx.getApplicationContext());
        }
        return instance;
    }

    /**
     * 设置是否调试模式
     * true-调试模式 否则-非调试模式
     *
     * @param isDebug 是否调试
     */
    public static void setDebug(boolean isDebug) {
        debug = isDebug;
        Logger.setDebug(isDebug);
    }

    /**
     * 设置策略监听
     *
     * @param listener 监听实例
     */
    public static void setListener(StrategyListener listener) {
        StrategySdk.listener = listener;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String ch) {
        StrategySdk.channel = ch;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setServerUrl(String url) {
        StrategySdk.serverUrl = url;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        StrategySdk.appId = appId;
    }
}
