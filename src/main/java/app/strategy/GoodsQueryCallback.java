/*
 * Handles the goods config fetched for one store number. It keeps the goods in the
 * service_<storeNum> object whose on_sale is "0" and starts one SKU details query per kept item.
 * GoodsSkuDetailsCallback then collects the answers into one list for the listener. When no goods
 * qualify, the listener gets an empty list at once. A response without the service key produces no
 * listener call, and failures are ignored.
 */
package app.strategy;

import com.billing.GoodsItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class GoodsQueryCallback implements StrategyCallback {
    final BillingManager manager;
    final int storeNum;

    GoodsQueryCallback(BillingManager manager, int storeNum) {
        this.manager = manager;
        this.storeNum = storeNum;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        synchronized (BillingManager.class) {
            final List<GoodsItem> goodsItems = new ArrayList<>();
            if (response.has("service_" + this.storeNum)) {
                JSONObject service = response.optJSONObject("service_" + this.storeNum);
                List<JSONObject> goodsList = new ArrayList<>();
                JSONArray configs = service.optJSONArray("configs");
                for (int i = 0; i < configs.length(); i++) {
                    JSONObject goods = configs.optJSONObject(i);
                    // on_sale is compared as trimmed text, so 0, "0" and " 0 " all qualify.
                    if (goods.has("on_sale") && String.valueOf(goods.opt("on_sale")).trim().equals("0")) {
                        goodsList.add(goods);
                    }
                }
                if (goodsList.size() == 0) {
                    this.manager.listener.onQueryAllGoodsSuccess(goodsItems);
                } else {
                    for (int i = 0; i < goodsList.size(); i++) {
                        JSONObject goods = goodsList.get(i);
                        GoodsItem goodsItem = new GoodsItem();
                        List<String> goodsIds = new ArrayList<>();
                        goodsIds.add(goods.optString("android_sku"));
                        String storeGoodsType = goods.optString("product_type");
                        String storeGoodsTypeStr = "";
                        // product_type "0" or "1" maps to inapp, and "2" or "3" maps to subs.
                        // Other values leave the type empty. The raw product_type is stored on the
                        // item either way.
                        if (storeGoodsType.equals("0") || storeGoodsType.equals("1")) {
                            storeGoodsTypeStr = "inapp";
                        } else if (storeGoodsType.equals("2") || storeGoodsType.equals("3")) {
                            storeGoodsTypeStr = "subs";
                        }
                        goodsItem.setProductType(storeGoodsType);
                        // All callbacks share goodsItems and goodsList, which lets the last answer
                        // tell when every item has been handled.
                        this.manager.billingClient.querySkuDetailsAsync(storeGoodsTypeStr, goodsIds, new GoodsSkuDetailsCallback(this, goods, goodsItem, goodsItems, goodsList));
                    }
                }
            }
        }
    }

    @Override
    public final void onFailure(ErrorCode errorCode) {
    }
}
