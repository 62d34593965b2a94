/*
 * Runnable posted to the main thread that hands a failed request's error to its callback, reading
 * the callback from the request when it runs.
 */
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
        request.callback.onError(this.error);
    }
}
