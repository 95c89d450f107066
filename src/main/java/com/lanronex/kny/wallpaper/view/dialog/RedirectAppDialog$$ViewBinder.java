/*
 * Binds the redirect dialog's title and message TextViews from a view tree and returns an unbinder
 * that clears them again. bind resolves each field by id through the Finder, and the returned
 * InnerUnbinder keeps the dialog only until its single unbind call.
 */
package com.lanronex.kny.wallpaper.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanronex.kny.wallpaper.R;

@SuppressWarnings({"UnusedDeclaration", "deprecation"})
public class RedirectAppDialog$$ViewBinder<T extends RedirectAppDialog> implements ViewBinder<T> {
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    // findRequiredView fails with the quoted field name in its message if the layout lacks the id,
    // and castView then casts the found view to TextView.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.text_title, "field 'tvTitle'"), R.id.text_title, "field 'tvTitle'");
    target.tvMsg = finder.castView(finder.findRequiredView(source, R.id.text_content, "field 'tvMsg'"), R.id.text_content, "field 'tvMsg'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends RedirectAppDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is set to null after the first call, so a second unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvTitle = null;
      target.tvMsg = null;
    }
  }
}
