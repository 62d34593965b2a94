/*
 * Gives the ad adapters shared defaults: init and showAd do nothing, getContextView yields null,
 * and isValid accepts an ad for one hour after recordLoadTime.
 */
package app.ads;

import android.content.Context;
import android.view.ViewGroup;

import app.ads.core.AdCallback;
import app.ads.core.AdLayoutConfig;
import app.ads.core.AdProvider;

/**
 * 广告平台适配器的基类
 */

public abstract class BaseAdAdapter implements AdProvider {

    private long loadTime;

    @Override
    public void init(Context context, final String adProviderKey, boolean debugMode) {
    }
    protected void recordLoadTime() {
        loadTime = System.currentTimeMillis();
    }

    /**
     * 检查缓存，判断广告是否有效（加载后一小时内有效）
     */
    @Override
    public boolean isValid() {
        // 3600000 ms is one hour. Before any recordLoadTime, loadTime is 0, so the age is huge and
        // the check fails, as it also does for a negative age.
        return System.currentTimeMillis() - loadTime >= 0 && System.currentTimeMillis() - loadTime < 3600000;
    }

    /**
     * 渲染广告
     */
    @Override
    public void showAd(AdCallback callback) {

    }

    /**
     * 渲染广告，获取返回的广告并渲染显示的广告布局
     */
    @Override
    public ViewGroup getContextView(int clickDesType, AdLayoutConfig adLayoutConfig, AdCallback adListener) {
        return null;
    }

}
