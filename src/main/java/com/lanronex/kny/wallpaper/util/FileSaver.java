/*
 * doInBackground builds the target path and copies with CopyFileAsynctask.copyFile, which creates
 * the folder when it is missing. A failure leaves the exception message in mError, which
 * onPostExecute reads on the main thread.
 */
package com.lanronex.kny.wallpaper.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.lanronex.kny.wallpaper.R;

import java.io.File;
import java.io.IOException;

/**
 * Copies a downloaded GIF to Pictures/<folder>/<name>.gif on a worker thread and reports the
 * result on the main thread.
 */
public class FileSaver extends AsyncTask<Void, Void, String> {
  private final Context mContext;
  private final File mSource;
  private final String mFolder;
  private final String mName;
  private final GifSaverListener mListener;
  /**
   * Written on the worker thread and read in onPostExecute; AsyncTask runs these two in that
   * order.
   */
  private String mError;

  public FileSaver(Context context, File source, String folder, String name, GifSaverListener listener) {
    mContext = context;
    mSource = source;
    mFolder = folder;
    mName = name;
    mListener = listener;
  }

  /**
   * Returns the saved file's path, or null after recording the error.
   */
  @Override
  protected String doInBackground(Void... params) {
    File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), mFolder);
    // An existing file with the same name is overwritten.
    File out = new File(dir, mName + ".gif");
    try {
      CopyFileAsynctask.copyFile(mSource, out);
      return out.getAbsolutePath();
    } catch (IOException e) {
      mError = e.getMessage();
      return null;
    }
  }

  @Override
  protected void onPostExecute(String path) {
    if (path != null) {
      mListener.onSaveSuccess(path);
    } else {
      // The title comes from a string resource; the description is the exception message and may
      // be null.
      mListener.onSaveFail(mContext.getString(R.string.gif_save_fail), mError);
    }
  }

  public interface GifSaverListener {
    void onSaveSuccess(String path);

    void onSaveFail(String title, String des);
  }
}
