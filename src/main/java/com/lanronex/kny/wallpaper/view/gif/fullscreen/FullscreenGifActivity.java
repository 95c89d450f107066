/*
 * Shows a swipeable, full-screen pager of GIFs and lets the user set the current one as a live
 * wallpaper, save it, share it or mark it as a favourite. onCreate loads the photo list either
 * from favourites or from a fixed album, picks the start page from the "click_signature" extra,
 * and keeps mPhoto in step with the selected page. The favourite, save, share and wallpaper
 * actions all work on mPhoto. Save, share and wallpaper first get a local file through Glide's
 * downloadOnly, then pass it to FileSaver or LiveCopyToCacheTask while a progress dialog shows.
 * Saving needs the storage permission, which is requested through EasyPermissions.
 */
package com.lanronex.kny.wallpaper.view.gif.fullscreen;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanronex.kny.wallpaper.R;
import com.lanronex.kny.wallpaper.core.database.DBHelper;
import com.lanronex.kny.wallpaper.core.live.GifWallpaperService;
import com.lanronex.kny.wallpaper.core.live.util.LiveCopyToCacheTask;
import com.lanronex.kny.wallpaper.core.model.Album;
import com.lanronex.kny.wallpaper.core.model.Photo;
import com.lanronex.kny.wallpaper.util.FileSaver;
import com.lanronex.kny.wallpaper.util.LogDebug;
import com.lanronex.kny.wallpaper.view.dialog.CustomProgressDialog;
import com.lanronex.kny.wallpaper.view.dialog.GoToSettingDialog;
import com.lanronex.kny.wallpaper.view.main.BaseActivity;
import com.lanronex.kny.wallpaper.view.support.MyViewPager;
import com.otaku.ad.waterfall.AdsManager;
import com.otaku.ad.waterfall.listener.PopupAdsListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class FullscreenGifActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
	private final String TAG = FullscreenGifActivity.class.getSimpleName();
	@BindView(R.id.btn_favorite)
	ImageView btnFavorite;

	@BindView(R.id.fullscreen_content)
	MyViewPager mContentView;
	/**
	 * The photo on the current page, set in onCreate and again in onPageSelected.
	 */
	private Photo mPhoto;
	/**
	 * Set to this at the start of onCreate; the Glide, Toast and adapter calls here all use it, so
	 * none of them may run before onCreate.
	 */
	private Context mContext;

	/**
	 * Replaced in onCreate by the loaded list, and that same list object is given to the adapter,
	 * so pager positions index it directly.
	 */
	private ArrayList<Photo> mPhotoList = new ArrayList<>();
	@BindView(R.id.feature_layout)
	LinearLayout mFeatureBar;

	/**
	 * Request code that EasyPermissions passes back to onPermissionsGranted or
	 * onPermissionsDenied.
	 */
	private final int RC_WRITE_EXTERNAL_STORAGE_PERM = 1;
	private final int CODE_REQUEST_GOTO_SETTINGS = 2;

	private CustomProgressDialog mProgressDialog;

	/**
	 * When the permission is already held, the save starts at once. Otherwise the answer comes
	 * back through onRequestPermissionsResult, which leads to either onPermissionsGranted (and
	 * savePhoto) or onPermissionsDenied.
	 */
	private void requestStoragePermission() {
		String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
		if (EasyPermissions.hasPermissions(this, perms)) {
			savePhoto();
		} else {
			// Do not have permissions, request them now
			EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage), RC_WRITE_EXTERNAL_STORAGE_PERM, perms);
		}
	}

	/**
	 * Glide first downloads the GIF into its cache file. FileSaver then copies that file into the
	 * "Demon-Slayer-Wallpaper" folder under a 24-hour timestamped name. The progress dialog is
	 * hidden on success, and on failure with a message.
	 */
	private void savePhoto() {
		showProgressDialog();
		// downloadOnly hands back the file Glide cached rather than a decoded image, so FileSaver
		// can copy the GIF bytes as they are.
		Glide.with(mContext).downloadOnly().load(mPhoto.getPath()).into(new SimpleTarget<File>() {
			@Override
			public void onResourceReady(final File resource, Transition<? super File> transition) {
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss");
				new FileSaver(mContext, resource, "Demon-Slayer-Wallpaper", dateFormat.format(new Date()), new FileSaver.GifSaverListener() {
					@Override
					public void onSaveSuccess(final String path) {
						// Waits one second before hiding the dialog, showing the saved path and
						// requesting a popup ad. Both ad callbacks are empty, so nothing else
						// happens after the ad.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								hideProgressDialog();
								Toast.makeText(mContext, getString(R.string.save_success) + path, Toast.LENGTH_LONG).show();
								AdsManager.getInstance().showPopup(new PopupAdsListener() {
									@Override
									public void OnClose() {

									}

									@Override
									public void OnShowFail() {
									}
								});
							}
						}, 1000);
					}

					@Override
					public void onSaveFail(String title, String des) {
						// Only the failure title is shown to the user.
						hideProgressDialog();
						Toast.makeText(mContext, title, Toast.LENGTH_SHORT).show();
					}
				}).execute();
			}

			@Override
			public void onLoadFailed(Drawable errorDrawable) {
				hideProgressDialog();
				Toast.makeText(mContext, getString(R.string.gif_save_fail), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Same download step as savePhoto. Here the file is copied by LiveCopyToCacheTask, and then a
	 * send intent is built for it.
	 */
	private void sharePhoto() {
		showProgressDialog();
		Glide.with(mContext).downloadOnly().load(mPhoto.getPath()).into(new SimpleTarget<File>() {
			@Override
			public void onResourceReady(final File resource, Transition<? super File> transition) {
				new LiveCopyToCacheTask(mContext, new LiveCopyToCacheTask.CopyToCacheListener() {
					@Override
					public void OnCopySuccessful() {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								// Share the cached GIF through a content URI
								Intent sendIntent = new Intent();
								sendIntent.setAction(Intent.ACTION_SEND);
								// Lets the receiving app read the content URI without holding a
								// storage permission of its own.
								sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

								// The URI points at live.gif in the app's files directory, so the
								// share depends on LiveCopyToCacheTask having written the download
								// under that name. The authority must match a FileProvider
								// declared for the app, and getUriForFile throws for a file
								// outside that provider's configured paths.
								Uri uri = FileProvider.getUriForFile(mContext, "com.lanronex.kny.wallpaper", new File(getFilesDir(), "live.gif"));
								sendIntent.setType("image/*");

								sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
								// The chooser is given an empty title.
								mContext.startActivity(Intent.createChooser(sendIntent, ""));

								hideProgressDialog();
							}
						}, 1000);
					}
				}).execute(resource);
			}

			@Override
			public void onLoadFailed(Drawable errorDrawable) {
				hideProgressDialog();
				Toast.makeText(mContext, getString(R.string.unexpected_exception), Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * False until the first onPageSelected call, so that call shows no popup ad and every later
	 * page selection requests one.
	 */
	private boolean showOnPageSelect = false;
	/**
	 * Owns the delayed hide runnables, so toggle can cancel all of them in one call.
	 */
	private final Handler mHideHandler = new Handler();

	@OnClick(R.id.btn_feature_exit)
	public void onFeatureExitClick() {
		finish();
	}

	@OnClick(R.id.btn_feature_favorite)
	public void onFeatureFavoriteClick() {
		// Favourite state is looked up by thumbnail, while the whole photo is inserted or removed.
		// The icon is set to the new state: an outline after removal and solid after insertion.
		if (DBHelper.getInstance().isFavourite(mPhoto.getThumbnail())) {
			btnFavorite.setImageResource(R.drawable.ic_feature_favorite);
			DBHelper.getInstance().removeFavourite(mPhoto);
		} else {
			btnFavorite.setImageResource(R.drawable.ic_feature_favorite_solid);
			DBHelper.getInstance().insertFavourite(mPhoto);
		}
	}

	@OnClick(R.id.btn_feature_save)
	public void onFeatureSaveClick() {
		requestStoragePermission();
	}

	@OnClick(R.id.btn_feature_share)
	public void onFeatureShareClick() {
		sharePhoto();
	}

	@OnClick(R.id.btn_feature_wallpaper)
	public void onFeatureWallpaperClick() {
		// Unlike save and share, this shows the progress dialog only after the download finishes.
		// onPause dismisses it when the wallpaper screen comes to the front; with no wallpaper
		// screen it is hidden here.
		Glide.with(mContext).downloadOnly().load(mPhoto.getPath()).into(new SimpleTarget<File>() {
			@Override
			public void onResourceReady(final File resource, Transition<? super File> transition) {
				showProgressDialog();
				new LiveCopyToCacheTask(mContext, new LiveCopyToCacheTask.CopyToCacheListener() {
					@Override
					public void OnCopySuccessful() {
						try {
							// First asks the system to preview GifWallpaperService directly.
							// NEW_TASK is added so the preview opens as its own task.
							Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
									.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
											new ComponentName(mContext, GifWallpaperService.class))
									.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);

						} catch (ActivityNotFoundException e) {
							// Falls back to the generic live wallpaper chooser. If neither screen
							// exists, the dialog is hidden and a toast explains the failure.
							try {
								Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
										.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
							} catch (ActivityNotFoundException ex) {
								hideProgressDialog();
								Toast.makeText(mContext, R.string.toast_failed_launch_wallpaper_chooser, Toast.LENGTH_LONG).show();
							}
						}
					}
				}).execute(resource);
			}
		});

	}

	/**
	 * A tap on a page shows the bar and posts a hide after 6 seconds, in place of any hide still
	 * pending.
	 */
	private void toggle() {
		if (mFeatureBar.getVisibility() == View.VISIBLE) {
			// Any pending hide is left in place here; when it runs it only sets GONE again.
			mFeatureBar.setVisibility(View.GONE);
		} else {
			mFeatureBar.setVisibility(View.VISIBLE);
			mHideHandler.removeCallbacksAndMessages(null);
			mHideHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mFeatureBar.setVisibility(View.GONE);
				}
			}, 6000);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing the dialog here is what clears it once the wallpaper preview or the share
		// chooser covers this screen.
		hideProgressDialog();
	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		// When the user chose not to be asked again, a dialog offers the app's settings page;
		// otherwise only a toast asks for the permission.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			new GoToSettingDialog(new GoToSettingDialog.Listener() {
				@Override
				public void OnCancel() {
					Toast.makeText(mContext, getString(R.string.enable_permission), Toast.LENGTH_SHORT).show();
				}

				@Override
				public void OnGoSetting() {
					Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
							Uri.fromParts("package", getPackageName(), null));
					// Opens the app-details settings screen and then closes this activity.
					startActivityForResult(intent, CODE_REQUEST_GOTO_SETTINGS);

					finish();
				}
			}).show(getSupportFragmentManager(), "go_to_setting");
		} else {
			Toast.makeText(mContext, getString(R.string.enable_permission), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
		// Only one permission request is ever made here, so the request code does not need to be
		// checked before saving.
		savePhoto();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;

		setContentView(R.layout.activity_fullscreen_gif);
		// Must follow setContentView so the view lookups find btnFavorite, mContentView and
		// mFeatureBar in the inflated layout.
		ButterKnife.bind(this);

		mProgressDialog = new CustomProgressDialog();

		mContentView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				LogDebug.i(TAG, "onPageSelected: " + position);
				// The page selection dispatched by the first page does not show an ad; each later
				// swipe asks AdsManager for a popup.
				if (showOnPageSelect) {
					AdsManager.getInstance().showPopup(new PopupAdsListener() {
						@Override
						public void OnClose() {

						}

						@Override
						public void OnShowFail() {
						}
					});
				}
				showOnPageSelect = true;
				try {
					// A position outside the list is only logged, and mPhoto keeps its previous
					// photo.
					mPhoto = mPhotoList.get(position);
					LogDebug.i(TAG, "onPageSelected-showfail: " + mPhoto.getThumbnail());
				} catch (IndexOutOfBoundsException e) {
					LogDebug.i(TAG, e.getMessage());
				}
				if (DBHelper.getInstance().isFavourite(mPhoto.getThumbnail())) {
					btnFavorite.setImageResource(R.drawable.ic_feature_favorite_solid);
				} else {
					btnFavorite.setImageResource(R.drawable.ic_feature_favorite);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		Intent intent = getIntent();
		if (intent != null) {
			int startPos = 0;
			// The "favorite" extra chooses the source: the favourites list, or the photos of the
			// "trlive" album.
			boolean isFavorite = intent.getBooleanExtra("favorite", false);
			String signature = intent.getStringExtra("click_signature");
			LogDebug.i(TAG, "signature: " + signature);
			if (isFavorite) {
				mPhotoList = DBHelper.getInstance().getFavouriteList(2);
			} else {
				mPhotoList = DBHelper.getInstance().getAlbumPhotoList(new Album("trlive", "trlive", ""));
			}

			// Tapping a page calls toggle, which shows or hides the feature bar.
			mContentView.setAdapter(new GifFullscreenAdapter(mContext,
					mPhotoList,
					new GifFullscreenAdapter.OnPhotoViewClickListener() {
						@Override
						public void OnPhotoViewClick() {
							toggle();
						}
					}));
			try {
				// Starts at the first photo whose path equals the signature. With no match or no
				// signature, it starts at position 0. An empty list throws at get(0): with no GIF to
				// show, the screen closes.
				for (int i = 0; i < mPhotoList.size(); i++) {
					if (signature != null && signature.equals(mPhotoList.get(i).getPath())) {
						startPos = i;
						break;
					}
				}
				mPhoto = mPhotoList.get(startPos);
			} catch (IndexOutOfBoundsException e) {
				LogDebug.i(TAG, e.getMessage());
				finish();
				return;
			}

			// Moves the pager to the page that matches the signature found above.
			mContentView.setCurrentItem(startPos);

			// Sets the favourite icon for the start photo; onPageSelected does the same for later
			// pages.
			if (DBHelper.getInstance().isFavourite(mPhoto.getThumbnail())) {
				btnFavorite.setImageResource(R.drawable.ic_feature_favorite_solid);
			} else {
				btnFavorite.setImageResource(R.drawable.ic_feature_favorite);
			}

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// EasyPermissions checks the grant results and calls onPermissionsGranted or
		// onPermissionsDenied on this activity.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}


	/**
	 * The dialog is added at once, so a second call while it shows leaves it be, as does a call once
	 * the state is saved.
	 */
	protected void showProgressDialog() {
		if (!mProgressDialog.isAdded() && !getSupportFragmentManager().isStateSaved()) {
			mProgressDialog.showNow(getSupportFragmentManager(), "progress");
		}
	}

	/**
	 * Any exception from dismiss is logged and dropped, so callbacks and onPause can call this
	 * whether or not the dialog is showing.
	 */
	protected void hideProgressDialog() {
		if (null != mProgressDialog) {
			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {
				LogDebug.e(TAG, e.getMessage());
			}
		}
	}
}
