/*
 * Connects MainActivity's layout views to its fields and click methods, and undoes that
 * connection. bind finds each required view by id and stores the cast views in the activity's
 * fields. For six buttons it also sets a debounced listener that calls the matching activity
 * method and keeps the view on the returned InnerUnbinder. unbind later nulls the fields and
 * detaches those listeners through the kept views, because four of the buttons have no field on
 * the activity.
 */
package com.lanronex.kny.wallpaper.view.main;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.tabs.TabLayout;
import com.lanronex.kny.wallpaper.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    MainActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);

    // The last argument names the field or method this lookup serves, so a missing id can be
    // reported in terms of the activity's members.
    target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    View view;
    // One lookup serves both the field and the click method. The same view is also kept on the
    // unbinder so its listener can be removed later.
    view = (View) finder.findRequiredView(source, R.id.btn_gif_premium, "field 'mBtnGifPremium' and method 'gifPremiumClicked'");
    target.mBtnGifPremium = finder.castView(view, R.id.btn_gif_premium, "field 'mBtnGifPremium'");
    unbinder.viewGifPremium = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap calls
    // gifPremiumClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gifPremiumClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_gif_shop, "field 'mBtnGifShop' and method 'gifShopClicked'");
    target.mBtnGifShop = finder.castView(view, R.id.btn_gif_shop, "field 'mBtnGifShop'");
    unbinder.viewGifShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gifShopClicked();
      }
    });
    target.mPager = finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'mPager'"), R.id.pager, "field 'mPager'");
    target.mTabbar = finder.castView((View) finder.findRequiredView(source, R.id.tab_bar, "field 'mTabbar'"), R.id.tab_bar, "field 'mTabbar'");

    // These buttons are only clicked and never stored on the activity, so the view kept on the
    // unbinder is the only reference used to detach their listeners.
    view = (View) finder.findRequiredView(source, R.id.btn_hamburger, "method 'startSettingActivity'");
    unbinder.viewHamburger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSettingActivity();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_fb_like, "method 'OnFacebookLikeClick'");
    unbinder.viewFbLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnFacebookLikeClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_youtube, "method 'OnYoutubeClick'");
    unbinder.viewYoutube = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnYoutubeClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_shopping, "method 'OnBtnShoppingClick'");
    unbinder.viewShopping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnShoppingClick();
      }
    });

    return unbinder;
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    View viewGifPremium;

    View viewGifShop;

    View viewHamburger;

    View viewFbLike;

    View viewYoutube;

    View viewShopping;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because the first one already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mToolbar = null;
      // Each anonymous listener captures target, so clearing them stops the views from keeping the
      // activity reachable.
      viewGifPremium.setOnClickListener(null);
      target.mBtnGifPremium = null;
      viewGifShop.setOnClickListener(null);
      target.mBtnGifShop = null;
      target.mPager = null;
      target.mTabbar = null;
      viewHamburger.setOnClickListener(null);
      viewFbLike.setOnClickListener(null);
      viewYoutube.setOnClickListener(null);
      viewShopping.setOnClickListener(null);
    }
  }
}
