package com.lanronex.kny.wallpaper.view.support;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Asks for the next page when the last visible item comes within visibleThreshold of the end of
 * the loaded items. Page 0 is what the screen loads itself, so the first request is page 1. After
 * a request no other is made until the item count grows, so each page is asked for once. The size
 * of the first load is taken as the page size: a page that brings fewer items (or none) is the
 * last, and no further page is asked for.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
  /** Five rows of items. */
  private int visibleThreshold = 5;
  private int currentPage = 0;
  private int previousTotalItemCount = 0;
  private boolean loading = true;
  private int pageSize = 0;
  private boolean lastPageLoaded = false;

  private final StaggeredGridLayoutManager mLayoutManager;

  public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
    mLayoutManager = layoutManager;
    visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
  }

  @Override
  public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
    int totalItemCount = mLayoutManager.getItemCount();
    int lastVisibleItemPosition = 0;
    for (int position : mLayoutManager.findLastVisibleItemPositions(null)) {
      lastVisibleItemPosition = Math.max(lastVisibleItemPosition, position);
    }

    // The last request has been answered once the item count grows.
    if (loading && totalItemCount > previousTotalItemCount) {
      if (pageSize == 0) {
        pageSize = totalItemCount;
      }
      lastPageLoaded = totalItemCount - previousTotalItemCount < pageSize;
      loading = false;
      previousTotalItemCount = totalItemCount;
    }

    if (!loading && !lastPageLoaded && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
      currentPage++;
      loading = true;
      onLoadMore(currentPage, totalItemCount);
    }
  }

  public abstract void onLoadMore(int page, int totalItemsCount);
}
