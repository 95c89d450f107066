package com.lanronex.kny.wallpaper.core.parallax;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.lanronex.kny.wallpaper.core.task.CopyToCacheTask;
import com.lanronex.kny.wallpaper.util.SharedPreferenceUtil;

import java.io.File;

/**
 * The parallax live wallpaper: draws the image CopyToCacheTask wrote, scaled to fill the screen,
 * and slides it sideways as the home screen pages scroll.
 */
public class LiveWallpaperService extends WallpaperService {
  /** Int preference, 0..100: how far the image slides, in percent of the screen width. */
  public static final String PREF_PARALLAX_STRENGTH = "parallax_strength";
  public static final int DEFAULT_PARALLAX_STRENGTH = 50;

  @Override
  public Engine onCreateEngine() {
    return new ParallaxEngine();
  }

  class ParallaxEngine extends Engine {
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap mBitmap;
    private long mLoadedModified;
    /** The home screen's horizontal offset, 0 (first page) to 1 (last page). */
    private float mOffset = 0.5f;

    @Override
    public void onVisibilityChanged(boolean visible) {
      if (visible) {
        // Decodes again only when a new crop has replaced the file.
        File file = CopyToCacheTask.getOutputFile(LiveWallpaperService.this);
        if (file.lastModified() != mLoadedModified) {
          mBitmap = BitmapFactory.decodeFile(file.getPath());
          mLoadedModified = file.lastModified();
        }
        drawFrame();
      }
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      super.onSurfaceChanged(holder, format, width, height);
      drawFrame();
    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                                 int xPixelOffset, int yPixelOffset) {
      mOffset = xOffset;
      drawFrame();
    }

    private void drawFrame() {
      SurfaceHolder holder = getSurfaceHolder();
      Canvas canvas = holder.lockCanvas();
      // No canvas while the surface is not ready.
      if (canvas == null) {
        return;
      }
      try {
        draw(canvas);
      } finally {
        holder.unlockCanvasAndPost(canvas);
      }
    }

    /**
     * Scales the image to cover the canvas plus the slide range (strength percent of the width),
     * then places it so offset 0 shows its left part and offset 1 its right part.
     */
    void draw(Canvas canvas) {
      canvas.drawColor(Color.BLACK);
      if (mBitmap == null) {
        return;
      }
      int width = canvas.getWidth();
      int height = canvas.getHeight();
      float range = width * SharedPreferenceUtil.getInstance()
          .getInt(PREF_PARALLAX_STRENGTH, DEFAULT_PARALLAX_STRENGTH) / 100f;
      float scale = Math.max((width + range) / mBitmap.getWidth(), (float) height / mBitmap.getHeight());
      float imageWidth = mBitmap.getWidth() * scale;
      float imageHeight = mBitmap.getHeight() * scale;
      float left = (width - imageWidth) / 2 + range * (0.5f - mOffset);
      float top = (height - imageHeight) / 2;
      canvas.drawBitmap(mBitmap, null, new RectF(left, top, left + imageWidth, top + imageHeight), mPaint);
    }
  }
}
