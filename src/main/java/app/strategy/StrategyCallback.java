package app.strategy;

import org.json.JSONObject;

/**
 * 策略获取回调接口
 */
public interface StrategyCallback {
    /**
     * 策略获取成功回调
     *
     * @param data 策略数据
     */
    void onSuccess(JSONObject data);

    /**
     * 获取失败
     *
     * @param code 异常信息
     */
    void onFailure(ErrorCode code);
}
