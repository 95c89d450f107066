/*
 * Fills three MainFragment view fields from a layout source and returns an unbinder that later
 * clears them. bind looks up each view by id, casts it to the field's type and assigns it to the
 * target. The returned InnerUnbinder keeps that target until unbind nulls the same three fields
 * and drops its reference.
 */
package com.lanronex.kny.wallpaper.view.main;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanronex.kny.wallpaper.R;

@SuppressWarnings("ALL")
public class MainFragment$$ViewBinder<T extends MainFragment> implements ViewBinder<T> {
  /** Creates a new unbinder instance. */
  protected InnerUnbinder<T> createUnbinder(final T target) {
    return new InnerUnbinder<>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and holds the same target whose fields are filled
    // below.
    InnerUnbinder unbinder = createUnbinder(target);
    target.mLvPhoto = finder.castView(finder.findRequiredView(source, R.id.lv_photo, "field 'mLvPhoto'"), R.id.lv_photo, "field 'mLvPhoto'");
    target.mLoadmoreProgressBar = finder.castView(finder.findRequiredView(source, R.id.load_more_progress, "field 'mLoadmoreProgressBar'"), R.id.load_more_progress, "field 'mLoadmoreProgressBar'");
    target.mLoadInitProgressBar = finder.castView(finder.findRequiredView(source, R.id.load_init, "field 'mLoadInitProgressBar'"), R.id.load_init, "field 'mLoadInitProgressBar'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends MainFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind sees target as null, because the first call cleared it after nulling the
      // views, so it throws rather than running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * The same fields set in bind are cleared here, so a view added to one method must be added to
     * the other.
     */
    protected void unbind(T target) {
      target.mLvPhoto = null;
      target.mLoadmoreProgressBar = null;
      target.mLoadInitProgressBar = null;
    }
  }
}
