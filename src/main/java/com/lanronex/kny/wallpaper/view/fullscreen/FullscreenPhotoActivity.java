/*
 * Shows the photos of an album, or the favourites, in a swipeable pager and acts on the current
 * photo through a feature bar. onCreate loads the list, selects the page whose path matches the
 * tapped photo, and a page listener keeps mPhoto pointing at the current photo, which each feature
 * reads. Save, share, set-as and parallax each fetch the image with Glide and then save or copy it
 * on an AsyncTask, with one shared progress dialog shown meanwhile. Set-as and crop results come
 * back through onActivityResult, where a finished crop leads on to the live wallpaper picker.
 */
package com.lanronex.kny.wallpaper.view.fullscreen;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanronex.kny.wallpaper.R;
import com.lanronex.kny.wallpaper.core.database.DBHelper;
import com.lanronex.kny.wallpaper.core.model.Album;
import com.lanronex.kny.wallpaper.core.model.Photo;
import com.lanronex.kny.wallpaper.core.parallax.LiveWallpaperService;
import com.lanronex.kny.wallpaper.core.task.CopyToCacheTask;
import com.lanronex.kny.wallpaper.purchase.MyBillingCallback;
import com.lanronex.kny.wallpaper.purchase.MyBillingManager;
import com.lanronex.kny.wallpaper.util.CopyFileAsynctask;
import com.lanronex.kny.wallpaper.util.CopyType;
import com.lanronex.kny.wallpaper.util.DisplayResolution;
import com.lanronex.kny.wallpaper.util.ImageSaver;
import com.lanronex.kny.wallpaper.util.LogDebug;
import com.lanronex.kny.wallpaper.util.SharedPreferenceUtil;
import com.lanronex.kny.wallpaper.view.dialog.CustomProgressDialog;
import com.lanronex.kny.wallpaper.view.dialog.GoToSettingDialog;
import com.lanronex.kny.wallpaper.view.main.BaseActivity;
import com.lanronex.kny.wallpaper.view.support.MyViewPager;
import com.otaku.ad.waterfall.AdsManager;
import com.otaku.ad.waterfall.listener.PopupAdsListener;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Pages full screen through the photos of one album, or the favourite photos. A tap toggles a
 * feature bar with save, share, set-as and a crop step that feeds the parallax live wallpaper. The
 * activity is a billing callback for its whole lifetime.
 */
public class FullscreenPhotoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, MyBillingCallback {

    private final String TAG = FullscreenPhotoActivity.class.getSimpleName();
    @BindView(R.id.fullscreen_content)
    MyViewPager mContentView;
    private Context mContext;
    private Album mAlbum;
    @BindView(R.id.feature_layout)
    LinearLayout mFeatureBar;
    @BindView(R.id.btn_feature_parallax)
    LinearLayout mParallaxRow;
    @BindView(R.id.tv_parallax)
    TextView mTvParallax;
    private SkuDetails mSkuDetails;
    private CustomProgressDialog mProgressDialog;
    /**
     * The photo on the current page, set in onCreate and by onPageSelected; the save, share,
     * set-as and parallax actions all read it.
     */
    private Photo mPhoto;
    private ArrayList<Photo> mPhotoList = new ArrayList<>();
    /**
     * Request code for the set-as chooser; onActivityResult matches it to report success and to
     * revoke the read access granted to the receiving apps.
     */
    private final int CODE_REQUEST_SET_WALLPAPER = 111;
    private final int RC_WRITE_EXTERNAL_STORAGE_PERM = 1;
    private final int CODE_REQUEST_GOTO_SETTINGS = 2;
    /**
     * Content uri handed to set-as apps, kept so the read grants can be revoked once the chooser
     * returns OK.
     */
    private Uri mWallpaperUri;
    /**
     * False until the first onPageSelected call, so that first selection shows no popup ad and
     * each later one does.
     */
    private boolean showOnPageSelect = false;
    /**
     * Runs the delayed hide of the feature bar; toggle clears its queue before posting a new hide.
     */
    private final Handler mHideHandler = new Handler();

    /**
     * Offers five crop ratios and preselects index 2, the screen's own width by height, e.g. 1080
     * by 2340 on a screen of that size.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        int displayWidth = DisplayResolution.getWidth(mContext);
        int displayHeight = DisplayResolution.getHeight(mContext);
        options.setAspectRatioOptions(2,
                new AspectRatio("1:1", 1, 1),
                new AspectRatio("1:2", 1, 2),
                new AspectRatio(getResources().getString(R.string.ucrop_device_resolution), displayWidth, displayHeight),
                new AspectRatio("3:4", 3, 4),
                new AspectRatio("9:16", 9, 16));
        return uCrop.withOptions(options);
    }

    /**
     * A crop error carries its Throwable in the result intent; its message is shown, or a generic
     * message when none is attached.
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, getString(R.string.unexpected_exception), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves at once when the permission is already held; otherwise the answer comes back through
     * onRequestPermissionsResult, and onPermissionsGranted then saves.
     */
    private void requestStoragePermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms))
            savePhoto();
        else EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage),
                RC_WRITE_EXTERNAL_STORAGE_PERM, perms);
    }

    /**
     * Decodes the current photo to a bitmap with Glide, then ImageSaver is given the bitmap, a
     * fixed name and the timestamp. On success the dialog stays up one more second before the path
     * is shown in a toast and a popup ad is requested; on failure it closes at once.
     */
    private void savePhoto() {
        showProgressDialog();
        Glide.with(mContext)
                .asBitmap()
                .load(mPhoto.getPath())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // HH is the 24-hour hour, so 14:05:09 appears as 14_05_09 in the timestamp.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss");
                        String date = simpleDateFormat.format(new Date());
                        ImageSaver.ImageSaverListener listener = new ImageSaver.ImageSaverListener() {
                            @Override
                            public void onSaveSuccess(final String path) {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressDialog();
                                        Toast.makeText(mContext, getString(R.string.save_success) + path, Toast.LENGTH_LONG).show();
                                        AdsManager.getInstance().showPopup(new PopupAdsListener() {
                                            @Override
                                            public void OnShowFail() {

                                            }

                                            @Override
                                            public void OnClose() {

                                            }

                                        });
                                    }
                                }, 1000);
                            }

                            @Override
                            public void onSaveFail(String reason, String message) {
                                // Both failure paths close the dialog, so it is not left covering
                                // the screen.
                                hideProgressDialog();
                                Toast.makeText(mContext, getString(R.string.unexpected_exception), Toast.LENGTH_SHORT).show();
                            }
                        };
                        ImageSaver imageSaver = new ImageSaver(mContext, resource, "Demon-Slayer-Wallpaper", date, listener);
                        // Runs on the shared thread pool, so it does not wait behind other tasks
                        // in AsyncTask's serial queue.
                        imageSaver.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        hideProgressDialog();
                        Toast.makeText(mContext, getString(R.string.unexpected_exception), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setupParallaxItemView() {
        // Called from onResume, so the label is set again each time the screen returns.
        mTvParallax.setText(getString(R.string.parallax));
    }

    /**
     * Downloads the original file, copies it to a temp file, and one second after the copy shares
     * it through the FileProvider in a chooser. The dialog closes once the chooser is started, or
     * when the download fails.
     */
    private void sharePhoto() {
        showProgressDialog();
        Glide.with(mContext)
                .downloadOnly()
                .load(mPhoto.getPath())
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        CopyFileAsynctask copyFileAsynctask = new CopyFileAsynctask(mContext, resource, CopyType.COPY_TEMP_FILE, new CopyFileAsynctask.OnCopyFileListener() {
                            @Override
                            public void OnCopyFileSuccess(final String outputPath) {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(Intent.ACTION_SEND);
                                        // The read grant lets the receiving app open the content
                                        // uri; setFlags replaces any flags set earlier.
                                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        // The authority must match a FileProvider declared for the
                                        // app, and the temp file must lie under one of its
                                        // configured paths, or getUriForFile throws.
                                        Uri uri = FileProvider.getUriForFile(mContext, "com.lanronex.kny.wallpaper", new File(outputPath));
                                        intent.setType("image/*");
                                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                                        mContext.startActivity(Intent.createChooser(intent, ""));
                                        hideProgressDialog();
                                    }
                                }, 1000);
                            }
                        });
                        copyFileAsynctask.execute();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        hideProgressDialog();
                        Toast.makeText(mContext, getString(R.string.unexpected_exception), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Crops into photo_temp.jpg in the app's files directory, overwriting any earlier crop; the
     * result returns to onActivityResult under UCrop.REQUEST_CROP.
     */
    private void startCrop(@NonNull Uri uri) {
        String destinationFileName = "photo_temp.jpg";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(mContext.getFilesDir(), destinationFileName)));
        uCrop = advancedConfig(uCrop);

        TypedValue typedValue = new TypedValue();
        // One TypedValue is reused, so the bgColor value is applied before the second resolve
        // overwrites it.
        getTheme().resolveAttribute(R.attr.bgColor, typedValue, true);
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(typedValue.data);
        getTheme().resolveAttribute(R.attr.primaryTextColor, typedValue, true);
        // The toolbar icons and the active widgets share the theme's primaryTextColor.
        options.setToolbarWidgetColor(typedValue.data);
        options.setActiveWidgetColor(typedValue.data);

        uCrop.withOptions(options);
        uCrop.start(this);
    }

    /**
     * Downloads the current photo, copies it to a temp file and opens the cropper on that copy.
     * The progress dialog opens only once Glide has the file, so it covers the copy but not the
     * download.
     */
    private void startParallaxFeature() {
        Glide.with(mContext)
                .downloadOnly()
                .load(mPhoto.getPath())
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        showProgressDialog();
                        CopyFileAsynctask copyFileAsynctask = new CopyFileAsynctask(mContext, resource, CopyType.COPY_TEMP_FILE, new CopyFileAsynctask.OnCopyFileListener() {
                            @Override
                            public void OnCopyFileSuccess(final String outputPath) {
                                LogDebug.d(TAG, "OnCopyFileSuccess");
                                // The copy's plain path is turned into a file uri, which UCrop
                                // reads as the crop source.
                                startCrop(Uri.parse("file://" + outputPath));
                                hideProgressDialog();
                            }
                        });
                        copyFileAsynctask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
    }

    /**
     * Hides a visible bar. Otherwise shows it and hides it again 6 seconds later, in place of any
     * hide still pending.
     */
    private void toggle() {
        if (mFeatureBar.getVisibility() == View.VISIBLE) {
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
    public void OnPurchaseFail() {
        LogDebug.i(TAG, "onBillingError");
    }

    @Override
    public void OnPurchaseSuccess(String sku) {
        // Stores the vip flag and hides the banner at once; the layout must contain R.id.banner,
        // or setVisibility is called on null and throws.
        LogDebug.i(TAG, "onProductPurchased");
        SharedPreferenceUtil.getInstance().putBoolean("vip", true);
        Toast.makeText(FullscreenPhotoActivity.this, getString(R.string.purchase_success), Toast.LENGTH_SHORT).show();
        View bannerLayout = findViewById(R.id.banner);
        bannerLayout.setVisibility(View.GONE);
    }

    @Override
    public void OnQuerySkuDetail(SkuDetails skuDetails) {
        LogDebug.purchaseLog(TAG, "OnQuerySkuDetail " + skuDetails.getSku());
        // Keeps the latest queried product details, replacing any earlier ones.
        mSkuDetails = skuDetails;
    }

    /**
     * Called from onPause and after each task, sometimes when the dialog is not showing; any
     * exception from dismiss is logged instead of thrown.
     */
    protected void hideProgressDialog() {
        if (mProgressDialog != null) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                LogDebug.e(TAG, e.getMessage());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogDebug.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
        // Successful results are handled here and a crop error below; a cancelled crop or set-as
        // does nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE_REQUEST_SET_WALLPAPER) {
                Toast.makeText(mContext, getString(R.string.set_wallpaper_success), Toast.LENGTH_SHORT).show();
                // Ends the read access that onFeatureWallpaperClick granted to each app able to
                // handle set-as.
                FullscreenPhotoActivity.this.revokeUriPermission(mWallpaperUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            if (requestCode == UCrop.REQUEST_CROP) {
                // UCrop.getOutput gives the file uri built in startCrop, so getPath is the
                // photo_temp.jpg path in the files directory.
                final Uri resultUri = UCrop.getOutput(data);
                final File file = new File(resultUri.getPath());
                // Copy the cropped image to the cache, then open the live wallpaper picker
                CopyToCacheTask copyToCacheTask = new CopyToCacheTask(mContext, new CopyToCacheTask.CopyToCacheListener() {
                    @Override
                    public void OnCopySuccessful() {
                        // First opens the system picker preset to this app's LiveWallpaperService.
                        // If no activity handles that, it falls back to the generic live wallpaper
                        // chooser, and if that is missing too, it shows a toast.
                        try {
                            Intent proceed = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                                    .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                            new ComponentName(mContext, LiveWallpaperService.class))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(proceed);
                        } catch (ActivityNotFoundException ex) {
                            try {
                                Intent proceed = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(proceed);
                            } catch (ActivityNotFoundException ex2) {
                                Toast.makeText(mContext,
                                        R.string.toast_failed_launch_wallpaper_chooser,
                                        Toast.LENGTH_LONG)
                                        .show();
                            }
                        }
                    }
                });
                // execute uses AsyncTask's serial executor, so the copy waits behind any other
                // serial task that is still running.
                copyToCacheTask.execute(file);
            }
        }
        // Checked apart from RESULT_OK, because a failed crop reports UCrop.RESULT_ERROR as its
        // result code with the error in data.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_fullscreen_photo);
        // Registered before anything can fail; the early finish further down still leads to
        // onDestroy, which removes the callback.
        MyBillingManager.getInstance().addCallback(this);
        // Binding runs after setContentView, so the view ids can be found in the inflated layout.
        ButterKnife.bind(this);
        mProgressDialog = new CustomProgressDialog();
        Intent intent = getIntent();
        // Expects the album parcel or the favorite flag, plus the clicked photo's path as
        // click_signature.
        mAlbum = intent.getParcelableExtra("album");
        String signature = intent.getStringExtra("click_signature");
        LogDebug.i(TAG, "signature: " + signature);

        // Added before setCurrentItem, so a jump to a start page other than index 0 also reaches
        // onPageSelected and uses up the selection that shows no ad.
        mContentView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogDebug.i(TAG, "onPageSelected: " + position);
                if (showOnPageSelect)
                    AdsManager.getInstance().showPopup(new PopupAdsListener() {
                        @Override
                        public void OnShowFail() {

                        }

                        @Override
                        public void OnClose() {

                        }

                    });
                showOnPageSelect = true;
                // A position outside mPhotoList is only logged and keeps the previous photo.
                try {
                    mPhoto = mPhotoList.get(position);
                } catch (IndexOutOfBoundsException e) {
                    LogDebug.i(TAG, e.getMessage());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The favourite flag takes precedence; mAlbum is used only when the flag is false or
        // absent.
        if (intent.getBooleanExtra("favorite", false)) {
            mPhotoList = DBHelper.getInstance().getFavouriteList(1);
        } else {
            mPhotoList = DBHelper.getInstance().getAlbumPhotoList(mAlbum);
        }
        // A tap on a photo shows or hides the feature bar.
        mContentView.setAdapter(new PhotoFullscreenAdapter(mContext, mPhotoList, new PhotoFullscreenAdapter.OnPhotoViewClickListener() {
            @Override
            public void OnPhotoViewClick() {
                toggle();
            }
        }));
        // With no signature or no matching path, the pager opens at index 0; e.g. a signature
        // equal to the third photo's path gives index 2.
        int index = 0;
        try {
            for (int i = 0; i < mPhotoList.size(); i++) {
                if (signature != null) {
                    if (signature.equals(mPhotoList.get(i).getPath())) {
                        index = i;
                        break;
                    }
                }
            }
            // An empty album throws here; with no photo to show, the screen closes.
            mPhoto = mPhotoList.get(index);
        } catch (IndexOutOfBoundsException e) {
            LogDebug.i(TAG, e.getMessage());
            finish();
            return;
        }

        mContentView.setCurrentItem(index);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops billing callbacks from reaching a destroyed activity.
        MyBillingManager.getInstance().removeCallback(this);
        super.onDestroy();
    }

    @OnClick(R.id.btn_feature_exit)
    public void onFeatureExitClick() {
        finish();
    }

    @OnClick(R.id.btn_feature_parallax)
    public void onFeatureParallaxClick() {
        startParallaxFeature();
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
        // Copies the current photo to a temp file, grants read access on its content uri to every
        // app that handles ACTION_ATTACH_DATA, then opens a set-as chooser whose result returns
        // under CODE_REQUEST_SET_WALLPAPER.
        Glide.with(mContext)
                .downloadOnly()
                .load(mPhoto.getPath())
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        showProgressDialog();
                        CopyFileAsynctask copyFileAsynctask = new CopyFileAsynctask(mContext, resource, CopyType.COPY_TEMP_FILE, new CopyFileAsynctask.OnCopyFileListener() {
                            @Override
                            public void OnCopyFileSuccess(final String outputPath) {
                                hideProgressDialog();
                                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                                // The MIME type comes from the text after the last dot, e.g.
                                // photo.jpg gives jpg and so image/jpeg; with no dot, lastIndexOf
                                // gives -1 and the whole path is used as the extension.
                                String mime = mimeTypeMap.getMimeTypeFromExtension(outputPath.substring(outputPath.lastIndexOf('.') + 1));
                                mWallpaperUri = FileProvider.getUriForFile(mContext, "com.lanronex.kny.wallpaper", new File(outputPath));
                                intent.setDataAndType(mWallpaperUri, mime);
                                intent.putExtra("mimeType", mime);
                                PackageManager pm = getPackageManager();
                                // Grants are made per package before the chooser opens, and
                                // onActivityResult revokes them after a successful set.
                                List<ResolveInfo> resInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                for (ResolveInfo resolveInfo : resInfoList) {
                                    String packageName = resolveInfo.activityInfo.packageName;
                                    grantUriPermission(packageName, mWallpaperUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }
                                startActivityForResult(Intent.createChooser(intent, getString(R.string.set_as)), CODE_REQUEST_SET_WALLPAPER);
                            }
                        });
                        // The serial execute here can wait behind other queued AsyncTasks, unlike
                        // the thread-pool runs in savePhoto and startParallaxFeature.
                        copyFileAsynctask.execute();
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the dialog before the state is saved; showProgressDialog does not reopen it while
        // the state stays saved.
        hideProgressDialog();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A permanent denial can no longer be asked for in the app, so a dialog offers the app's
        // settings page; a plain denial only shows a toast.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            GoToSettingDialog goToSettingDialog = new GoToSettingDialog(new GoToSettingDialog.Listener() {
                @Override
                public void OnCancel() {
                    Toast.makeText(mContext, getString(R.string.enable_permission), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void OnGoSetting() {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(intent, CODE_REQUEST_GOTO_SETTINGS);
                    // The screen finishes as the settings page opens.
                    finish();
                }
            });
            goToSettingDialog.show(getSupportFragmentManager(), "go_to_setting");
        } else {
            Toast.makeText(mContext, getString(R.string.enable_permission), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        savePhoto();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupParallaxItemView();
    }

    /**
     * One dialog instance, shown under the tag progress, is shared by all features. It is added at
     * once, so a second call while it shows leaves it be, as does a call once the state is saved.
     */
    protected void showProgressDialog() {
        if (!mProgressDialog.isAdded() && !getSupportFragmentManager().isStateSaved()) {
            mProgressDialog.showNow(getSupportFragmentManager(), "progress");
        }
    }
}
