package app.strategy;

/**
 * @desc: HTTP请求成功返回结果回调
 */
final class StrategyResultNotifier implements Runnable {
    final HttpWorker owner;
    final String result;

    StrategyResultNotifier(HttpWorker request, String data) {
        this.owner = request;
        this.result = data;
    }

    @Override
    public final void run() {
        HttpWorker.ResultCallback callback = owner.callback;
        int statusCode = owner.responseCode;
        callback.onSuccess(result);
    }
}
