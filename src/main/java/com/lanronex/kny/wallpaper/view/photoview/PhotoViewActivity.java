/*
 * Shows the photos of an album, or of the favourites, in a swipeable pager and acts on the photo
 * on screen. The actions are save, share, set as wallpaper, crop for the parallax live wallpaper,
 * full screen and favourite toggle. onCreate picks the list and opening page from the starting
 * intent, and onPageSelected keeps mPhoto and the favourite icon in step with the pager. Save,
 * share, wallpaper and parallax fetch the image through Glide, work on it in a background task and
 * wrap the work in the shared progress dialog. Crop and wallpaper results return through
 * onActivityResult, and storage permission through EasyPermissions.
 */
package com.lanronex.kny.wallpaper.view.photoview;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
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
import com.lanronex.kny.wallpaper.view.fullscreen.FullscreenPhotoActivity;
import com.lanronex.kny.wallpaper.view.main.BaseActivity;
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

public class PhotoViewActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, MyBillingCallback {
    @BindView(R.id.photo_pager)
    ViewPager mPhotoPager;
    @BindView(R.id.btn_feature_parallax)
    LinearLayout mParallaxRow;
    @BindView(R.id.btn_favorite)
    ImageView btnFavorite;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_parallax)
    TextView mTvParallax;
    private final String TAG = PhotoViewActivity.class.getSimpleName();
    private Photo mPhoto;
    /**
     * Pages of the pager, in adapter order. onCreate replaces this empty list with the favourites
     * or the album's photos.
     */
    private ArrayList<Photo> mPhotoList = new ArrayList<>();
    private Context mContext;

    private CustomProgressDialog mProgressDialog;
    /**
     * Request codes used to route results. Code 1 is the storage permission sent through
     * EasyPermissions, 3 is the set-as chooser whose OK result revokes the URI grants, and 2 is
     * the app settings screen.
     */
    private final int RC_WRITE_EXTERNAL_STORAGE_PERM = 1;
    private final int CODE_REQUEST_SET_WALLPAPER = 3;
    private final int CODE_REQUEST_GOTO_SETTINGS = 2;
    private Album mAlbum;
    /**
     * Content URI handed to wallpaper apps in onFeatureWallpaperClick. It is kept so
     * onActivityResult can revoke the read grants on it.
     */
    private Uri mWallpaperUri;
    /**
     * Stays false until the first onPageSelected has run, so the pager's first selection passes
     * without a popup ad.
     */
    private boolean showOnPageSelect = false;
    private SkuDetails mSkuDetails;

    /**
     * Offers five crop ratios and preselects index 2, the device's own width by height, so the
     * crop starts at the screen's shape. For example, a 1080 by 2340 screen gives a 1080:2340
     * option.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        int screenWidth = DisplayResolution.getWidth(mContext);
        int screenHeight = DisplayResolution.getHeight(mContext);
        options.setAspectRatioOptions(2,
                new AspectRatio("1:1", 1, 1),
                new AspectRatio("1:2", 1, 2),
                new AspectRatio(getResources().getString(R.string.ucrop_device_resolution), screenWidth, screenHeight),
                new AspectRatio("3:4", 3, 4),
                new AspectRatio("9:16", 9, 16)
        );
        return uCrop.withOptions(options);
    }

    /**
     * Shows the message of the error UCrop attached to the result, or a generic message when there
     * is none.
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(PhotoViewActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(PhotoViewActivity.this, getString(R.string.unexpected_exception), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves at once when write access is already held. Otherwise the answer comes back through
     * onRequestPermissionsResult, which EasyPermissions routes to onPermissionsGranted (save) or
     * onPermissionsDenied.
     */
    private void requestStoragePermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(PhotoViewActivity.this, perms)) {
            savePhoto();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(PhotoViewActivity.this, getString(R.string.rationale_storage), RC_WRITE_EXTERNAL_STORAGE_PERM, perms);
        }
    }

    /**
     * Loads the current photo as a bitmap through Glide, then writes it with ImageSaver on the
     * thread pool, under the folder name shown and a file name built from the current time. The
     * dialog shown first is hidden on load failure, on save failure, or one second after success.
     */
    private void savePhoto() {
        showProgressDialog();
        Glide.with(mContext)
                .asBitmap()
                .load(mPhoto.getPath())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // "HH" is the 24-hour field, so saves twelve hours apart get different names.
                        @SuppressLint("SimpleDateFormat") final SimpleDateFormat dateFormat = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss");
                        final ImageSaver saver = new ImageSaver(mContext, resource, "Demon-Slayer-Wallpaper", dateFormat.format(new Date()), new ImageSaver.ImageSaverListener() {
                            @Override
                            public void onSaveSuccess(final String path) {
                                // Handler() binds to the looper of the thread running
                                // onSaveSuccess. The one-second delay keeps the dialog up before
                                // the toast with the saved path and the popup ad.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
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
                            public void onSaveFail(String reason, String message) {
                                hideProgressDialog();
                                Toast.makeText(mContext, getString(R.string.unexpected_exception), Toast.LENGTH_SHORT).show();
                            }
                        });
                        saver.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        hideProgressDialog();
                        Toast.makeText(mContext, getString(R.string.unexpected_exception), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setupParallaxItemView() {
        mTvParallax.setText(getString(R.string.parallax));
    }

    /**
     * Shares a copy of the photo rather than Glide's cache file. Glide downloads the file,
     * CopyFileAsynctask copies it to a temp file, and after a one-second delay the copy is offered
     * through the share chooser.
     */
    private void sharePhoto() {
        showProgressDialog();
        Glide.with(mContext).downloadOnly().load(mPhoto.getPath()).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                new CopyFileAsynctask(mContext, resource, CopyType.COPY_TEMP_FILE, new CopyFileAsynctask.OnCopyFileListener() {
                    @Override
                    public void OnCopyFileSuccess(final String outputPath) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                // Create the share intent and start the share activity
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The read grant goes with the content URI in EXTRA_STREAM, so the receiving app
                // can open the file without holding storage permission itself.
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // getUriForFile throws IllegalArgumentException unless this authority matches a
                // FileProvider whose paths cover the copy's location.
                Uri photoFileUri = FileProvider.getUriForFile(
                        mContext,
                        "com.lanronex.kny.wallpaper",
                        new File(outputPath));
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoFileUri);
                // No new-task flag is needed, because mContext is this activity.
                mContext.startActivity(Intent.createChooser(shareIntent, ""));

                hideProgressDialog();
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
                }).execute();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                hideProgressDialog();
                Toast.makeText(mContext, getString(R.string.unexpected_exception), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Crops uri into photo_temp.jpg in the app's files directory, overwriting the previous crop.
     * The ratio options from advancedConfig and the theme colours below are merged into the same
     * UCrop. The background colour must be read out of typedValue before the second
     * resolveAttribute reuses that object.
     */
    private void startCrop(@NonNull Uri uri) {
        String destinationFileName = "photo_temp.jpg";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(mContext.getFilesDir(), destinationFileName)));
        uCrop = advancedConfig(uCrop);
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.bgColor, typedValue, true);
        @ColorInt int bgColor = typedValue.data;

        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(bgColor);
        getTheme().resolveAttribute(R.attr.primaryTextColor, typedValue, true);
        @ColorInt int textColor = typedValue.data;
        options.setToolbarWidgetColor(textColor);
        options.setActiveWidgetColor(textColor);
        uCrop.withOptions(options).start(PhotoViewActivity.this);
    }

    private void startParallaxFeature() {
        Glide.with(mContext).downloadOnly().load(mPhoto.getPath()).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                showProgressDialog();
                new CopyFileAsynctask(mContext, resource,  CopyType.COPY_TEMP_FILE, new CopyFileAsynctask.OnCopyFileListener() {
                    @Override
                    public void OnCopyFileSuccess(final String path) {
                        LogDebug.d(TAG, "OnCopyFileSuccess");
                        startCrop(Uri.parse("file://" + path));
                        hideProgressDialog();
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    @Override
    public void OnPurchaseFail() {
        LogDebug.i(TAG, "onBillingError");
    }

    @Override
    public void OnPurchaseSuccess(String sku) {
        LogDebug.i(TAG, "onProductPurchased");
        SharedPreferenceUtil.getInstance().putBoolean("vip", true);
        Toast.makeText(this, getString(R.string.purchase_success), Toast.LENGTH_SHORT).show();
        findViewById(R.id.banner).setVisibility(View.GONE);
    }

    @Override
    public void OnQuerySkuDetail(SkuDetails skuDetails) {
        LogDebug.purchaseLog(TAG, "OnQuerySkuDetail " + skuDetails.getSku());
        mSkuDetails = skuDetails;
    }

    @OnClick(R.id.btn_back)
    public void back() {
        finish();
    }

    /**
     * Dismiss errors are logged and swallowed, so this can be called from late callbacks and from
     * onPause whether or not the dialog is showing.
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
        // Only OK results act here, so a cancelled crop or wallpaper chooser does nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE_REQUEST_SET_WALLPAPER) {
                Toast.makeText(mContext, getString(R.string.set_wallpaper_success), Toast.LENGTH_SHORT).show();
                // Undoes the per-package read grants given in onFeatureWallpaperClick.
                revokeUriPermission(mWallpaperUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            if (requestCode == UCrop.REQUEST_CROP) {
                final Uri resultUri = UCrop.getOutput(data);
                // CopyToCacheTask takes the cropped file, and only its success opens the live
                // wallpaper preview for LiveWallpaperService. If no activity handles that, the
                // general live wallpaper chooser is tried, and failing that a toast is shown.
                File file = new File(resultUri.getPath());
                new CopyToCacheTask(mContext, new CopyToCacheTask.CopyToCacheListener() {
                    @Override
                    public void OnCopySuccessful() {
                        try {
                            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                                    .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(mContext, LiveWallpaperService.class))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            startActivity(intent);
                        } catch (ActivityNotFoundException notFound) {
                            try {
                                Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(mContext, R.string.toast_failed_launch_wallpaper_chooser, Toast.LENGTH_LONG)
                                        .show();
                            }
                        }
                    }
                }).execute(file);
            }
        }
        // Checked outside the OK branch because UCrop reports failure with its own result code;
        // data then carries the error.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogDebug.i(TAG, "onCreate()");
        mContext = this;
        // The layout must be set before ButterKnife.bind, because every bound view is required.
        // The billing callback added here is removed in onDestroy.
        setContentView(R.layout.activity_view_photo);
        MyBillingManager.getInstance().addCallback(this);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");
        mProgressDialog = new CustomProgressDialog();

        mPhotoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogDebug.i(TAG, "onPageSelected: " + position);
                // do not show popup on activity start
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
                    // An out-of-range position keeps the previous mPhoto, so the icon below
                    // reflects that photo.
                    mPhoto = mPhotoList.get(position);
                } catch (IndexOutOfBoundsException e) {
                    LogDebug.i(TAG, e.getMessage());
                }

                // Favourite state is looked up by thumbnail, the same key onFavouriteClick checks
                // before it toggles.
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


        Intent startingIntent = getIntent();
        if (startingIntent != null) {
            mAlbum = startingIntent.getParcelableExtra("album");

            int initPagePos = 0;
            boolean isFavorite = startingIntent.getBooleanExtra("favorite", false);
            String signature = startingIntent.getStringExtra("click_signature");

            LogDebug.i(TAG, "signature: " + signature);

            // With the "favorite" flag the pages come from DBHelper's favourite list; otherwise
            // they are the photos of the album in the intent.
            if (isFavorite) {
                mPhotoList = DBHelper.getInstance().getFavouriteList(1);
            } else {
                mPhotoList = DBHelper.getInstance().getAlbumPhotoList(mAlbum);
            }


            try {
                // Opens on the first photo whose path equals the click signature; a null or
                // unmatched signature leaves page 0. For example, a signature equal to the third
                // photo's path gives initPagePos 2.
                for (int i = 0; i < mPhotoList.size(); i++) {
                    if (signature != null && signature.equals(mPhotoList.get(i).getPath())) {
                        initPagePos = i;
                        break;
                    }
                }
                mPhoto = mPhotoList.get(initPagePos);
            } catch (IndexOutOfBoundsException e) {
                // No photo to show, e.g. favourites that are all gone: the screen closes.
                LogDebug.i(TAG, e.getMessage());
                finish();
                return;
            }

            // mPhoto is already set before the adapter is attached, so the actions have a photo
            // even if onPageSelected does not fire for the opening page.
            mPhotoPager.setAdapter(new PhotoPagerAdapter(getSupportFragmentManager(), mPhotoList));
            mPhotoPager.setCurrentItem(initPagePos);

            if (DBHelper.getInstance().isFavourite(mPhoto.getThumbnail())) {
                btnFavorite.setImageResource(R.drawable.ic_feature_favorite_solid);
            } else {
                btnFavorite.setImageResource(R.drawable.ic_feature_favorite);
            }
        }
    }

    @Override
    public void onDestroy() {
        MyBillingManager.getInstance().removeCallback(this);
        super.onDestroy();
    }

    @OnClick(R.id.btn_favorite)
    public void onFavouriteClick() {
        if (DBHelper.getInstance().isFavourite(mPhoto.getThumbnail())) {
            btnFavorite.setImageResource(R.drawable.ic_feature_favorite);
            DBHelper.getInstance().removeFavourite(mPhoto);
        } else {
            btnFavorite.setImageResource(R.drawable.ic_feature_favorite_solid);
            DBHelper.getInstance().insertFavourite(mPhoto);
        }
    }

    @OnClick(R.id.btn_feature_full_screen)
    public void onFeatureFullScreenClick() {
        Intent intent = new Intent(mContext, FullscreenPhotoActivity.class);
        // Passes the same "album", "favorite" and "click_signature" extras that onCreate reads,
        // keyed to the page currently shown.
        intent.putExtra("album", mAlbum);
        intent.putExtra("favorite", getIntent().getBooleanExtra("favorite", false));
        // The signature comes from the pager's current item, not from mPhoto. When that position
        // is out of range the extra is left out and the activity is still started.
        int position = mPhotoPager.getCurrentItem();
        try {
            intent.putExtra("click_signature", mPhotoList.get(position).getPath());
        } catch (IndexOutOfBoundsException e) {
            LogDebug.e(TAG, e.getMessage());
        }
        startActivity(intent);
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
        // Glide fetches the file, a temp copy is made, and the copy is offered through
        // ACTION_ATTACH_DATA in a "set as" chooser. The result returns under
        // CODE_REQUEST_SET_WALLPAPER.
        Glide.with(mContext).downloadOnly().load(mPhoto.getPath()).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                showProgressDialog();
                new CopyFileAsynctask(mContext, resource, CopyType.COPY_TEMP_FILE, new CopyFileAsynctask.OnCopyFileListener() {
                    @Override
                    public void OnCopyFileSuccess(final String path) {
                        hideProgressDialog();
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        // The MIME type comes from the text after the last dot: "/x/photo.jpg"
                        // gives "jpg", which maps to "image/jpeg". With no dot, pos is -1, so the
                        // whole path is looked up and mimeType may be null.
                        int pos = path.lastIndexOf('.');
                        String extension = path.substring(pos + 1);
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                        mWallpaperUri = FileProvider.getUriForFile(mContext, "com.lanronex.kny.wallpaper", new File(path));

                        intent.setDataAndType(mWallpaperUri, mimeType);
                        intent.putExtra("mimeType", mimeType);

                        // Temp grant permission to wallpaper app
                        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        // Each app that can handle the intent gets an explicit read grant on the
                        // URI. onActivityResult revokes these grants after an OK result.
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            grantUriPermission(packageName, mWallpaperUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        startActivityForResult(Intent.createChooser(intent, getString(R.string.set_as)), CODE_REQUEST_SET_WALLPAPER);
                        AdsManager.getInstance().showPopup(new PopupAdsListener() {
                            @Override
                            public void OnClose() {

                            }

                            @Override
                            public void OnShowFail() {

                            }
                        });
                    }
                }).execute();
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The progress dialog is hidden on every pause; a task that finishes later calls
        // hideProgressDialog, which tolerates the dialog being gone.
        hideProgressDialog();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // When the user chose not to be asked again, only the settings screen can grant the
        // permission, so a dialog offers it; going there also finishes this activity. Otherwise a
        // toast asks for the permission.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            GoToSettingDialog dialog = new GoToSettingDialog(new GoToSettingDialog.Listener() {
                @Override
                public void OnCancel() {
                    Toast.makeText(mContext, getString(R.string.enable_permission), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void OnGoSetting() {
                    Intent intent = new Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(intent, CODE_REQUEST_GOTO_SETTINGS);
                    finish();
                }
            });
            dialog.show(getSupportFragmentManager(), "go_to_setting");
        } else {
            Toast.makeText(mContext, getString(R.string.enable_permission), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Reached after the user grants storage in the prompt opened by requestStoragePermission,
        // and leads straight to the save.
        savePhoto();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogDebug.i(TAG, "onResume()");

        // Runs on every resume, so the parallax label and the banner are set again after returning
        // from the crop, wallpaper or settings screens.
        setupParallaxItemView();
        AdsManager.getInstance().showBanner(findViewById(R.id.banner));
    }

    /**
     * Always reuses the single dialog instance created in onCreate, under the tag "progress". It is
     * added at once, so a second call while it shows leaves it be, as does a call once the state is
     * saved.
     */
    protected void showProgressDialog() {
        if (!mProgressDialog.isAdded() && !getSupportFragmentManager().isStateSaved()) {
            mProgressDialog.showNow(getSupportFragmentManager(), "progress");
        }
    }
}
