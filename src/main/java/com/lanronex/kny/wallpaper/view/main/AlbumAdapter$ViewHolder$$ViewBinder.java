/*
 * Connects the featured image view in an album row to an AlbumAdapter.ViewHolder and later
 * disconnects it. bind looks up the required view by id, casts it into the holder's image field,
 * and returns an InnerUnbinder that holds the same holder. unbind clears that field once.
 */
package com.lanronex.kny.wallpaper.view.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanronex.kny.wallpaper.R;

public class AlbumAdapter$ViewHolder$$ViewBinder<T extends AlbumAdapter.ViewHolder> implements ViewBinder<T> {
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    AlbumAdapter$ViewHolder$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);

    target.imgFeaturedPhoto = finder.castView((View) finder.findRequiredView(source, R.id.img_album_featured, "field 'imgFeaturedPhoto'"), R.id.img_album_featured, "field 'imgFeaturedPhoto'");

    return unbinder;
  }

  protected static class InnerUnbinder<T extends AlbumAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already null and throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imgFeaturedPhoto = null;
    }
  }
}
