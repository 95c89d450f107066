/*
 * Runs the settings screen. onCreate inflates the layout, binds views through Butter Knife,
 * registers with the billing manager, and shows or hides rows from the stored vip flag and the
 * ConfigManager entries. Each row click goes to one handler, which opens another activity, shows a
 * dialog, or delegates to MenuUtil. Billing results arrive through the MyBillingCallback methods:
 * OnQuerySkuDetail supplies the product that the premium dialog later buys, and OnPurchaseSuccess
 * stores the vip flag and hides the premium row and banner. The callback registered in onCreate is
 * removed in onDestroy.
 */
package com.lanronex.kny.wallpaper.view.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.SkuDetails;
import com.lanronex.kny.wallpaper.R;
import com.lanronex.kny.wallpaper.config.ConfigManager;
import com.lanronex.kny.wallpaper.config.fanpage.Fanpage;
import com.lanronex.kny.wallpaper.config.shopping.ShopModel;
import com.lanronex.kny.wallpaper.config.update.UpdateModel;
import com.lanronex.kny.wallpaper.config.youtube.Youtube;
import com.lanronex.kny.wallpaper.purchase.MyBillingCallback;
import com.lanronex.kny.wallpaper.purchase.MyBillingManager;
import com.lanronex.kny.wallpaper.util.LogDebug;
import com.lanronex.kny.wallpaper.util.SharedPreferenceUtil;
import com.lanronex.kny.wallpaper.util.menu.MenuUtil;
import com.lanronex.kny.wallpaper.view.dialog.DisplayModeDialog;
import com.lanronex.kny.wallpaper.view.dialog.RemoveAdsDialog;
import com.lanronex.kny.wallpaper.view.favorite.FavoriteListActivity;
import com.lanronex.kny.wallpaper.view.gif.GifListActivity;
import com.lanronex.kny.wallpaper.view.main.BaseActivity;
import com.lanronex.kny.wallpaper.view.observables.ThemeChangeObservable;

public class SettingActivity extends BaseActivity implements MyBillingCallback {

	private final String TAG   = SettingActivity.class.getSimpleName();
	/**
	 * Holds this same activity; used by the toast in the purchase exception path.
	 */
	private       Context      mContext;
	/**
	 * Filled only by OnQuerySkuDetail and null until the billing manager delivers details;
	 * settingBuyPremium checks for that null.
	 */
	private       SkuDetails   mSkuDetails;

	/**
	 * Package-visible rather than private because the generated binder assigns it directly.
	 */
	@BindView(R.id.toolbar)
	Toolbar mToolbar;

	@BindView(R.id.swt_notify)
	Switch mSwtNotifyUpdate;

	@Override
	public void OnPurchaseFail() {
		LogDebug.purchaseLog(TAG, "onBillingError ");
	}

	@Override
	public void OnPurchaseSuccess(String sku) {
		LogDebug.i(TAG, "OnPurchaseSuccess");
		// Writes the same "vip" key that onCreate reads, so the premium row also stays hidden on
		// later visits.
		SharedPreferenceUtil.getInstance().putBoolean("vip", true);
		Toast.makeText(this, getString(R.string.purchase_success),
				Toast.LENGTH_SHORT).show();
		// Hides the views on the current screen right away, because onCreate's vip check ran only
		// at creation.
		findViewById(R.id.row_setting_premium).setVisibility(View.GONE);
		findViewById(R.id.banner).setVisibility(View.GONE);
	}

	@Override
	public void OnQuerySkuDetail(SkuDetails skuDetails) {
		LogDebug.purchaseLog(TAG, "OnQuerySkuDetail " + skuDetails.getSku());
		// Keeps the most recently delivered details; a later query replaces them.
		mSkuDetails = skuDetails;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		setContentView(R.layout.activity_setting);
		// Must follow setContentView, since binding searches the inflated layout; mToolbar and
		// mSwtNotifyUpdate are null before this call.
		ButterKnife.bind(this);
		// Registered before any purchase can start so that results reach this activity.
		MyBillingManager.getInstance().addCallback(this);

		setSupportActionBar(mToolbar);
		// getSupportActionBar is non-null here because the bound toolbar was just installed as the
		// action bar.
		getSupportActionBar().setTitle(getString(R.string.setting));

		// Users already marked vip never see the premium row.
		if (SharedPreferenceUtil.getInstance()
				.getBoolean("vip", false)) {
			findViewById(R.id.row_setting_premium).setVisibility(View.GONE);
		}

		// notify update new version,  function on/off
		UpdateModel updateModel = ConfigManager.getInstance().getUpdate();
		// A null config and a disabled entry both hide the row and its underline; the next three
		// config blocks follow the same rule.
		if (updateModel == null || !updateModel.isEnable()) {
			findViewById(R.id.row_setting_notify_update).setVisibility(View.GONE);
			findViewById(R.id.underline_notify_update).setVisibility(View.GONE);
		} else {
			findViewById(R.id.row_setting_notify_update).setVisibility(View.VISIBLE);
			findViewById(R.id.underline_notify_update).setVisibility(View.VISIBLE);
			// Defaults to true, as in settingNotifyUpdate, so a user who never changed it sees the
			// switch on.
			boolean isNotifyUpdate = SharedPreferenceUtil.getInstance().getBoolean("update_app_noti",
					true);
			mSwtNotifyUpdate.setChecked(isNotifyUpdate);
			// Registered after setChecked so that setting the initial state does not write it back
			// to preferences.
			mSwtNotifyUpdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
					SharedPreferenceUtil.getInstance().putBoolean("update_app_noti", isChecked);
				}
			});
		}

		// like fanpage
		Fanpage fanpage = ConfigManager.getInstance().getFanpage();
		if (fanpage == null || !fanpage.isEnable()) {
			findViewById(R.id.row_setting_fb).setVisibility(View.GONE);
			findViewById(R.id.underline_fb).setVisibility(View.GONE);
		} else {
			findViewById(R.id.row_setting_fb).setVisibility(View.VISIBLE);
			findViewById(R.id.underline_fb).setVisibility(View.VISIBLE);
		}


		Youtube youtube = ConfigManager.getInstance().getYoutube();
		if (youtube == null || !youtube.isEnable()) {
			findViewById(R.id.row_setting_youtube).setVisibility(View.GONE);
			findViewById(R.id.underline_youtube).setVisibility(View.GONE);
		} else {
			findViewById(R.id.row_setting_youtube).setVisibility(View.VISIBLE);
			findViewById(R.id.underline_youtube).setVisibility(View.VISIBLE);
		}

		ShopModel shopModel = ConfigManager.getInstance().getShopModel();
		if (shopModel == null || !shopModel.isEnable()) {
			findViewById(R.id.row_setting_shopping).setVisibility(View.GONE);
			findViewById(R.id.underline_shop).setVisibility(View.GONE);
		} else {
			findViewById(R.id.row_setting_shopping).setVisibility(View.VISIBLE);
			findViewById(R.id.underline_shop).setVisibility(View.VISIBLE);
		}

		// The more-app row has no underline to toggle and appears only when the list has at least
		// one entry.
		if (ConfigManager.getInstance().getMoreApp().size() > 0) {
			findViewById(R.id.row_setting_moreapp).setVisibility(View.VISIBLE);
		} else findViewById(R.id.row_setting_moreapp).setVisibility(View.GONE);

		// Must run after the three decisions above. The grouping row is hidden only when all three
		// rows are GONE: for example, fanpage disabled, shop disabled and an empty more-app list
		// hide it, while any one visible row keeps it shown.
		if (findViewById(R.id.row_setting_fb).getVisibility() == View.GONE
				&& findViewById(R.id.row_setting_shopping).getVisibility() == View.GONE
				&& findViewById(R.id.row_setting_moreapp).getVisibility() == View.GONE) {
			findViewById(R.id.row_moreapp_shop_fb).setVisibility(View.GONE);
		}

		// The label mirrors the stored theme; after settingDisplayMode calls recreate, this runs
		// again and shows the new choice.
		if (SharedPreferenceUtil.getInstance().getBoolean("theme_dark")) {
			((TextView) findViewById(R.id.tv_display_mode)).setText(getString(R.string.dark));
		} else ((TextView) findViewById(R.id.tv_display_mode)).setText(getString(R.string.light));
	}

	@Override
	public void onDestroy() {
		// Pairs with addCallback in onCreate, so both a recreate and a normal finish unregister
		// this instance.
		MyBillingManager.getInstance().removeCallback(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	/**
	 *  row_setting_about
	 */

	@OnClick(R.id.row_setting_about)
	public void settingAbout() {
		MenuUtil.getInstance(this).about(this);
	}


	/**
	 *  row_setting_premium
	 */

	@OnClick(R.id.row_setting_premium)
	public void settingBuyPremium() {

		// OnBuy runs when the user confirms in the dialog, and the purchase uses whatever
		// mSkuDetails holds at that moment.
		RemoveAdsDialog removeAdsDialog =
				new RemoveAdsDialog(new RemoveAdsDialog.Listener() {
					@Override
					public void OnBuy() {
						try {
							// Null means OnQuerySkuDetail has not arrived yet, so the user gets an
							// error toast instead of a purchase flow.
							if (mSkuDetails != null) {
								MyBillingManager.getInstance().purchaseProduct(SettingActivity.this, mSkuDetails);
							} else {
								Toast.makeText(SettingActivity.this,
										getString(R.string.billing_unknow_error),
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							// Any exception from starting the purchase is logged and shown as a
							// generic toast rather than ending the activity.
							LogDebug.e(TAG, e.getMessage());
							Toast.makeText(mContext, getString(R.string.unexpected_exception),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		removeAdsDialog.show(getSupportFragmentManager(), "remove_ads");
	}


	/**
	 *  row_setting_disclaimer
	 */

	@OnClick(R.id.row_setting_disclaimer)
	public void settingDisclaimer() {
		MenuUtil.getInstance(this).disclaimer(this);
	}


	/**
	 *  row_setting_display
	 */

	@OnClick(R.id.row_setting_display)
	public void settingDisplayMode() {
		DisplayModeDialog displayModeDialog
				= new DisplayModeDialog(new DisplayModeDialog.Listener() {
			@Override
			public void OnDisplayMode(int mode) {
				// Any mode other than DARK_MODE is stored as light.
				if (mode == DisplayModeDialog.DARK_MODE) {
					LogDebug.i(TAG, "dark_mode");
					SharedPreferenceUtil.getInstance().putBoolean("theme_dark", true);
				} else
					SharedPreferenceUtil.getInstance().putBoolean("theme_dark", false);

				// Observers are notified first; recreate then rebuilds this screen, which runs
				// onCreate again and refreshes the mode label from the new preference.
				ThemeChangeObservable.getInstance().notifyChanged();
				recreate();
			}
		});
		displayModeDialog.show(getSupportFragmentManager(), "display_mode");
	}


	/**
	 *  row_setting_favorite
	 */

	@OnClick(R.id.row_setting_favorite)
	public void settingFavorite() {
		Intent intent = new Intent(this, FavoriteListActivity.class);
		startActivity(intent);
	}

	/**
	 *  row_setting_fb
	 */

	@OnClick(R.id.row_setting_fb)
	public void settingFb() {
		MenuUtil.getInstance(this).fb();
	}


	/**
	 *  row_setting_feedback
	 */

	@OnClick(R.id.row_setting_feedback)
	public void settingFeedback() {
		MenuUtil.getInstance(this).feedback();
	}


	/**
	 *  row_setting_gif
	 */

	@OnClick(R.id.row_setting_gif)
	public void settingGifWallpaper() {
		Intent intent = new Intent(this, GifListActivity.class);
		startActivity(intent);
	}

	/**
	 *  row_setting_moreapp
	 */

	@OnClick(R.id.row_setting_moreapp)
	public void settingMoreApp() {
		MenuUtil.getInstance(this).moreApp();
	}

	/**
	 *  row_setting_notify_update
	 */

	@OnClick(R.id.row_setting_notify_update)
	public void settingNotifyUpdate() {
		// For example, a stored true (or a value never set) becomes false, and setChecked(false)
		// turns the switch off. The switch listener from onCreate fires on that change and writes
		// false again, so the preference and the switch stay in step.
		boolean isNotifyUpdate = SharedPreferenceUtil.getInstance().getBoolean("update_app_noti",
				true);
		SharedPreferenceUtil.getInstance().putBoolean("update_app_noti", !isNotifyUpdate);
		mSwtNotifyUpdate.setChecked(!isNotifyUpdate);
	}


	/**
	 *  row_setting_parallax
	 */

	@OnClick(R.id.row_setting_parallax)
	public void settingParallaxEffect() {
		Intent intent = new Intent(this, EffectActivity.class);
		startActivity(intent);
	}


	/**
	 *  row_setting_privacy
	 */

	@OnClick(R.id.row_setting_privacy)
	public void settingPrivacy() {
		MenuUtil.getInstance(this).privacyPolicy();
	}


	/**
	 *  row_setting_rate
	 */

	@OnClick(R.id.row_setting_rate)
	public void settingRating() {
		MenuUtil.getInstance(this).rate();
	}

	/**
	 *  row_setting_share
	 */

	@OnClick(R.id.row_setting_share)
	public void settingSharing() {
		MenuUtil.getInstance(this).share();
	}


	/**
	 *  row_setting_shopping
	 */

	@OnClick(R.id.row_setting_shopping)
	public void settingShopping() {
		MenuUtil.getInstance(this).shopping();
	}


	/**
	 *  row_setting_youtube
	 */

	@OnClick(R.id.row_setting_youtube)
	public void settingYoutube() {
		MenuUtil.getInstance(this).ytb();
	}

}
