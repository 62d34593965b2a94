/*
 * Helpers for the strategy code: an MD5 hex digest of a string's UTF-8 bytes, and the app's
 * version code with 0 as a fallback.
 */
package app.strategy;

import android.content.Context;

import java.security.MessageDigest;

/**
 * 策略工具
 */
public final class StrategyUtil {

    /**
     * MD5摘要的十六进制小写字符串
     *
     * @param text 原文
     * @return 摘要
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            // b & 0xff turns the signed byte into 0 to 255, so -1 prints as "ff" and the result is
            // always 32 characters.
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            // Checked exceptions from the digest or the encoding are rethrown unchecked, so
            // callers need no try.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 当前应用版本号，取不到时为0
     *
     * @param context 上下文
     * @return 版本号
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // Any failure, including an unknown package name, gives 0 instead of an exception.
            return 0;
        }
    }
}
