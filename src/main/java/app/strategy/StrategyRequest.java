/*
 * Collects the parameters of one strategy fetch, with chainable setters: caller name, callback,
 * requested type ids, version and install source. buildKey and buildKeyWith join these parts into
 * one string and pass it to StrategyUtil.hash, so two requests share a key only when every part
 * matches. StrategySdk.fetchStrategy calls setSource before loading.
 */
package app.strategy;

/**
 * 策略获取请求
 */
public final class StrategyRequest {

    /**
     * 策略接口回调
     */
    private StrategyCallback listener;
    /**
     * 策略类型
     */
    private int[] types;
    /**
     * 前置条件标识
     */
    private boolean enabled;
    /**
     * 当前策略版本号
     */
    private int version;
    /**
     * 待处理标识
     */
    private boolean pending;
    /**
     * 渠道来源
     */
    private String source;
    /**
     * 策略获取方标识
     */
    private String name;

    public StrategyRequest(String name, StrategyCallback listener) {
        this.listener = listener;
        this.name = name;
    }

    /**
     * 需要获取的策略类型
     *
     * @param types 策略类型
     * @return 自身
     */
    public final StrategyRequest setTypes(int... types) {
        this.types = types;
        return this;
    }

    /**
     * 策略版本号
     *
     * @param version 版本号
     * @return 自身
     */
    public final StrategyRequest setVersion(int version) {
        this.version = version;
        return this;
    }

    public final int getVersion() {
        return this.version;
    }

    public final StrategyCallback getListener() {
        return this.listener;
    }

    public final String getName() {
        return name;
    }

    /**
     * setTypes(3, 16) yields "3,16": each type is prefixed with a comma, then the leading comma is
     * removed. Null or no types give an empty string.
     */
    public final String getTypesString() {
        StringBuilder builder = new StringBuilder();
        if (types != null && types.length > 0) {
            for (int type : types) {
                builder.append(',').append(type);
            }
            builder.deleteCharAt(0);
        }
        return builder.toString();
    }

    public final String getSource() {
        return source;
    }

    public final StrategyRequest setSource(String source) {
        this.source = source;
        return this;
    }

    /**
     * 当前策略唯一标识
     *
     * @return 键
     */
    public final String buildKey() {
        // Before hashing, name "x", types "3,16", version 2, enabled false and source "s" give
        // "strategy_x_3,16_999_2_false_s". A null source appears as "null".
        String key = "strategy_" + name + "_" + getTypesString() + "_999_" + version + "_" + enabled + "_" + source;
        return StrategyUtil.hash(key);
    }

    /**
     * 以指定策略类型串生成的策略唯一标识
     *
     * @return 键
     */
    public final String buildKeyWith(String typesString) {
        // Uses the same layout as buildKey with the given types string, so
        // buildKeyWith(getTypesString()) equals buildKey().
        String key = "strategy_" + name + "_" + typesString + "_999_" + version + "_" + enabled + "_" + source;
        return StrategyUtil.hash(key);
    }

    public final boolean isPending() {
        return pending;
    }

    public final StrategyRequest clearPending() {
        pending = false;
        return this;
    }

}
