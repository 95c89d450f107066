package com.lanronex.kny.wallpaper.core.task;

import android.content.Context;
import android.os.AsyncTask;

import com.lanronex.kny.wallpaper.util.CopyFileAsynctask;
import com.lanronex.kny.wallpaper.util.LogDebug;

import java.io.File;
import java.io.IOException;

/**
 * Copies the cropped image to files/parallax.jpg, the one file LiveWallpaperService draws, then
 * tells the listener on the main thread. A failed copy is only logged.
 */
public class CopyToCacheTask extends AsyncTask<File, Void, Boolean> {
  private static final String TAG = CopyToCacheTask.class.getSimpleName();

  private final File mOutput;
  private final CopyToCacheListener mListener;

  public interface CopyToCacheListener {
    void OnCopySuccessful();
  }

  public CopyToCacheTask(Context context, CopyToCacheListener listener) {
    mOutput = getOutputFile(context);
    mListener = listener;
  }

  /** The parallax wallpaper's image. */
  public static File getOutputFile(Context context) {
    return new File(context.getFilesDir(), "parallax.jpg");
  }

  @Override
  protected Boolean doInBackground(File... files) {
    try {
      CopyFileAsynctask.copyFile(files[0], mOutput);
      return true;
    } catch (IOException e) {
      LogDebug.e(TAG, e.getMessage());
      return false;
    }
  }

  @Override
  protected void onPostExecute(Boolean copied) {
    if (copied) {
      mListener.OnCopySuccessful();
    }
  }
}
