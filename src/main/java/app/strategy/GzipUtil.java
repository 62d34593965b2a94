/*
 * Converts between raw bytes and gzip data held in Strings. compress gzips the bytes and returns
 * the compressed bytes as an ISO-8859-1 string with one char per byte. decompress inflates gzip
 * bytes and decodes the result as text.
 */
package app.strategy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipUtil {
    public static String compress(byte[] data) throws IOException {
        GZIPOutputStream gzipOS = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            gzipOS = new GZIPOutputStream(baos);
            gzipOS.write(data);
            gzipOS.flush();
            // 先关闭流以写出压缩尾部，再读取结果
            try {
                gzipOS.close();
            } catch (Exception err) {
                // 忽略关闭异常
            }
            // ISO-8859-1 maps each byte 0..255 to exactly one char, so getBytes("ISO-8859-1") on
            // the result gives back the same compressed bytes.
            return baos.toString("ISO-8859-1");
        } finally {
            if (null != gzipOS) {
                try {
                    gzipOS.close();
                } catch (Exception err) {
                    // 忽略关闭异常
                }
            }
        }
    }


    public static String decompress(byte[] data) {
        // Null or empty input returns null rather than an empty string.
        if (data != null && data.length != 0) {

            ByteArrayOutputStream out = new ByteArrayOutputStream();

            ByteArrayInputStream in = new ByteArrayInputStream(data);
            // 使用GZIP解压流读取压缩数据，
            // 将结果写入到结果流中
            try (GZIPInputStream ungzip = new GZIPInputStream(in)) {

                byte[] buffer = new byte[256];
                int n;
                while ((n = ungzip.read(buffer)) >= 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // 返回已解压的部分
            }

            // Decodes the inflated bytes with the platform default charset.
            return out.toString();
        } else {
            return null;
        }
    }
}
