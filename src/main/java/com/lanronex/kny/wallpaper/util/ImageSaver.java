package com.lanronex.kny.wallpaper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a bitmap as Pictures/folder/name.jpg on the device's shared storage and adds it to the
 * media store. The listener hears the file's path, or the failure's kind and message, on the main
 * thread.
 */
public class ImageSaver extends AsyncTask<Void, Void, String> {
  private final Context mContext;
  private final Bitmap mBitmap;
  private final String mFolder;
  private final String mName;
  private final ImageSaverListener mListener;
  private IOException mError;

  public interface ImageSaverListener {
    void onSaveSuccess(String path);

    void onSaveFail(String reason, String message);
  }

  public ImageSaver(Context context, Bitmap bitmap, String folder, String name, ImageSaverListener listener) {
    mContext = context.getApplicationContext();
    mBitmap = bitmap;
    mFolder = folder;
    mName = name;
    mListener = listener;
  }

  @Override
  protected String doInBackground(Void... voids) {
    File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), mFolder);
    File file = new File(dir, mName + ".jpg");
    // A folder that cannot be made makes the FileOutputStream below fail with the reason.
    dir.mkdirs();
    try (OutputStream out = new FileOutputStream(file)) {
      if (!mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
        throw new IOException("Cannot encode " + file);
      }
    } catch (IOException e) {
      mError = e;
      return null;
    }
    MediaScannerConnection.scanFile(mContext, new String[]{file.getPath()}, null, null);
    return file.getPath();
  }

  @Override
  protected void onPostExecute(String path) {
    if (path != null) {
      mListener.onSaveSuccess(path);
    } else {
      mListener.onSaveFail(mError.getClass().getSimpleName(), mError.getMessage());
    }
  }
}
