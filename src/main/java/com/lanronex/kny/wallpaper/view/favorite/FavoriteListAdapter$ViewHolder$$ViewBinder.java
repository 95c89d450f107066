/*
 * Binds the three ImageViews of a favourites grid cell (photo, placeholder and new label) to a
 * ViewHolder and returns an unbinder that sets them to null. Each lookup is required, so an item
 * layout missing any of the ids fails at bind time with the field name in the message.
 */
package com.lanronex.kny.wallpaper.view.favorite;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanronex.kny.wallpaper.R;

@SuppressWarnings({"UnusedDeclaration", "deprecation"})
public class FavoriteListAdapter$ViewHolder$$ViewBinder<T extends FavoriteListAdapter.ViewHolder> implements ViewBinder<T> {
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    // castView casts each found view to ImageView, which is the type of the target field.
    target.mImageView = finder.castView(finder.findRequiredView(source, R.id.photo, "field 'mImageView'"), R.id.photo, "field 'mImageView'");
    target.mImagePlaceholder = finder.castView(finder.findRequiredView(source, R.id.photo_nonce, "field 'mImagePlaceholder'"), R.id.photo_nonce, "field 'mImagePlaceholder'");
    target.mImageLabelNew = finder.castView(finder.findRequiredView(source, R.id.ic_new, "field 'mImageLabelNew'"), R.id.ic_new, "field 'mImageLabelNew'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends FavoriteListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The holder reference is dropped after the first unbind, so another call throws.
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
