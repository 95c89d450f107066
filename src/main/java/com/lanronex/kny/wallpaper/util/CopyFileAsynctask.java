package com.lanronex.kny.wallpaper.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a downloaded image (Glide's cache file, which has no image extension) to
 * cache/shared/, a FileProvider path, naming it after its CopyType with the extension of the
 * image's real type (e.g. temp_photo.png), since the set-as flow takes the MIME type from it.
 * The listener hears the output path on the main thread; a failed copy is only logged.
 */
public class CopyFileAsynctask extends AsyncTask<Void, Void, String> {
  /** The folder under getCacheDir() that the FileProvider paths must cover. */
  public static final String SHARED_DIR = "shared";
  private static final String TAG = CopyFileAsynctask.class.getSimpleName();

  private final File mCacheDir;
  private final File mSource;
  private final CopyType mType;
  private final OnCopyFileListener mListener;

  public interface OnCopyFileListener {
    void OnCopyFileSuccess(String outputPath);
  }

  public CopyFileAsynctask(Context context, File source, CopyType type, OnCopyFileListener listener) {
    mCacheDir = context.getCacheDir();
    mSource = source;
    mType = type;
    mListener = listener;
  }

  /** Copies src over dst, creating dst's folder when missing. */
  public static void copyFile(File src, File dst) throws IOException {
    dst.getParentFile().mkdirs();
    try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
      byte[] buffer = new byte[8192];
      int read;
      while ((read = in.read(buffer)) != -1) {
        out.write(buffer, 0, read);
      }
    }
  }

  @Override
  protected String doInBackground(Void... voids) {
    try {
      // Reads only the header: outMimeType is e.g. "image/png", giving the extension "png".
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      try (InputStream in = new FileInputStream(mSource)) {
        BitmapFactory.decodeStream(in, null, options);
      }
      String mime = options.outMimeType;
      String extension = mime == null ? "jpg" : mime.substring(mime.indexOf('/') + 1);
      File output = new File(new File(mCacheDir, SHARED_DIR), mType.fileName + "." + extension);
      copyFile(mSource, output);
      return output.getPath();
    } catch (IOException e) {
      LogDebug.e(TAG, e.getMessage());
      return null;
    }
  }

  @Override
  protected void onPostExecute(String outputPath) {
    if (outputPath != null) {
      mListener.OnCopyFileSuccess(outputPath);
    }
  }
}
