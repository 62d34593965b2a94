package app.strategy;

/**
 * 请求错误消息通知
 */
final class ErrorNotifier implements Runnable {
    final HttpRequest request;
    final Throwable error;

    ErrorNotifier(HttpRequest request, Throwable error) {
        this.request = request;
        this.error = error;
    }

    /**
     * 主线程中返回错误
     */
    @Override
    public final void run() {
        HttpRequest.ResponseCallback callback = request.callback;
        int code = request.responseCode;
        callback.onError(this.error);
    }
}
