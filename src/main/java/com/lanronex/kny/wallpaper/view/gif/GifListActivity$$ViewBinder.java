/*
 * Connects GifListActivity's annotated fields and its back-button handler to views found in the
 * given source, in ButterKnife's binder form. bind looks up each required view by id and casts it
 * into the matching field. It wraps the back button in a debouncing click listener that calls
 * OnBtnBackClick. The returned InnerUnbinder keeps that button, so unbind can detach its listener
 * and null the three fields.
 */
package com.lanronex.kny.wallpaper.view.gif;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanronex.kny.wallpaper.R;

public class GifListActivity$$ViewBinder<T extends GifListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the back button view can be stored on it during binding.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_gif, "field 'lvGif'");
    target.lvGif = finder.castView(view, R.id.lv_gif, "field 'lvGif'");
    view = finder.findRequiredView(source, R.id.load_more_progress, "field 'mLoadmoreProgressBar'");
    target.mLoadmoreProgressBar = finder.castView(view, R.id.load_more_progress, "field 'mLoadmoreProgressBar'");
    view = finder.findRequiredView(source, R.id.load_init, "field 'mLoadInitProgressBar'");
    target.mLoadInitProgressBar = finder.castView(view, R.id.load_init, "field 'mLoadInitProgressBar'");
    // The back button is not kept on the activity; only the unbinder holds it, for unbind.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'OnBtnBackClick'");
    unbinder.btnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnBackClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends GifListActivity> implements Unbinder {
    private T target;

    View btnBack;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is set to null after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.lvGif = null;
      target.mLoadmoreProgressBar = null;
      target.mLoadInitProgressBar = null;

      btnBack.setOnClickListener(null);
    }
  }
}
