/*
 * Fills three image fields of a PhotoListAdapter row holder from its item view and returns an
 * unbinder that clears them again. bind looks up each view by id, casts it and assigns it to the
 * holder. InnerUnbinder keeps the holder until unbind nulls those three fields and drops its
 * reference.
 */
package com.lanronex.kny.wallpaper.view.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanronex.kny.wallpaper.R;

@SuppressWarnings("ALL")
public class PhotoListAdapter$ViewHolder$$ViewBinder<T extends PhotoListAdapter.ViewHolder> implements ViewBinder<T> {
  /** Creates a new unbinder instance. */
  protected InnerUnbinder<T> createUnbinder(final T target) {
    return new InnerUnbinder<>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first and wraps the same holder whose fields are assigned below.
    InnerUnbinder unbinder = createUnbinder(target);
    target.mImageView = finder.castView(finder.findRequiredView(source, R.id.photo, "field 'mImageView'"), R.id.photo, "field 'mImageView'");
    target.mImagePlaceholder = finder.castView(finder.findRequiredView(source, R.id.photo_nonce, "field 'mImagePlaceholder'"), R.id.photo_nonce, "field 'mImagePlaceholder'");
    target.mImageLabelNew = finder.castView(finder.findRequiredView(source, R.id.ic_new, "field 'mImageLabelNew'"), R.id.ic_new, "field 'mImageLabelNew'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends PhotoListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // After the first call target is null, so a repeated unbind throws instead of clearing the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * This must list the same fields that bind assigns.
     */
    protected void unbind(T target) {
      target.mImageView = null;
      target.mImagePlaceholder = null;
      target.mImageLabelNew = null;
    }
  }
}
