/*
 * Runnable that passes a response string to the owning request's callback.onSuccess, reading the
 * callback when it runs.
 */
package app.strategy;

/**
 * @desc: HTTP请求成功返回结果回调
 */
final class StrategyResultNotifier implements Runnable {
    final HttpRequest owner;
    final String result;

    StrategyResultNotifier(HttpRequest request, String data) {
        this.owner = request;
        this.result = data;
    }

    @Override
    public final void run() {
        owner.callback.onSuccess(result);
    }
}
