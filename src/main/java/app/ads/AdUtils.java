/*
 * Holds two static helpers used by the ad adapters. One turns AdMob request error codes into short
 * messages for AdError. The other turns the device's android_id into an MD5 hex string, which
 * debug-mode loads register as a test device.
 */
package app.ads;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * 广告工具类
 */

public final class AdUtils {

    /**
     * 广告平台请求错误码转化为错误信息
     */
    public static String getErrorMessage(int err) {
        // The starting value is always overwritten, because the default branch catches every code
        // other than the four listed. For example, ERROR_CODE_NETWORK_ERROR gives "network error"
        // and any other number gives "unknown error".
        String str = "no fill";
        switch (err) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                str = "internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                str = "invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                str = "network error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                str = "no fill";
                break;
            default:
                str = "unknown error";
                break;
        }
        return str;
    }

    /**
     * 获取设备id的哈希（MD5）值，以便在开发者debug用的时候唯一标识设备
     */
    public static String getHashedDeviceId(Context context) {
        String deviceId;
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            deviceId = null;
        } else {
            deviceId = Settings.Secure.getString(contentResolver, "android_id");
        }

        // A missing or empty android_id, or a Build.DEVICE starting with "generic", returns the
        // literal "emulator" instead of a hash.
        if (TextUtils.isEmpty(deviceId) || Build.DEVICE.startsWith("generic")) {
            return "emulator";
        }

        // 最多尝试两次
        for (int i = 0; i < 2; i++) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(deviceId.getBytes());
                // BigInteger(1, ...) reads the digest bytes as a positive number and %032X
                // zero-pads it, so leading zero bytes still give exactly 32 upper-case hex digits.
                return String.format(
                        Locale.US,
                        "%032X",
                        new BigInteger(1, messageDigest.digest()));
            } catch (NoSuchAlgorithmException ignored) {
                // no md5 alg available?
            }
        }
        // Reached only when MD5 is unavailable on both attempts.
        return null;
    }

}
