/*
 * Sorts a strategy type key into three cases, each gated on a registered StrategySdk.listener: a
 * comma-separated combination, the single type 16, or any other single type. Null or empty keys
 * return at once.
 */
package app.strategy;

import android.text.TextUtils;

/**
 * 匹配策略类型进行消息路由
 */
public final class StrategyRouter {

    /**
     * 消息分发
     * 根据当前条件进行策略
     *
     * @param key 策略类型
     */
    public static void route(String key) {
        if (TextUtils.isEmpty(key)) return;
        if (key.contains(",")) {
            if (StrategySdk.listener != null) {
                //组合策略
            }
        } else if (key.equals(String.valueOf(16))) {
            if (StrategySdk.listener != null) {
            }
        } else if (StrategySdk.listener != null) {
        }
    }
}
