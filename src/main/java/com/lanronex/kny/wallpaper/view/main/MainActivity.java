/*
 * Main screen. It shows the albums from ConfigManager in tabbed pages and surrounds them with a
 * remove-ads purchase, a rating prompt on exit, config-driven dialogs and link buttons. onCreate
 * registers with MyBillingManager, binds views, and shows the update and redirect dialogs when the
 * config enables them. It then toggles the link buttons and builds the pager, and each page change
 * shows a popup ad. The billing callbacks store the product details that the premium button's
 * purchase needs and record a successful purchase.
 */
package com.lanronex.kny.wallpaper.view.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.lanronex.kny.wallpaper.R;
import com.lanronex.kny.wallpaper.config.ConfigManager;
import com.lanronex.kny.wallpaper.config.fanpage.Fanpage;
import com.lanronex.kny.wallpaper.config.redirect.RedirectModel;
import com.lanronex.kny.wallpaper.config.shopping.ShopModel;
import com.lanronex.kny.wallpaper.config.update.UpdateModel;
import com.lanronex.kny.wallpaper.config.youtube.Youtube;
import com.lanronex.kny.wallpaper.core.model.Album;
import com.lanronex.kny.wallpaper.purchase.MyBillingCallback;
import com.lanronex.kny.wallpaper.purchase.MyBillingManager;
import com.lanronex.kny.wallpaper.util.AppInfoUtil;
import com.lanronex.kny.wallpaper.util.LogDebug;
import com.lanronex.kny.wallpaper.util.SharedPreferenceUtil;
import com.lanronex.kny.wallpaper.util.menu.MenuUtil;
import com.lanronex.kny.wallpaper.view.dialog.AppUpdateDialog;
import com.lanronex.kny.wallpaper.view.dialog.RedirectAppDialog;
import com.lanronex.kny.wallpaper.view.dialog.RemoveAdsDialog;
import com.lanronex.kny.wallpaper.view.setting.SettingActivity;
import com.lanronex.kny.wallpaper.view.support.rating.FiveStarsDialog;
import com.lanronex.kny.wallpaper.view.support.rating.NegativeReviewListener;
import com.lanronex.kny.wallpaper.view.support.rating.NeverRateAppListener;
import com.lanronex.kny.wallpaper.view.support.rating.NotNowListener;
import com.lanronex.kny.wallpaper.view.support.rating.ReviewListener;
import com.otaku.ad.waterfall.AdsManager;
import com.otaku.ad.waterfall.listener.PopupAdsListener;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements MyBillingCallback {
    private final String TAG = MainActivity.class.getSimpleName();
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.btn_gif_premium) ImageView mBtnGifPremium;
    @BindView(R.id.btn_gif_shop) ImageView mBtnGifShop;

    @OnClick(R.id.btn_gif_premium)
    public void gifPremiumClicked() {

        // OnBuy can purchase only after OnQuerySkuDetail has stored product details. Before that
        // it shows an error toast, and any exception from the purchase call becomes a generic
        // toast.
        new RemoveAdsDialog(new RemoveAdsDialog.Listener() {
            @Override
            public void OnBuy() {
                try {
                    if (mSkuDetails != null) {
                        MyBillingManager.getInstance().purchaseProduct(MainActivity.this, mSkuDetails);
                    } else {
                        Toast.makeText(MainActivity.this, getString(R.string.billing_unknow_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    LogDebug.e(TAG, e.getMessage());
                    Toast.makeText(mContext, getString(R.string.unexpected_exception), Toast.LENGTH_SHORT).show();
                }
            }
        }).show(getSupportFragmentManager(), "remove_ads");
    }

    @OnClick(R.id.btn_gif_shop)
    public void gifShopClicked() {
        // Does the same as the shopping button's handler.
        MenuUtil.getInstance(this).shopping();
    }

    @BindView(R.id.pager) ViewPager mPager;
    @BindView(R.id.tab_bar) TabLayout mTabbar;
    private ArrayList<Album> mAlbums;
    /**
     * Holds this activity so anonymous listeners, such as the update dialog's, can reach it.
     */
    private Context mContext;
    @Override
    public void onBackPressed() {
        // Two preference flags drive the exit. If "never_show_rate_app" is set, back exits at
        // once. Otherwise the first back press ever only sets "first_time" and exits, and every
        // later one shows the rating dialog. The review, negative-review and never-rate listeners
        // all set the skip flag, so the dialog stops appearing after any of them. For example, on
        // a fresh install back exits quietly, and on the next launch back shows the dialog.
        boolean skip = SharedPreferenceUtil.getInstance().getBoolean("never_show_rate_app", false);
        if (skip) {
            finish();
        } else {
            boolean alreadyOpen = SharedPreferenceUtil.getInstance().getBoolean("first_time", false);
            if (alreadyOpen) {
                // Of the listeners set here, only the not-now listener calls finish.
                new FiveStarsDialog(this, getResources().getString(R.string.email))
                        .setRateText(getResources().getString(R.string.rate_dialog_content))
                        .setTitle(getResources().getString(R.string.rate_dialog_title))
                        .setForceMode(true)
                        .setStarColor(Color.parseColor("#FFD600"))
                        .setReviewListener(new ReviewListener() {
                            @Override
                            public void onReview(int rating) {
                                LogDebug.i(TAG, "onReview");
                                SharedPreferenceUtil.getInstance().putBoolean("never_show_rate_app", true);
                            }
                        })
                        .setNegativeReviewListener(new NegativeReviewListener() {
                            @Override
                            public void onNegativeReview(int rating) {
                                LogDebug.i(TAG, "onNegativeReview");
                                SharedPreferenceUtil.getInstance().putBoolean("never_show_rate_app", true);
                            }
                        })
                        .setNeverRateAppListener(new NeverRateAppListener() {
                            @Override
                            public void OnNeverRateApp() {
                                SharedPreferenceUtil.getInstance().putBoolean("never_show_rate_app", true);
                                LogDebug.i(TAG, "setNeverRateAppListener");
                            }
                        })
                        .setNotNowListener(new NotNowListener() {
                            @Override
                            public void OnNotNowReview() {
                                finish();
                            }
                        })
                        .setUpperBound(4)
                        .showAfter(0);
            } else {
                SharedPreferenceUtil.getInstance().putBoolean("first_time", true);
                finish();
            }
        }
    }

    private SkuDetails mSkuDetails;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_main);
        // Registered here and removed in onDestroy, so the billing manager stops calling back into
        // a destroyed activity.
        MyBillingManager.getInstance().addCallback(this);
        // Must run after setContentView, because the views it looks up come from that layout. It
        // must also run before mToolbar and mPager are used below.
        ButterKnife.bind(this);
        mAlbums = ConfigManager.getInstance().getAlbums();
        LogDebug.i(TAG, "albums_size: " + mAlbums.size());
        setSupportActionBar(mToolbar);
        // to hide title text in tool bar
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        UpdateModel updateModel = ConfigManager.getInstance().getUpdate();

        boolean update_app_noti = SharedPreferenceUtil.getInstance().getBoolean("update_app_noti", true);

        // The update dialog appears only when the config has an enabled update entry whose version
        // code is above the installed one and "update_app_noti" is still true, which is its
        // default. For example, installed 12 with config 13 shows it, while config 12 does not.
        if (updateModel != null && updateModel.isEnable() && AppInfoUtil.getVersionCode(this) < updateModel.getVersionCode() && update_app_noti) {
            new AppUpdateDialog(updateModel, new AppUpdateDialog.Listener() {
                @Override
                public void OnUpdateNow() {
                    // "Update now" runs the same MenuUtil action as rating the app.
                    MenuUtil.getInstance(mContext).rate();
                }
            }).show(getSupportFragmentManager(), "update");
        }

        // Declared final so the redirect listener below can capture it.
        final RedirectModel redirectModel = ConfigManager.getInstance().getRedirect();
        if (redirectModel != null && redirectModel.isEnable()) {
            new RedirectAppDialog(redirectModel, new RedirectAppDialog.Listener() {
                @Override
                public void OnRedirect() {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redirectModel.getRedirectUrl())));
                }

                @Override
                public void OnCancel() {
                }
            }).show(getSupportFragmentManager(), "redirect");
        }

        // Each link button's visibility follows its config entry and is hidden when the entry is
        // missing or disabled. Its click binding stays in place either way.
        Youtube youtube = ConfigManager.getInstance().getYoutube();
        if (youtube != null && youtube.isEnable()) {
            findViewById(R.id.btn_youtube).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_youtube).setVisibility(View.GONE);
        }

        Fanpage fanpage = ConfigManager.getInstance().getFanpage();
        if (fanpage != null && fanpage.isEnable()) {
            findViewById(R.id.btn_fb_like).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_fb_like).setVisibility(View.GONE);
        }

        ShopModel shopModel = ConfigManager.getInstance().getShopModel();
        if (shopModel != null && shopModel.isEnable()) {
            findViewById(R.id.btn_shopping).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_shopping).setVisibility(View.GONE);
        }

        mPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mAlbums));
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // show a popup ad on every page change
                AdsManager.getInstance().showPopup(new PopupAdsListener() {
                    @Override
                    public void OnShowFail() {
                    }

                    @Override
                    public void OnClose() {

                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Linked after the adapter is set, so the tab bar builds its tabs from the adapter's
        // pages.
        mTabbar.setupWithViewPager(mPager);
    }

    @Override
    public void onDestroy() {
        // BaseActivity's onDestroy, reached through super, then removes the theme observer.
        MyBillingManager.getInstance().removeCallback(this);
        super.onDestroy();
    }

    @OnClick(R.id.btn_hamburger)
    public void startSettingActivity() {
        startActivity(new Intent(this, SettingActivity.class));
    }

    @OnClick(R.id.btn_fb_like)
    public void OnFacebookLikeClick() {
        MenuUtil.getInstance(this).fb();
    }

    @OnClick(R.id.btn_youtube)
    public void OnYoutubeClick() {
        MenuUtil.getInstance(this).ytb();
    }

    @OnClick(R.id.btn_shopping)
    public void OnBtnShoppingClick() {
        MenuUtil.getInstance(this).shopping();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // BaseActivity's onResume has already requested a popup ad before this banner request.
        AdsManager.getInstance().showBanner(findViewById(R.id.banner));

        // The open count rises on every resume, so the animated shop button can appear only when
        // the count is a multiple of five. For example, counts 5 and 10 show it if the shop entry
        // is enabled, and counts 6 through 9 hide it.
        ConfigManager.getInstance().increaseOpenCount();
        LogDebug.i(TAG, "onResume_" + ConfigManager.getInstance().getOpenCount());

        if (ConfigManager.getInstance().getOpenCount() % 5 == 0) {
            ShopModel shopModel = ConfigManager.getInstance().getShopModel();
            if (shopModel != null && shopModel.isEnable()) {
                mBtnGifShop.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions()
                        .centerCrop();
                Glide.with(this).asGif().load(R.drawable.gif_shop).apply(options).into(mBtnGifShop);
            } else {
                mBtnGifShop.setVisibility(View.GONE);
            }
        } else {
            mBtnGifShop.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnPurchaseSuccess(String sku) {
        LogDebug.i(TAG, "onProductPurchased");
        // Records the purchase in the "vip" preference. Only this screen's banner is hidden here.
        SharedPreferenceUtil.getInstance().putBoolean("vip", true);
        Toast.makeText(MainActivity.this, getString(R.string.purchase_success), Toast.LENGTH_SHORT).show();
        findViewById(R.id.banner).setVisibility(View.GONE);
    }

    @Override
    public void OnPurchaseFail() {
        LogDebug.purchaseLog(TAG, "onBillingError ");
    }

    @Override
    public void OnQuerySkuDetail(SkuDetails skuDetails) {
        LogDebug.purchaseLog(TAG, "OnQuerySkuDetail " + skuDetails.getSku());
        // Kept for the premium dialog's OnBuy and replaced whenever new details arrive.
        mSkuDetails = skuDetails;
    }
}
