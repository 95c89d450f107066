package com.lanronex.kny.wallpaper.core.live.util;

import android.content.Context;
import android.os.AsyncTask;

import com.lanronex.kny.wallpaper.util.CopyFileAsynctask;

import java.io.File;
import java.io.IOException;

/**
 * Copies the given GIF to files/live.gif, the file that GifWallpaperService plays and the share
 * code sends. The listener is called on the main thread only when the copy succeeded.
 */
public class LiveCopyToCacheTask extends AsyncTask<File, Void, Boolean> {
  private final File mTarget;
  private final CopyToCacheListener mListener;

  public LiveCopyToCacheTask(Context context, CopyToCacheListener listener) {
    mTarget = new File(context.getFilesDir(), "live.gif");
    mListener = listener;
  }

  @Override
  protected Boolean doInBackground(File... files) {
    try {
      CopyFileAsynctask.copyFile(files[0], mTarget);
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  @Override
  protected void onPostExecute(Boolean copied) {
    if (copied) {
      mListener.OnCopySuccessful();
    }
  }

  public interface CopyToCacheListener {
    void OnCopySuccessful();
  }
}
