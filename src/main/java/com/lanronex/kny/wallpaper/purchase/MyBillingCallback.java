package com.lanronex.kny.wallpaper.purchase;

import com.android.billingclient.api.SkuDetails;

/**
 * Receives billing results from MyBillingManager. Screens register in onCreate and remove
 * themselves in onDestroy.
 */
public interface MyBillingCallback {
    void OnPurchaseSuccess(String sku);

    void OnPurchaseFail();

    void OnQuerySkuDetail(SkuDetails skuDetails);
}
