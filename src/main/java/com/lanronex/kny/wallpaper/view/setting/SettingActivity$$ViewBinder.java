/*
 * Connects a SettingActivity to its inflated layout. bind finds the toolbar and the notify switch
 * and stores them in the activity's fields. It then finds sixteen setting rows and gives each a
 * click listener that calls the matching activity method. Each row view is also kept in an
 * InnerUnbinder, which bind returns; calling unbind on it later nulls the two activity fields and
 * clears all sixteen row listeners. bind must run after the activity's content view is set, and
 * unbind works only once per bind.
 */
package com.lanronex.kny.wallpaper.view.setting;

import android.view.View;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanronex.kny.wallpaper.R;

/**
 * Generic over SettingActivity and its subclasses; T is the concrete activity whose
 * package-visible fields and handler methods the binder touches directly.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that each row view found below can be stored in it for later listener
    // removal; createUnbinder lets subclasses supply their own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    // castView checks that the found view is a Toolbar and reports the same field description if
    // the type does not match.
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.swt_notify, "field 'mSwtNotifyUpdate'");
    target.mSwtNotifyUpdate = (Switch) finder.castView(view, R.id.swt_notify, "field 'mSwtNotifyUpdate'");
    // Rows are stored only in the unbinder, not in activity fields, because the activity reaches
    // them only through its @OnClick handlers.
    view = finder.findRequiredView(source, R.id.row_setting_favorite, "method 'settingFavorite'");
    unbinder.rowSettingFavorite = view;
    // The debouncing listener ignores a second tap that arrives before it re-enables clicks, so a
    // fast double tap calls settingFavorite once; the view argument is unused because every
    // handler takes no parameters.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingFavorite();
      }
    });
    view = finder.findRequiredView(source, R.id.row_setting_gif, "method 'settingGifWallpaper'");
    unbinder.rowSettingGif = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingGifWallpaper();
      }
    });
    view = finder.findRequiredView(source, R.id.row_setting_parallax, "method 'settingParallaxEffect'");
    unbinder.rowSettingParallax = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingParallaxEffect();
      }
    });
    view = finder.findRequiredView(source, R.id.row_setting_display, "method 'settingDisplayMode'");
    unbinder.rowSettingDisplay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingDisplayMode();
      }
    });
    view = finder.findRequiredView(source, R.id.row_setting_shopping, "method 'settingShopping'");
    unbinder.rowSettingShopping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingShopping();
      }
    });
    view = finder.findRequiredView(source, R.id.row_setting_moreapp, "method 'settingMoreApp'");
    unbinder.rowSettingMoreapp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingMoreApp();
      }
    });
    view = finder.findRequiredView(source, R.id.row_setting_youtube, "method 'settingYoutube'");
    unbinder.rowSettingYoutube = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingYoutube();
      }
    });
    view = finder.findRequiredView(source, R.id.row_setting_fb, "method 'settingFb'");
    unbinder.rowSettingFb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingFb();
      }
    });
    view = finder.findRequiredView(source, R.id.row_setting_feedback, "method 'settingFeedback'");
    unbinder.rowSettingFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingFeedback();
      }
    });
    view = finder.findRequiredView(source, R.id.row_setting_rate, "method 'settingRating'");
    unbinder.rowSettingRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingRating();
      }
    });
    view = finder.findRequiredView(source, R.id.row_setting_share, "method 'settingSharing'");
    unbinder.rowSettingShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingSharing();
      }
    });
    view = finder.findRequiredView(source, R.id.row_setting_about, "method 'settingAbout'");
    unbinder.rowSettingAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingAbout();
      }
    });
    view = finder.findRequiredView(source, R.id.row_setting_privacy, "method 'settingPrivacy'");
    unbinder.rowSettingPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingPrivacy();
      }
    });
    view = finder.findRequiredView(source, R.id.row_setting_disclaimer, "method 'settingDisclaimer'");
    unbinder.rowSettingDisclaimer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingDisclaimer();
      }
    });
    view = finder.findRequiredView(source, R.id.row_setting_premium, "method 'settingBuyPremium'");
    unbinder.rowSettingPremium = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingBuyPremium();
      }
    });
    // This row and the swt_notify switch inside it are both wired: the row click goes to
    // settingNotifyUpdate, while the activity registers the switch's own checked listener itself.
    view = finder.findRequiredView(source, R.id.row_setting_notify_update, "method 'settingNotifyUpdate'");
    unbinder.rowSettingNotifyUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingNotifyUpdate();
      }
    });
    // Each anonymous listener captures target, so the activity stays referenced by these views
    // until unbind clears them.
    return unbinder;
  }

  /**
   * Kept as a separate factory so a subclass binder can return its own InnerUnbinder that also
   * clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the target and every row view that got a listener, because unbind must reach those views
   * long after bind has returned.
   */
  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private T target;

    View rowSettingFavorite;

    View rowSettingGif;

    View rowSettingParallax;

    View rowSettingDisplay;

    View rowSettingShopping;

    View rowSettingMoreapp;

    View rowSettingYoutube;

    View rowSettingFb;

    View rowSettingFeedback;

    View rowSettingRate;

    View rowSettingShare;

    View rowSettingAbout;

    View rowSettingPrivacy;

    View rowSettingDisclaimer;

    View rowSettingPremium;

    View rowSettingNotifyUpdate;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so that the double-call check and the clearing of target can't be bypassed; subclasses
     * extend unbind(T) instead.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      // A second call finds target null and throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(target) returns, so an exception inside it leaves target set.
      this.target = null;
    }

    /**
     * Every row field is non-null here because bind assigns each one before returning the
     * unbinder. Nulling the two activity fields drops the activity's references to those views.
     */
    protected void unbind(T target) {
      target.mToolbar = null;
      target.mSwtNotifyUpdate = null;

      // Removing each listener breaks the link from the row view back to the activity held by its
      // anonymous listener.
      rowSettingFavorite.setOnClickListener(null);
      rowSettingGif.setOnClickListener(null);
      rowSettingParallax.setOnClickListener(null);
      rowSettingDisplay.setOnClickListener(null);
      rowSettingShopping.setOnClickListener(null);
      rowSettingMoreapp.setOnClickListener(null);
      rowSettingYoutube.setOnClickListener(null);
      rowSettingFb.setOnClickListener(null);
      rowSettingFeedback.setOnClickListener(null);
      rowSettingRate.setOnClickListener(null);
      rowSettingShare.setOnClickListener(null);
      rowSettingAbout.setOnClickListener(null);
      rowSettingPrivacy.setOnClickListener(null);
      rowSettingDisclaimer.setOnClickListener(null);
      rowSettingPremium.setOnClickListener(null);
      rowSettingNotifyUpdate.setOnClickListener(null);
    }
  }
}
