/*
 * Shows one album's photos in a three-column vertical staggered grid, paging them twenty at a time
 * from a list held in memory. newInstance packs the album into the fragment's arguments, and
 * onCreate reads it back. onCreateView reads the album's full photo list from DBHelper, shows page
 * 0 through PhotoListAdapter, and lets the endless scroll listener append later pages after a
 * two-second delay. Tapping a photo starts PhotoViewActivity with the album and that photo's path.
 */
package com.lanronex.kny.wallpaper.view.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanronex.kny.wallpaper.R;
import com.lanronex.kny.wallpaper.core.database.DBHelper;
import com.lanronex.kny.wallpaper.core.model.Album;
import com.lanronex.kny.wallpaper.core.model.Photo;
import com.lanronex.kny.wallpaper.util.LogDebug;
import com.lanronex.kny.wallpaper.view.photoview.PhotoViewActivity;
import com.lanronex.kny.wallpaper.view.support.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;

public class MainFragment extends Fragment {
  private final String TAG = MainFragment.class.getSimpleName();

  private PhotoListAdapter mPhotoAdapter;
  private ArrayList<Photo> mPhotoList = new ArrayList<>();
  private Context mContext;

  /**
   * Bundle key written by newInstance and read back by onCreate, so the two must use the same key.
   */
  private static final String ARG_PARAM = "album";
  private Album mAlbum;

  @BindView(R.id.lv_photo) RecyclerView mLvPhoto;
  @BindView(R.id.load_more_progress) RelativeLayout mLoadmoreProgressBar;
  @BindView(R.id.load_init) RelativeLayout mLoadInitProgressBar;

  /**
   * With 45 photos, page 1 gives indices 20 to min(39, 44) = 39, which is 20 photos. Page 2 gives
   * 40 to min(59, 44) = 44, which is 5 photos. Page 3 starts at 60, past 44, so it returns an
   * empty list. It also returns empty when there is no album or no photos.
   */
  private ArrayList<Photo> getCurrentPageList(int page) {
    ArrayList<Photo> result = new ArrayList<>();
    int perPage = 20;
    if ( mAlbum != null &&
         mPhotoList != null && mPhotoList.size() > 0) {
      int fromIndex = page * perPage;
      // The end index is inclusive, hence the minus one, and it is clamped to the last photo.
      int toIndex = Math.min((page + 1) * perPage - 1, mPhotoList.size() - 1);

      int currentIdx = fromIndex;
      while (currentIdx <= toIndex) {
        result.add(mPhotoList.get(currentIdx));
        currentIdx++;
      }
    }

    return result;
  }

  public static MainFragment newInstance(Album album) {
    MainFragment fragment = new MainFragment();

    Bundle args = new Bundle();
    args.putParcelable(ARG_PARAM, album);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Kept as the context for the Intent built in the item click listener.
    mContext = context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mAlbum = getArguments().getParcelable(ARG_PARAM);
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_main, container, false);

    ButterKnife.bind(this, v);

    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(
        3,
        StaggeredGridLayoutManager.VERTICAL);
    mLvPhoto.setLayoutManager(staggeredGridLayoutManager);
    mLvPhoto.setItemAnimator(null);
    mLvPhoto.addOnScrollListener(new EndlessRecyclerViewScrollListener(staggeredGridLayoutManager) {
      @Override
      public void onLoadMore(int page, int totalItemsCount) {
        mLoadmoreProgressBar.setVisibility(View.VISIBLE);

        final Handler handler = new Handler();
        // After 2000 ms this appends the page and hides the bar; it relies on mPhotoAdapter, which
        // is assigned further down in this same method.
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            mPhotoAdapter.addImages(getCurrentPageList(page));
            mLoadmoreProgressBar.setVisibility(View.GONE);
          }
        }, 2000);
      }
    });

    // The whole album is read synchronously here, so the initial progress bar can be hidden right
    // after.
    ArrayList<Photo> photoList = DBHelper.getInstance().getAlbumPhotoList(mAlbum);
    mLoadInitProgressBar.setVisibility(View.GONE);
    LogDebug.i(TAG, "OnGetPhotoListSuccess: " + photoList.size());

    // Must be set before getCurrentPageList(0) below, or the first page would be sliced from the
    // empty initial list.
    mPhotoList = photoList;

    mPhotoAdapter = new PhotoListAdapter(getCurrentPageList(0), new PhotoListAdapter.Listener() {
      @Override
      public void OnItemClick(Photo photo) {
        Intent intent = new Intent(mContext, PhotoViewActivity.class);
        intent.putExtra("album", mAlbum);
        // The tapped photo's path is sent as "click_signature" alongside the album.
        intent.putExtra("click_signature", photo.getPath());
        startActivity(intent);
      }
    });
    mLvPhoto.setAdapter(mPhotoAdapter);

    return v;
  }
}
