/*
 * Android's Base64 is used in both directions with NO_WRAP, so encoded text contains no line
 * breaks.
 */
package app.strategy;

import android.util.Base64;

/**
 * Base64编解码，不换行
 */
public final class StringCodec {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
