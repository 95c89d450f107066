package com.lanronex.kny.wallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.util.ReflectionHelpers;

/** What the screen tests share: statics the host keeps between tests, and waiting for async work. */
public class Host {

  /**
   * Each test gets a new data folder, but FileProvider caches the first one's paths, and a test
   * that ends right after a click leaves ButterKnife's shared click gate shut.
   */
  public static void reset() {
    ReflectionHelpers.<HashMap<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
  }

  /** Polls, letting background work finish and the main looper (and its clock) run, until done. */
  public static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
      Thread.sleep(40);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
    assertTrue(done.getAsBoolean());
  }
}
