/*
 * Runnable posted to the main thread by HttpRequest that delivers the response data to
 * request.callback.onSuccess.
 */
package app.strategy;

final class SuccessNotifier implements Runnable {
    final HttpRequest request;
    final String result;

    SuccessNotifier(HttpRequest request, String result) {
        this.request = request;
        this.result = result;
    }

    /**
     * 主线程中返回结果
     */
    @Override
    public final void run() {
        request.callback.onSuccess(this.result);
    }
}
