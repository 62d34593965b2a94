/*
 * Completes one goods item. It attaches the matching SKU details when the returned list contains
 * the item's android_sku, then counts the answer on the manager. When the count reaches the number
 * of goods queried, the counter is reset and the shared goods list is sent to the listener.
 */
package app.strategy;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.billing.GoodsItem;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

final class GoodsSkuDetailsCallback implements SkuDetailsResponseListener {
    final GoodsQueryCallback queryCallback;
    final JSONObject goodsJson;
    final GoodsItem goods;
    final List goodsItems;
    final List allGoods;

    GoodsSkuDetailsCallback(GoodsQueryCallback queryCallback, JSONObject goodsJson, GoodsItem goodsItem, List goodsItems, List goodsList) {
        this.queryCallback = queryCallback;
        this.goodsJson = goodsJson;
        this.goods = goodsItem;
        this.goodsItems = goodsItems;
        this.allGoods = goodsList;
    }

    @Override
    public final void onSkuDetailsResponse(int billingResult, List<SkuDetails> skuDetailsList) {
        Iterator<SkuDetails> it = skuDetailsList.iterator();
        while (true) {
            if (it.hasNext()) {
                SkuDetails skuDetails = it.next();
                // Only the first match is used. An item with no match is left out of goodsItems
                // but is still counted.
                if (skuDetails.a().equals(this.goodsJson.optString("android_sku"))) {
                    this.goods.setSkuDetails(skuDetails);
                    this.goodsItems.add(this.goods);
                    break;
                }
            } else {
                break;
            }
        }
        this.queryCallback.manager.goodsQueryCount++;
        // Example: with three goods queried, the third answer brings the count to 3 and triggers
        // the report, even if only two items matched.
        if (this.queryCallback.manager.goodsQueryCount == this.allGoods.size() && this.queryCallback.manager.listener != null) {
            this.queryCallback.manager.goodsQueryCount = 0;
            this.queryCallback.manager.listener.onQueryAllGoodsSuccess(this.goodsItems);
        }
    }
}
