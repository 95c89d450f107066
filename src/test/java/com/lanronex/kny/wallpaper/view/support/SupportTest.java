/*
 * Robolectric tests of two support pieces: an Album written to a Parcel and read back through its
 * CREATOR, and EndlessRecyclerViewScrollListener on a three-column staggered grid. In the second
 * test the adapter grows by 20 items per onLoadMore, capped at 45, and the test checks that page 1
 * and page 2 are each asked for once.
 */
package com.lanronex.kny.wallpaper.view.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanronex.kny.wallpaper.core.model.Album;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Album travels through a Parcel; the endless scroll listener asks each further page once. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

  @Test
  public void albumSurvivesParcel() {
    Parcel parcel = Parcel.obtain();
    new Album("nezuko", "Nezuko", "thumb").writeToParcel(parcel, 0);
    // Writing leaves the parcel's position at the end; rewinding to 0 makes the read start at the
    // first field written.
    parcel.setDataPosition(0);
    Album album = Album.CREATOR.createFromParcel(parcel);
    assertEquals("nezuko", album.getId());
    assertEquals("Nezuko", album.getName());
    assertEquals("thumb", album.getFeaturedPhotoUrl());
  }

  @Test
  public void scrollingA45ItemGridAsksPage1ThenPage2Only() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    RecyclerView list = new RecyclerView(activity);
    StaggeredGridLayoutManager grid = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
    list.setLayoutManager(grid);
    // Held in a one-slot array so the anonymous adapter and listener can read and change it.
    int[] count = {20};
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
      @NonNull
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        View cell = new View(activity);
        // Each cell is full width and 100 px high, so a 1000 px scroll passes several rows of the
        // three columns.
        cell.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
        return new RecyclerView.ViewHolder(cell) {};
      }

      @Override
      public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      }

      @Override
      public int getItemCount() {
        return count[0];
      }
    };
    list.setAdapter(adapter);
    List<Integer> pages = new ArrayList<>();
    list.addOnScrollListener(new EndlessRecyclerViewScrollListener(grid) {
      @Override
      public void onLoadMore(int page, int totalItemsCount) {
        pages.add(page);
        // Posted so the adapter changes only after the scroll callback has returned; the count
        // goes 20 to 40, then 40 to 45.
        list.post(() -> {
          count[0] = Math.min(45, count[0] + 20);
          adapter.notifyDataSetChanged();
        });
      }
    });
    // Attaching the list to the window lets it lay out, so scrolls move real rows.
    activity.setContentView(list);
    for (int i = 0; i < 10; i++) {
      // Idling before each scroll lets a posted page load grow the adapter before the next scroll.
      shadowOf(Looper.getMainLooper()).idle();
      list.scrollBy(0, 1000);
    }
    shadowOf(Looper.getMainLooper()).idle();
    // Only two calls: 20 grows to 40 on page 1 and to 45 on page 2, and further scrolling to the
    // end of 45 asks for nothing more.
    assertEquals(Arrays.asList(1, 2), pages);
    assertEquals(45, count[0]);
  }
}
