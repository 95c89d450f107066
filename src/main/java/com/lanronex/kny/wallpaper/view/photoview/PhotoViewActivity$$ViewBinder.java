/*
 * Connects PhotoViewActivity's annotated view fields and click handlers to its layout, and later
 * undoes that. bind looks up each required view by id in source, casts it into the target's field,
 * and gives each clickable view a debouncing listener that calls the matching activity method.
 * Those clickable views are kept in the returned InnerUnbinder. The layout must be in place before
 * bind runs, because every lookup is required. The single unbind call on the returned object
 * clears the fields and listeners.
 */
package com.lanronex.kny.wallpaper.view.photoview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanronex.kny.wallpaper.R;

public class PhotoViewActivity$$ViewBinder<T extends PhotoViewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, with a message that uses the description string, when the id is
    // missing. A layout lacking any of these ids stops binding at that point.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.photo_pager, "field 'mPhotoPager'");
    target.mPhotoPager = (ViewPager) finder.castView(view, R.id.photo_pager, "field 'mPhotoPager'");
    // One view is both the mParallaxRow field and the click source for onFeatureParallaxClick. It
    // is stored in the unbinder right after the cast so its listener can be removed later.
    view = (View) finder.findRequiredView(source, R.id.btn_feature_parallax, "field 'mParallaxRow' and method 'onFeatureParallaxClick'");
    target.mParallaxRow = (LinearLayout) finder.castView(view, R.id.btn_feature_parallax, "field 'mParallaxRow'");
    unbinder.view2131296348 = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession and passes the
    // rest to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureParallaxClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_parallax, "field 'mTvParallax'");
    target.mTvParallax = (TextView) finder.castView(view, R.id.tv_parallax, "field 'mTvParallax'");
    view = (View) finder.findRequiredView(source, R.id.btn_favorite, "field 'btnFavorite' and method 'onFavouriteClick'");
    target.btnFavorite = (ImageView) finder.castView(view, R.id.btn_favorite, "field 'btnFavorite'");
    unbinder.view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavouriteClick();
      }
    });
    // The back, wallpaper, save, share and full-screen buttons have no field in the activity. Only
    // their views are kept here, so unbind can clear their listeners.
    view = (View) finder.findRequiredView(source, R.id.btn_back, "method 'back'");
    unbinder.view2131296338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_feature_wallpaper, "method 'onFeatureWallpaperClick'");
    unbinder.view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureWallpaperClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_feature_save, "method 'onFeatureSaveClick'");
    unbinder.view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureSaveClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_feature_share, "method 'onFeatureShareClick'");
    unbinder.view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureShareClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_feature_full_screen, "method 'onFeatureFullScreenClick'");
    unbinder.view2131296347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureFullScreenClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and each view that got a listener, so the listeners can be removed without
   * looking the views up again.
   */
  protected static class InnerUnbinder<T extends PhotoViewActivity> implements Unbinder {
    private T target;

    View view2131296338;

    View view2131296342;

    View view2131296347;

    View view2131296348;

    View view2131296349;

    View view2131296350;

    View view2131296351;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Fields are nulled and listeners removed in bind's order. This object's own view fields keep
     * their references.
     */
    protected void unbind(T target) {
      target.mToolbar = null;
      target.mPhotoPager = null;
      view2131296348.setOnClickListener(null);
      target.mParallaxRow = null;
      target.mTvParallax = null;
      view2131296342.setOnClickListener(null);
      target.btnFavorite = null;
      view2131296338.setOnClickListener(null);
      view2131296351.setOnClickListener(null);
      view2131296349.setOnClickListener(null);
      view2131296350.setOnClickListener(null);
      view2131296347.setOnClickListener(null);
    }
  }
}
