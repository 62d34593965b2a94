/*
 * Base for the Unity ad adapters: supplies empty AdProvider defaults for init and showAd, a null
 * getContextView, and a load timestamp that subclasses record and then test for freshness.
 */
package ads.unity;

import android.content.Context;
import android.view.ViewGroup;

import app.ads.core.AdCallback;
import app.ads.core.AdLayoutConfig;
import app.ads.core.AdProvider;

public abstract class AbstractUnityAdapter implements AdProvider {
    private long lastLoadTime;
    @Override
    public void init(Context context, String appId, boolean debug) {

    }


    @Override
    public void showAd(AdCallback callback) {

    }


    @Override
    public ViewGroup getContextView(int contextType, AdLayoutConfig adLayoutConfig, AdCallback callback) {
        return null;
    }

    protected void recordLoadTime() {
        lastLoadTime = System.currentTimeMillis();
    }

    protected boolean isLoadFresh(){
        // Fresh means 0 to 40 minutes (2,400,000 ms) since recordLoadTime; before any record
        // lastLoadTime is 0, so the gap is huge and the result is false.
        return System.currentTimeMillis() - lastLoadTime >= 0 && System.currentTimeMillis() - lastLoadTime < 40 * 60 * 1000;
    }
}
