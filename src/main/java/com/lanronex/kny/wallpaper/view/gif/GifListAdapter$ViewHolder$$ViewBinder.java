/*
 * Binds the three ImageView fields of GifListAdapter.ViewHolder to the photo, photo_nonce and
 * ic_new views of an item layout, in ButterKnife's binder form. The returned InnerUnbinder nulls
 * those fields on unbind. It throws on a second unbind because it drops its target after the
 * first.
 */
package com.lanronex.kny.wallpaper.view.gif;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanronex.kny.wallpaper.R;

public class GifListAdapter$ViewHolder$$ViewBinder<T extends GifListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The description string is used in the error message when a required id is not found in
    // source.
    view = finder.findRequiredView(source, R.id.photo, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.photo, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.photo_nonce, "field 'mImagePlaceholder'");
    target.mImagePlaceholder = finder.castView(view, R.id.photo_nonce, "field 'mImagePlaceholder'");
    view = finder.findRequiredView(source, R.id.ic_new, "field 'mImageLabelNew'");
    target.mImageLabelNew = finder.castView(view, R.id.ic_new, "field 'mImageLabelNew'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends GifListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mImageView = null;
      target.mImagePlaceholder = null;
      target.mImageLabelNew = null;
    }
  }
}
