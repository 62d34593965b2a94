/*
 * Performs one blocking HTTP GET or POST over HttpURLConnection and reports either the response
 * text or a downloaded file path through ResponseCallback. setAsync stores the async flag and runs
 * the task at once on the calling thread, so params and callback must be set before it.
 * BaseTask.run then calls request, routes any Throwable to onError, including a status outside
 * 200..399, and then calls cleanup to close the streams and disconnect. With async true, results
 * are posted to the main thread through SuccessNotifier or ErrorNotifier instead of being
 * delivered on the running thread.
 */
package app.strategy;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * HTTP请求实现
 */
public final class HttpRequest extends BaseTask {

    /**
     * Only the constant's name() is sent as the request method.
     */
    public enum HttpMethod {
        GET("GET"),
        POST("POST");
        private String value;

        HttpMethod(String value) {
            this.value = value;
        }
    }

    /**
     * Timeouts are in milliseconds: 60 s to connect and 180 s for each read.
     */
    private int connectTimeout = 60 * 1000;
    private int readTimeout = 180 * 1000;
    private String userAgent = System.getProperty("http.agent");
    private String url;
    private String body;
    private boolean async;
    private HttpMethod method;
    private HttpURLConnection connection;
    private FileOutputStream fileOutput;
    private InputStream inputStream;
    private BufferedReader reader;
    /**
     * Package-private so the notifier Runnables can read it when they run on the main thread.
     */
    ResponseCallback callback;
    int responseCode;
    private ParamsProvider params;
    private File targetFile;

    public HttpRequest(String url, HttpMethod method) {
        this.url = url;
        this.method = method;
    }

    public final HttpRequest setParams(ParamsProvider params) {
        this.params = params;
        return this;
    }

    public final HttpRequest setCallback(ResponseCallback callback) {
        this.callback = callback;
        return this;
    }

    public final void setAsync(boolean async) {
        this.async = async;
        // Starts the request immediately and synchronously. The flag changes only how callbacks
        // are delivered, not which thread does the network work.
        AsyncExecutor.runNow(this);
    }

    /**
     * 发起网络请求
     *
     * @throws IOException 网络或读写异常
     */
    @Override
    protected final void request() throws IOException {
        //如果是POST方式请求，参数放在body中，否则，组合至URL
        String url = this.url;
        if (params != null && method != HttpMethod.POST) {
            Uri.Builder builder = Uri.parse(this.url).buildUpon();
            for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
            url = builder.toString();
        }
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method.name());
        connection.setUseCaches(false);
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setRequestProperty("Connection", "close");
        connection.setRequestProperty("Charset", "UTF-8");
        connection.setRequestProperty("User-Agent", userAgent);

        //POST请求
        if (method == HttpMethod.POST) {
            connection.setDoOutput(true);
            encodeParams();
            if (body != null) {
                OutputStream os = connection.getOutputStream();
                os.write(body.getBytes("UTF-8"));
                os.close();
            }
        }

        //获取响应状态码
        responseCode = connection.getResponseCode();
        // Any code below 200 or from 400 up throws. BaseTask.run catches it and calls onError, so
        // 3xx responses are still read as a success.
        if (responseCode < 200 || responseCode >= 400) {
            throw new IllegalStateException("scCode must (mSC >= 200 && mSC < 400) current sc=" + responseCode);
        }

        //读取响应内容
        String data;
        if (targetFile != null) {
            //以文件方式下载
            File tempFile = new File(targetFile.getParent(), String.format("%d_%s", System.currentTimeMillis(), targetFile.getName()));
            fileOutput = new FileOutputStream(tempFile);
            inputStream = connection.getInputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                fileOutput.write(buffer, 0, len);
            }
            fileOutput.flush();
            // For downloads the success data is targetFile's absolute path, not the file content.
            data = targetFile.getAbsolutePath();
            tempFile.renameTo(targetFile);
        } else {
            //以文本方式读取
            inputStream = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            char[] temp = new char[1024];
            int count;
            while ((count = reader.read(temp)) != -1) {
                sb.append(temp, 0, count);
            }
            data = sb.toString();
        }

        // In the synchronous case onSuccess runs inside request, so an exception it throws reaches
        // BaseTask.run and onError is called as well.
        if (callback != null) {
            if (async) {
                AsyncExecutor.postToMain(new SuccessNotifier(this, data));
            } else {
                callback.onSuccess(data);
            }
        }

        if (Logger.isDebug()) {
            Logger.debug("HttpUtil", String.format("url:%s:%s\ndata:", this.url, body) + data);
        }
    }

    /***
     * POST方式请求参数组合
     */
    private void encodeParams() {
        if (params != null) {
            Uri.Builder builder = new Uri.Builder();
            for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
            // Produces a form body such as "a=1&b=x%20y" for {a=1, b="x y"}. With no params, body
            // stays null and nothing is written to the connection.
            body = builder.build().getEncodedQuery();
        }
    }

    /**
     * 请求失败时通知回调
     *
     * @param t 错误信息
     */
    @Override
    protected final void onError(Throwable t) {
        if (callback != null) {
            if (async) {
                AsyncExecutor.postToMain(new ErrorNotifier(this, t));
            } else {
                callback.onError(t);
            }
        }
    }

    /**
     * 清理资源
     */
    @Override
    protected final void cleanup() {
        // Each close tolerates null, so cleanup works from whatever point request reached before
        // it failed.
        closeQuietly(fileOutput);
        closeQuietly(reader);
        closeQuietly(inputStream);
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * 关闭资源
     *
     * @param closeable 可关闭资源
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            if (Logger.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    public interface ResponseCallback {
        /**
         * 请求成功回调
         *
         * @param data 响应内容
         */
        void onSuccess(String data);

        /**
         * 请求失败回调
         *
         * @param t 错误信息
         */
        void onError(Throwable t);
    }
}
