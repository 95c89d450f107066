/*
 * Binds the favourites activity's grid, two progress containers and empty-state label, and routes
 * clicks on the back button to OnBtnBackClick. The back button view is kept in the unbinder rather
 * than on the activity, because the activity has no field for it and unbind needs it to remove the
 * click listener.
 */
package com.lanronex.kny.wallpaper.view.favorite;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanronex.kny.wallpaper.R;

@SuppressWarnings({"UnusedDeclaration", "deprecation"})
public class FavoriteListActivity$$ViewBinder<T extends FavoriteListActivity> implements ViewBinder<T> {
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    target.lvGif = finder.castView(finder.findRequiredView(source, R.id.lv_gif, "field 'lvGif'"), R.id.lv_gif, "field 'lvGif'");
    target.mLoadmoreProgressBar = finder.castView(finder.findRequiredView(source, R.id.load_more_progress, "field 'mLoadmoreProgressBar'"), R.id.load_more_progress, "field 'mLoadmoreProgressBar'");
    target.mLoadInitProgressBar = finder.castView(finder.findRequiredView(source, R.id.load_init, "field 'mLoadInitProgressBar'"), R.id.load_init, "field 'mLoadInitProgressBar'");
    target.tvFavorite = finder.castView(finder.findRequiredView(source, R.id.tv_favorite, "field 'tvFavorite'"), R.id.tv_favorite, "field 'tvFavorite'");
    // The description names the method rather than a field, and it appears in the error raised
    // when btn_back is missing.
    unbinder.btnBackView = finder.findRequiredView(source, R.id.btn_back, "method 'OnBtnBackClick'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still pending
    // in the same frame, so quick repeated taps call OnBtnBackClick once.
    unbinder.btnBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnBtnBackClick();
      }
    });
    return unbinder;
  }

  protected static class InnerUnbinder<T extends FavoriteListActivity> implements Unbinder {
    private T target;

    View btnBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Calling unbind twice throws, because target is cleared after the first call.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.lvGif = null;
      target.mLoadmoreProgressBar = null;
      target.mLoadInitProgressBar = null;
      target.tvFavorite = null;

      // Removing the listener drops the button's reference to the anonymous class, which holds the
      // activity.
      btnBackView.setOnClickListener(null);
    }
  }
}
