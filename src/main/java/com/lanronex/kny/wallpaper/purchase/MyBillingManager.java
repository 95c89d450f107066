/*
 * Keeps one shared billing client and passes its answers to the screens' callbacks. init must run
 * first: it builds the client with this object as the purchase listener, and only a successful
 * connection triggers the product query, whose result is cached in mSkuDetails for callbacks that
 * register later. purchaseProduct launches the store flow, and the store answers through
 * onPurchasesUpdated, which acknowledges new purchases and reports each sku. Every notification
 * loop walks a copy of the callback list.
 */
package com.lanronex.kny.wallpaper.purchase;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.lanronex.kny.wallpaper.util.LogDebug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Play billing for the one premium product. init connects the client and queries the product;
 * its details and every purchase result go to all registered callbacks. With no store on the
 * device the client never becomes ready, so purchases answer OnPurchaseFail.
 */
public class MyBillingManager implements PurchasesUpdatedListener {

    /**
     * Sent as the only id in the product details query.
     */
    public static final String PREMIUM_SKU = "premium";
    private static final String TAG = MyBillingManager.class.getSimpleName();
    private static MyBillingManager instance;

    /**
     * Callbacks are notified in the order they registered; a callback added twice stays in the
     * list twice and hears each event twice.
     */
    private final List<MyBillingCallback> mCallbacks = new ArrayList<>();
    private BillingClient mBillingClient;
    /** The last queried premium details, handed to callbacks that register later. */
    private SkuDetails mSkuDetails;

    private MyBillingManager() {}

    /**
     * Created on first use; every caller shares this instance and its callback list.
     */
    public static MyBillingManager getInstance() {
        if (instance == null) {
            instance = new MyBillingManager();
        }
        return instance;
    }

    /**
     * Called once from the Application class: connects the billing client and, once it is ready,
     * queries the premium product.
     */
    public void init(Context context) {
        // The application context keeps the singleton from holding on to an activity, and
        // setListener(this) sends every purchase result to onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(context.getApplicationContext())
                .setListener(this)
                .enablePendingPurchases()
                .build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                LogDebug.purchaseLog(TAG, "setup " + billingResult.getResponseCode());
                // Only a successful setup queries the product; otherwise mSkuDetails stays null
                // and later callbacks get no details.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    querySkuDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Nothing reconnects here, so the client stays not ready and purchaseProduct
                // reports failure.
                LogDebug.purchaseLog(TAG, "disconnected");
            }
        });
    }

    private void querySkuDetails() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(PREMIUM_SKU))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        mBillingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                // An error or a null list leaves the cached details unchanged and notifies no
                // callback.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
                    return;
                }
                for (SkuDetails skuDetails : list) {
                    // Each entry overwrites the cache, so the last one listed is what later
                    // registrants receive.
                    mSkuDetails = skuDetails;
                    // Iterating a copy lets a callback remove itself during the call without a
                    // ConcurrentModificationException.
                    for (MyBillingCallback callback : new ArrayList<>(mCallbacks)) {
                        callback.OnQuerySkuDetail(skuDetails);
                    }
                }
            }
        });
    }

    public void addCallback(MyBillingCallback callback) {
        mCallbacks.add(callback);
        // A callback that registers after the query has answered gets the cached details at once,
        // on the caller's thread.
        if (mSkuDetails != null) {
            callback.OnQuerySkuDetail(mSkuDetails);
        }
    }

    public void removeCallback(MyBillingCallback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * Opens the store's purchase flow. The result arrives in onPurchasesUpdated; without a ready
     * client or details it fails at once.
     */
    public void purchaseProduct(Activity activity, SkuDetails skuDetails) {
        // mBillingClient is null until init runs, and isReady is false before setup finishes or
        // after a disconnect.
        if (mBillingClient == null || !mBillingClient.isReady() || skuDetails == null) {
            notifyFail();
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        mBillingClient.launchBillingFlow(activity, params);
    }

    /**
     * Each purchased sku is reported as a success and acknowledged; pending purchases grant
     * nothing yet. Any other result is a failure.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A user cancellation or any error arrives here with a non-OK code and reaches every
        // callback as a failure.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            notifyFail();
            return;
        }
        for (Purchase purchase : purchases) {
            // Pending purchases are skipped; they count as a success only when a later update
            // reports them PURCHASED.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            // Only purchases not yet acknowledged are acknowledged; success is reported without
            // waiting for the acknowledgement's answer.
            if (!purchase.isAcknowledged() && mBillingClient != null) {
                acknowledge(purchase);
            }
            for (String sku : purchase.getSkus()) {
                // For a purchase whose only sku is premium, with two registered callbacks,
                // OnPurchaseSuccess("premium") is called twice, once per callback.
                for (MyBillingCallback callback : new ArrayList<>(mCallbacks)) {
                    callback.OnPurchaseSuccess(sku);
                }
            }
        }
    }

    private void acknowledge(Purchase purchase) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        mBillingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                // The acknowledgement's result is only logged; it changes nothing the callbacks
                // have already been told.
                LogDebug.purchaseLog(TAG, "acknowledge " + billingResult.getResponseCode());
            }
        });
    }

    private void notifyFail() {
        for (MyBillingCallback callback : new ArrayList<>(mCallbacks)) {
            callback.OnPurchaseFail();
        }
    }
}
