/*
 * Robolectric tests of the photo viewer reached from the main screen's grid. They cover paging to
 * the clicked photo, the favourite toggle, saving under runtime permission (rationale dialog,
 * grant, then a lasting denial that leads to the settings dialog), sharing and set-as through a
 * FileProvider, the full-screen viewer and its crop launch, and failure toasts. The grid helpers
 * are public and static; they open MainActivity, click a grid cell and either return the intent it
 * started or build the viewer from it. Content URIs are checked by querying the provider for the
 * reported file size.
 */
package com.lanronex.kny.wallpaper.view.photoview;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanronex.kny.wallpaper.Host;
import com.lanronex.kny.wallpaper.R;
import com.lanronex.kny.wallpaper.core.database.DBHelper;
import com.lanronex.kny.wallpaper.core.model.Album;
import com.lanronex.kny.wallpaper.core.model.Photo;
import com.lanronex.kny.wallpaper.view.dialog.GoToSettingDialog;
import com.lanronex.kny.wallpaper.view.fullscreen.FullscreenPhotoActivity;
import com.lanronex.kny.wallpaper.view.main.MainActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** The photo viewer opened from the album grid: paging, favourite, save, share, set-as, full screen. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest {

  @Before
  public void reset() {
    Host.reset();
  }

  /** Clicks the grid's item of the first album and returns the intent the grid starts. */
  public static Intent clickGridItem(int position) {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Idling lets MainActivity's posted work fill the grid before a view holder is looked up by
    // position.
    shadowOf(getMainLooper()).idle();
    RecyclerView grid = main.findViewById(R.id.lv_photo);
    grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.photo).performClick();
    // Pops the intent MainActivity started from the click, leaving none queued for a later check.
    return shadowOf(main).getNextStartedActivity();
  }

  public static PhotoViewActivity openViewer(int position) {
    return Robolectric.buildActivity(PhotoViewActivity.class, clickGridItem(position)).setup().get();
  }

  private static int favouriteIcon(PhotoViewActivity viewer) {
    ImageView button = viewer.findViewById(R.id.btn_favorite);
    return shadowOf(button.getDrawable()).getCreatedFromResId();
  }

  /** The size the app's FileProvider reports for a URI it handed out. */
  private static long size(Uri uri) {
    // Queries the app's own content resolver, so the URI must belong to a provider registered in
    // the app; the first row's SIZE column holds the byte count.
    try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
      c.moveToFirst();
      return c.getLong(c.getColumnIndex(OpenableColumns.SIZE));
    }
  }

  /** Each crop ratio labelled width:height is that wide and that high. */
  public static void assertRatiosAsLabelled(Intent crop) {
    // Walks the aspect-ratio options packed into the UCrop intent; a label such as "16:9" must
    // equal the truncated x and y, e.g. 16.0 and 9.0 give "16:9", while a label without a colon is
    // not checked.
    for (AspectRatio ratio : crop.<AspectRatio>getParcelableArrayListExtra(UCrop.Options.EXTRA_ASPECT_RATIO_OPTIONS)) {
      String label = ratio.getAspectRatioTitle();
      if (label.contains(":")) {
        assertEquals(label, (int) ratio.getAspectRatioX() + ":" + (int) ratio.getAspectRatioY());
      }
    }
  }

  @Test
  public void viewerOpensOnClickedPhotoSwipesAndTogglesFavourite() throws Exception {
    Intent intent = clickGridItem(1);
    // The album's photo list read straight from the database supplies the expected path and
    // thumbnail by index.
    List<Photo> photos = DBHelper.getInstance().getAlbumPhotoList((Album) intent.getParcelableExtra("album"));
    PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
    ViewPager pager = viewer.findViewById(R.id.photo_pager);
    assertEquals(1, pager.getCurrentItem());
    // The grid passes the clicked photo's path as click_signature, and the pager starts on that
    // photo's index.
    assertEquals(photos.get(1).getPath(), intent.getStringExtra("click_signature"));
    // The loading indicator going away shows the first page finished loading before the pager is
    // moved.
    Host.await(() -> pager.findViewById(R.id.load_init).getVisibility() == View.GONE);

    pager.setCurrentItem(2);
    String thumb = photos.get(2).getThumbnail();
    viewer.findViewById(R.id.btn_favorite).performClick();
    // The favourite is stored under the thumbnail of the page now shown, not the photo first
    // clicked.
    assertTrue(DBHelper.getInstance().isFavourite(thumb));
    assertEquals(R.drawable.ic_feature_favorite_solid, favouriteIcon(viewer));
    shadowOf(getMainLooper()).idle(); // ButterKnife re-enables clicks on the next loop
    viewer.findViewById(R.id.btn_favorite).performClick();
    assertFalse(DBHelper.getInstance().isFavourite(thumb));
    assertEquals(R.drawable.ic_feature_favorite, favouriteIcon(viewer));
  }

  @Test
  public void saveAsksAgainAfterADenialThenWritesImageAndOffersSettingsWhenDeniedForGood() throws Exception {
    PhotoViewActivity viewer = openViewer(0);
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    app.denyPermissions(WRITE_EXTERNAL_STORAGE);
    // Denied with a rationale due, the click shows the rationale dialog first, so no permission
    // request is recorded yet.
    shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
    viewer.findViewById(R.id.btn_feature_save).performClick();
    assertNull(shadowOf(viewer).getLastRequestedPermission());
    shadowOf(getMainLooper()).idle(); // the rationale dialog shows; its OK asks again
    DialogFragment rationale = (DialogFragment) viewer.getSupportFragmentManager().findFragmentByTag("RationaleDialogFragmentCompat");
    ((AlertDialog) rationale.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(getMainLooper()).idle();
    // Robolectric only records the request, so its code is kept and the result is handed to the
    // activity directly.
    ShadowActivity.PermissionsRequest asked = shadowOf(viewer).getLastRequestedPermission();
    int code = asked.requestCode;
    app.grantPermissions(WRITE_EXTERNAL_STORAGE);
    viewer.onRequestPermissionsResult(code, new String[] {WRITE_EXTERNAL_STORAGE}, new int[] {PERMISSION_GRANTED});
    String saved = viewer.getString(R.string.save_success);
    // The success toast is the save_success text followed by the saved file's path.
    Host.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(saved));
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Decoding only the bounds reads the header, which is enough to learn the stored format
    // without loading the pixels.
    options.inJustDecodeBounds = true;
    try (FileInputStream in = new FileInputStream(ShadowToast.getTextOfLatestToast().substring(saved.length()))) {
      BitmapFactory.decodeStream(in, null, options);
    }
    // The photo is saved as JPEG.
    assertEquals("image/jpeg", options.outMimeType);

    app.denyPermissions(WRITE_EXTERNAL_STORAGE);
    // Denied with no rationale, the next click asks again straight away, which is why a new
    // request object is recorded.
    shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false);
    viewer.findViewById(R.id.btn_feature_save).performClick();
    assertNotSame(asked, shadowOf(viewer).getLastRequestedPermission());
    // The earlier request code is reused, so this relies on both requests using the same code.
    viewer.onRequestPermissionsResult(code, new String[] {WRITE_EXTERNAL_STORAGE}, new int[] {PERMISSION_DENIED});
    shadowOf(getMainLooper()).idle();
    // A denial with no rationale due ends in the go_to_setting dialog, whose positive button opens
    // this app's details in Settings.
    GoToSettingDialog dialog = (GoToSettingDialog) viewer.getSupportFragmentManager().findFragmentByTag("go_to_setting");
    ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(getMainLooper()).idle();
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(viewer).getNextStartedActivity().getAction());
  }

  @Test
  public void shareSendsProviderUriAndSetAsAttachesImage() throws Exception {
    PhotoViewActivity viewer = openViewer(0);
    viewer.findViewById(R.id.btn_feature_share).performClick();
    Host.await(() -> shadowOf(viewer).peekNextStartedActivity() != null);
    // The started activity is a chooser; the send intent it wraps holds the image's URI.
    Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("content://com.lanronex.kny.wallpaper", uri.getScheme() + "://" + uri.getAuthority());
    // A size above zero shows the provider serves a real, non-empty file behind the URI.
    assertTrue(size(uri) > 0);

    viewer.findViewById(R.id.btn_feature_wallpaper).performClick();
    shadowOf(getMainLooper()).idle(); // a second tap before the photo is in
    viewer.findViewById(R.id.btn_feature_wallpaper).performClick();
    Host.await(() -> shadowOf(viewer).peekNextStartedActivity() != null);
    Intent chooser = shadowOf(viewer).getNextStartedActivity();
    Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    // Set-as wraps an ATTACH_DATA intent typed image/png in a chooser; the shared photo above is
    // not checked for a type.
    assertEquals("image/png", attach.getType());
    assertTrue(size(attach.getData()) > 0);
    // Feeding the chooser an OK result makes the viewer toast that the wallpaper was set.
    shadowOf(viewer).receiveResult(chooser, Activity.RESULT_OK, null);
    assertEquals(viewer.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void fullScreenOpensOnSamePhotoTapTogglesBarCropErrorToastsAndExitFinishes() throws Exception {
    PhotoViewActivity viewer = openViewer(1);
    viewer.findViewById(R.id.btn_feature_full_screen).performClick();
    FullscreenPhotoActivity full = Robolectric.buildActivity(FullscreenPhotoActivity.class,
        shadowOf(viewer).getNextStartedActivity()).setup().get();
    // The full-screen viewer opens on the same index as the viewer it came from.
    assertEquals(1, ((ViewPager) full.findViewById(R.id.fullscreen_content)).getCurrentItem());
    View bar = full.findViewById(R.id.feature_layout);
    full.findViewById(R.id.photo).performClick();
    // Tapping the photo hides the feature bar; a second tap shows it again.
    assertEquals(View.GONE, bar.getVisibility());
    full.findViewById(R.id.photo).performClick();
    assertEquals(View.VISIBLE, bar.getVisibility());
    // The parallax button starts a crop intent whose ratio options must match their labels.
    full.findViewById(R.id.btn_feature_parallax).performClick();
    Host.await(() -> shadowOf(full).peekNextStartedActivity() != null);
    Intent crop = shadowOf(full).getNextStartedActivity();
    assertRatiosAsLabelled(crop);
    shadowOf(full).receiveResult(crop, UCrop.RESULT_ERROR,
        new Intent().putExtra(UCrop.EXTRA_ERROR, new IllegalStateException("crop failed")));
    // On a crop error the toast shows the message of the Throwable passed back in EXTRA_ERROR.
    assertEquals("crop failed", ShadowToast.getTextOfLatestToast());
    full.findViewById(R.id.btn_feature_exit).performClick();
    assertTrue(full.isFinishing());
  }

  @Test
  public void failedShareAndSaveCloseTheProgressAndSaySo() throws Exception {
    String gone = "file:///android_asset/photos/gone.png";
    String real = "file:///android_asset/photos/nezuko_1.png";
    for (String path : new String[] {gone, real}) {
      // Both paths are stored as favourites, so the screens opened with favorite=true can page to
      // them by click_signature.
      DBHelper.getInstance().insertFavourite(new Photo().setThumbnail(path).setPath(path).setAlbum("nezuko"));
    }
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Demon-Slayer-Wallpaper");
    folder.getParentFile().mkdirs();
    assertTrue(folder.createNewFile()); // a file takes the folder's name, so a save fails
    // Both failures, share and save, end in this same unexpected_exception toast.
    String failed = RuntimeEnvironment.getApplication().getString(R.string.unexpected_exception);
    for (Class<? extends FragmentActivity> screen : Arrays.asList(PhotoViewActivity.class, FullscreenPhotoActivity.class)) {
      for (String path : new String[] {gone, real}) { // the missing photo is shared, the other saved
        // Cleared so a toast from the previous run can't satisfy the wait below.
        ShadowToast.reset();
        FragmentActivity a = Robolectric.buildActivity(screen,
            new Intent().putExtra("favorite", true).putExtra("click_signature", path)).setup().get();
        a.findViewById(path.equals(gone) ? R.id.btn_feature_share : R.id.btn_feature_save).performClick();
        Host.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // Due tasks run once more so the progress dialog's dismissal takes effect before the
        // fragment is looked up.
        shadowOf(getMainLooper()).idle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("progress"));
        // Host.reset is called between runs, as before each test.
        Host.reset();
      }
    }
    // Removes the blocking file so later tests can create the pictures folder.
    assertTrue(folder.delete());
  }
}
