/*
 * XORs UTF-8 text with a key and converts the result through StringCodec; decrypt reverses encrypt
 * because applying the same XOR twice restores the bytes. Any exception, including one from a null
 * argument, is swallowed and null is returned.
 */
package app.strategy;

/**
 * 对字符串进行异或加密，依次用密钥的每个字节异或
 */
public final class XorCipher {

    public static String encrypt(String content, String key) {
        String result = null;
        try {
            result = StringCodec.encode(xor(content.getBytes("utf-8"), key.getBytes("utf-8")));
        } catch (Exception e) {

        }
        return result;
    }

    public static String decrypt(String content, String key) {
        String result = null;
        try {
            byte[] data = xor(StringCodec.decode(content), key.getBytes("utf-8"));
            result = new String(data, "utf-8");
        } catch (Exception e) {

        }
        return result;
    }

    private static byte[] xor(byte[] cs, byte[] key) {
        // Each key byte is XORed over all data bytes in turn: data 0x10 with key bytes 0x01 then
        // 0x02 becomes 0x11, then 0x13. An empty key leaves the data unchanged.
        for (int i = 0; i < key.length; i++) {
            byte k = key[i];
            byte[] temp = new byte[cs.length];
            for (int j = 0; j < cs.length; j++) {
                temp[j] = (byte) (cs[j] ^ k);
            }
            cs = temp;
        }
        return cs;
    }
}
