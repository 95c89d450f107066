/*
 * Connects FullscreenGifActivity to its inflated layout. bind looks up three views and stores them
 * in the activity's fields, then finds five buttons and gives each a click listener that calls the
 * matching activity method. The InnerUnbinder it returns keeps those five buttons so that unbind
 * can clear the activity's fields and detach the listeners. bind must run before unbind, and
 * unbind may run only once.
 */
package com.lanronex.kny.wallpaper.view.gif.fullscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanronex.kny.wallpaper.R.id;
import com.lanronex.kny.wallpaper.view.support.MyViewPager;

public class FullscreenGifActivity$$ViewBinder<T extends FullscreenGifActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // createUnbinder is a protected hook, so a subclass can return its own InnerUnbinder subclass
    // that clears more bindings.
    InnerUnbinder<T> inner = createUnbinder(target);
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // each of these ids must exist in the layout; castView then converts the view to the field's
    // declared type.
    target.btnFavorite = finder.castView(finder.findRequiredView(source, id.btn_favorite, "field 'btnFavorite'"), id.btn_favorite, "field 'btnFavorite'");
    target.mContentView = finder.castView(finder.findRequiredView(source, id.fullscreen_content, "field 'mContentView'"), id.fullscreen_content, "field 'mContentView'");
    target.mFeatureBar = finder.castView(finder.findRequiredView(source, id.feature_layout, "field 'mFeatureBar'"), id.feature_layout, "field 'mFeatureBar'");
    inner.viewWallpaper = finder.findRequiredView(source, id.btn_feature_wallpaper, "method 'onFeatureWallpaperClick'");
    // DebouncingOnClickListener lets one tap through and drops taps that follow it too closely, so
    // a quick double tap runs the activity method only once.
    inner.viewWallpaper.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureWallpaperClick();
      }
    });
    inner.viewFavorite = finder.findRequiredView(source, id.btn_feature_favorite, "method 'onFeatureFavoriteClick'");
    inner.viewFavorite.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureFavoriteClick();
      }
    });
    inner.viewSave = finder.findRequiredView(source, id.btn_feature_save, "method 'onFeatureSaveClick'");
    inner.viewSave.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureSaveClick();
      }
    });
    inner.viewShare = finder.findRequiredView(source, id.btn_feature_share, "method 'onFeatureShareClick'");
    inner.viewShare.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureShareClick();
      }
    });
    inner.viewExit = finder.findRequiredView(source, id.btn_feature_exit, "method 'onFeatureExitClick'");
    inner.viewExit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureExitClick();
      }
    });
    return inner;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target only until unbind; the button fields are package-private so that bind can
   * fill them in as it finds each view.
   */
  protected static class InnerUnbinder<T extends FullscreenGifActivity> implements Unbinder {
    private T target;

    View viewWallpaper;

    View viewFavorite;

    View viewSave;

    View viewShare;

    View viewExit;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws here instead of
      // touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the three view fields live on the activity; the five buttons are held here, so their
     * listeners are detached directly.
     */
    protected void unbind(T target) {
      target.btnFavorite = null;
      target.mContentView = null;
      target.mFeatureBar = null;

      viewWallpaper.setOnClickListener(null);
      viewFavorite.setOnClickListener(null);
      viewSave.setOnClickListener(null);
      viewShare.setOnClickListener(null);
      viewExit.setOnClickListener(null);
    }
  }
}
