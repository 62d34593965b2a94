/*
 * Turns a user key into a derived key string and memoizes it in a static map keyed by the input,
 * so validation and derivation run once per distinct key.
 */
package app.strategy;

import java.util.HashMap;
import java.util.Map;

/**
 * 密钥生成
 */
public final class SecretKeyDeriver {

    //secret_key缓存
    private static final Map<String, String> cache = new HashMap<>();

    /**
     * 从用户设置的秘钥中获取加密秘钥
     * 方式：去掉首尾字符后逆序排列
     *
     * @param aesFactorKey 用户秘钥
     * @return 加密秘钥
     */
    public static String deriveKey(String aesFactorKey) {
        String key = "";
        if (cache.containsKey(aesFactorKey)) {
            key = cache.get(aesFactorKey);
        } else {
            // Only uncached keys are checked. The trimmed length must exceed 10, so at least 11
            // characters are needed.
            if (aesFactorKey.trim().length() <= 0) {
                throw new IllegalArgumentException("secret param is null.");
            }
            if (aesFactorKey.trim().length() <= 10) {
                throw new IllegalArgumentException("The key must be greater than 10 bits.");
            }
            //从后往前逐个取字符，获取签名串
            for (int i = aesFactorKey.length() - 1; i > 1; i--) {
                key += aesFactorKey.substring(i - 1, i);
            }
            cache.put(aesFactorKey, key);
        }
        return key;
    }
}
