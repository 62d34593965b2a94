package app.strategy;

import java.util.Map;

/**
 * 参数提供者
 */
public interface ParamsProvider {
    /**
     * 创建请求参数
     *
     * @return 参数集
     */
    Map<String, Object> getParams();
}
