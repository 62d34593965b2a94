/*
 * Reads and writes SharedPreferences in two fixed files, one for common SDK state and one for
 * request data. putValue picks the typed editor call from the value's runtime class and writes
 * asynchronously with apply. getPrefs opens the named file and returns null when no Context is
 * given.
 */
package app.strategy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * 本地配置管理
 */
public final class PrefsStore {
    /**
     * 保存值
     * 暂支持保存基础数据类型
     *
     * @param ctx    上下文
     * @param prefs  配置
     * @param spName sp key
     * @param value  value
     */
    private static void putValue(Context ctx, String prefs, String spName, Object value) {
        // Dispatches on the simple class name. String, Integer, Boolean, Float and Long are
        // stored; any other type, such as Double, is skipped while apply still runs. A null value
        // throws NullPointerException here.
        String type = value.getClass().getSimpleName();
        SharedPreferences sp = getPrefs(prefs, ctx);
        SharedPreferences.Editor edit = sp.edit();
        if ("String".equals(type)) {
            edit.putString(spName, (String) value);
        } else if ("Integer".equals(type)) {
            edit.putInt(spName, (Integer) value);
        } else if ("Boolean".equals(type)) {
            edit.putBoolean(spName, (Boolean) value);
        } else if ("Float".equals(type)) {
            edit.putFloat(spName, (Float) value);
        } else if ("Long".equals(type)) {
            edit.putLong(spName, (Long) value);
        }
        edit.apply();
    }

    public static void saveCommon(Context ctx, String spName, Object value) {
        putValue(ctx, "pref_strategy_common", spName, value);
    }

    public static void saveRequestData(Context ctx, String spName, Object value) {
        putValue(ctx, "pref_strategy_req_data", spName, value);
    }

    /**
     * 获取prefs配置
     *
     * @param prefs 配置
     * @param ctx   上下文
     * @return SharedPreferences 若上下文为空返回空对象
     */
    public static SharedPreferences getPrefs(String prefs, Context ctx) {
        if (ctx != null) {
            //系统SDK>API 10
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                // MODE_MULTI_PROCESS makes getSharedPreferences reload the file when another
                // process has changed it.
                return ctx.getSharedPreferences(prefs, Context.MODE_MULTI_PROCESS);
            } else {
                return ctx.getSharedPreferences(prefs, Context.MODE_PRIVATE);
            }
        }

        return null;
    }

}
