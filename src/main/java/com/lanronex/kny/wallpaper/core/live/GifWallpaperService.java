package com.lanronex.kny.wallpaper.core.live;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.File;

/**
 * Live wallpaper that plays files/live.gif, written by LiveCopyToCacheTask. Each engine decodes the
 * file when created and draws one frame about every 40 ms while visible, the GIF scaled to cover
 * the surface and centred.
 */
public class GifWallpaperService extends WallpaperService {
  private static final long FRAME_DELAY = 40;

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
    private Movie mMovie;
    private long mStart;
    private boolean mVisible;

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
      super.onCreate(surfaceHolder);
      mHolder = surfaceHolder;
      // Null when the file is missing or not a GIF; nothing is drawn then.
      mMovie = Movie.decodeFile(new File(getFilesDir(), "live.gif").getPath());
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
      mVisible = visible;
      if (visible) {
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
      mMovie = null;
    }

    /**
     * Draws the frame for the time since the first draw, looping over the GIF's duration, and
     * posts the next draw while visible.
     */
    private void drawFrame() {
      mHandler.removeCallbacks(mDrawRunner);
      if (mMovie == null) {
        return;
      }
      long now = SystemClock.uptimeMillis();
      if (mStart == 0) {
        mStart = now;
      }
      int duration = mMovie.duration();
      mMovie.setTime(duration > 0 ? (int) ((now - mStart) % duration) : 0);

      Canvas canvas = mHolder.lockCanvas();
      if (canvas != null) {
        try {
          canvas.drawColor(Color.BLACK);
          float scale = Math.max((float) canvas.getWidth() / mMovie.width(),
              (float) canvas.getHeight() / mMovie.height());
          canvas.translate((canvas.getWidth() - mMovie.width() * scale) / 2,
              (canvas.getHeight() - mMovie.height() * scale) / 2);
          canvas.scale(scale, scale);
          mMovie.draw(canvas, 0, 0);
        } finally {
          mHolder.unlockCanvasAndPost(canvas);
        }
      }
      if (mVisible) {
        mHandler.postDelayed(mDrawRunner, FRAME_DELAY);
      }
    }
  }
}
