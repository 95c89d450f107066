package com.lanronex.kny.wallpaper.core.live;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Live wallpaper that plays files/live.gif, written by LiveCopyToCacheTask. Each engine decodes the
 * file with Glide's GIF decoder when it becomes visible, again only after the file has changed,
 * and while visible draws frame after frame for each frame's own delay, the GIF scaled to cover the
 * surface and centred.
 */
public class GifWallpaperService extends WallpaperService {

  @Override
  public Engine onCreateEngine() {
    return new GifEngine();
  }

  private class GifEngine extends Engine {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDrawRunner = new Runnable() {
      @Override
      public void run() {
        drawFrame();
      }
    };
    private SurfaceHolder mHolder;
    private StandardGifDecoder mDecoder;
    private long mLoadedModified;
    private boolean mVisible;

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
      super.onCreate(surfaceHolder);
      mHolder = surfaceHolder;
    }

    /** Decodes live.gif again only when a new GIF has replaced the file. */
    private void loadIfChanged() {
      File file = new File(getFilesDir(), "live.gif");
      if (file.lastModified() == mLoadedModified) {
        return;
      }
      mLoadedModified = file.lastModified();
      if (mDecoder != null) {
        mDecoder.clear();
        mDecoder = null;
      }
      StandardGifDecoder decoder = new StandardGifDecoder(new SimpleBitmapProvider());
      try {
        // read() closes the stream. Nothing is drawn when the file is missing or not a GIF.
        if (decoder.read(new FileInputStream(file), (int) file.length()) == GifDecoder.STATUS_OK) {
          mDecoder = decoder;
        }
      } catch (IOException e) {
        mDecoder = null;
      }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
      mVisible = visible;
      if (visible) {
        loadIfChanged();
        drawFrame();
      } else {
        mHandler.removeCallbacks(mDrawRunner);
      }
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
      super.onSurfaceDestroyed(holder);
      mVisible = false;
      mHandler.removeCallbacks(mDrawRunner);
    }

    @Override
    public void onDestroy() {
      super.onDestroy();
      mVisible = false;
      mHandler.removeCallbacks(mDrawRunner);
      if (mDecoder != null) {
        mDecoder.clear();
        mDecoder = null;
      }
    }

    /**
     * Draws the next frame, looping, and posts the following one after this frame's delay while
     * visible.
     */
    private void drawFrame() {
      mHandler.removeCallbacks(mDrawRunner);
      if (mDecoder == null) {
        return;
      }
      mDecoder.advance();
      Bitmap frame = mDecoder.getNextFrame();
      Canvas canvas = mHolder.lockCanvas();
      if (canvas != null) {
        try {
          canvas.drawColor(Color.BLACK);
          if (frame != null) {
            float scale = Math.max((float) canvas.getWidth() / frame.getWidth(),
                (float) canvas.getHeight() / frame.getHeight());
            canvas.translate((canvas.getWidth() - frame.getWidth() * scale) / 2,
                (canvas.getHeight() - frame.getHeight() * scale) / 2);
            canvas.scale(scale, scale);
            canvas.drawBitmap(frame, 0, 0, null);
          }
        } finally {
          mHolder.unlockCanvasAndPost(canvas);
        }
      }
      if (mVisible) {
        mHandler.postDelayed(mDrawRunner, mDecoder.getNextDelay());
      }
    }
  }

  /**
   * Hands the decoder fresh arrays and bitmaps; nothing is pooled.
   */
  private static class SimpleBitmapProvider implements GifDecoder.BitmapProvider {
    @Override
    public Bitmap obtain(int width, int height, Bitmap.Config config) {
      return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void release(Bitmap bitmap) {
    }

    @Override
    public byte[] obtainByteArray(int size) {
      return new byte[size];
    }

    @Override
    public void release(byte[] bytes) {
    }

    @Override
    public int[] obtainIntArray(int size) {
      return new int[size];
    }

    @Override
    public void release(int[] array) {
    }
  }
}
