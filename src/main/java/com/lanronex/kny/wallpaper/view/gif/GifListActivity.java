/*
 * Shows a three-column staggered grid of GIFs read from the local database and pages them in 20 at
 * a time as the user scrolls. onCreate binds the views, reads the whole album list into
 * mPhotoList, and gives GifListAdapter only the first page. Each later page is cut from that same
 * in-memory list by getCurrentPageList and appended after a 2-second delay. Tapping a GIF opens
 * FullscreenGifActivity with the photo's path. The banner ad is shown again on every resume.
 */
package com.lanronex.kny.wallpaper.view.gif;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanronex.kny.wallpaper.R;
import com.lanronex.kny.wallpaper.core.database.DBHelper;
import com.lanronex.kny.wallpaper.core.model.Album;
import com.lanronex.kny.wallpaper.core.model.Photo;
import com.lanronex.kny.wallpaper.util.LogDebug;
import com.lanronex.kny.wallpaper.view.gif.fullscreen.FullscreenGifActivity;
import com.lanronex.kny.wallpaper.view.main.BaseActivity;
import com.lanronex.kny.wallpaper.view.support.EndlessRecyclerViewScrollListener;
import com.otaku.ad.waterfall.AdsManager;

import java.util.ArrayList;

public class GifListActivity extends BaseActivity {

    @BindView(R.id.lv_gif)
    RecyclerView lvGif;

    @BindView(R.id.load_more_progress)
    RelativeLayout mLoadmoreProgressBar;

    @BindView(R.id.load_init)
    RelativeLayout mLoadInitProgressBar;

    private final String TAG = GifListActivity.class.getSimpleName();
    private Context mContext;
    private ArrayList < Photo > mPhotoList = new ArrayList <>();
    private GifListAdapter mGifAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_list);

        // Must run after setContentView so that the ids in activity_gif_list can be found.
        ButterKnife.bind(this);

        mContext = this;

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        lvGif.setLayoutManager(staggeredGridLayoutManager);
        // With no item animator, the full rebinds caused by addImages run without change
        // animations.
        lvGif.setItemAnimator(null);

        lvGif.addOnScrollListener(new EndlessRecyclerViewScrollListener(staggeredGridLayoutManager) {
            @Override
            public void onLoadMore(final int page, int totalItemsCount) {
                mLoadmoreProgressBar.setVisibility(View.VISIBLE);
                // The Handler runs the Runnable on this thread's looper after 2000 ms. The page
                // index from the scroll listener goes straight to getCurrentPageList.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mGifAdapter.addImages(getCurrentPageList(page));
                        mLoadmoreProgressBar.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });

        ArrayList < Photo > list = DBHelper.getInstance().getAlbumPhotoList(new Album("trlive", "trlive", ""));
        mLoadInitProgressBar.setVisibility(View.GONE);
        LogDebug.i(TAG, "OnGetPhotoListSuccess: " + list.size());
        // mPhotoList must be set before the getCurrentPageList(0) call below, which reads it.
        mPhotoList = list;
        mGifAdapter = new GifListAdapter(getCurrentPageList(0), new GifListAdapter.Listener() {
            @Override
            public void OnItemClick(Photo photo) {
                Intent intent = new Intent(mContext, FullscreenGifActivity.class);
                intent.putExtra("click_signature", photo.getPath());
                startActivity(intent);
            }
        });

        lvGif.setAdapter(mGifAdapter);
    }

    // Returns the photos of the given page, 20 per page
    private ArrayList < Photo > getCurrentPageList(int page) {
        ArrayList < Photo > listPage = new ArrayList <>();
        if (mPhotoList != null && mPhotoList.size() > 0) {
            int lastIndex;
            // Example with 45 photos: page 0 covers indexes 0–19 and page 1 covers 20–39. For page
            // 2, pageLastIndex is 59, so lastIndex is capped at 44 and only 5 photos come back.
            // For page 3 the start index, 60, is already past 44, so the list is empty.
            int pageLastIndex = (page + 1) * 20 - 1;
            if (pageLastIndex > mPhotoList.size() - 1) {
                lastIndex = mPhotoList.size() - 1;
            } else {
                lastIndex = pageLastIndex;
            }
            for (int i = page * 20; i <= lastIndex; i++) {
                listPage.add(mPhotoList.get(i));
            }
        }
        return listPage;
    }

    @OnClick(R.id.btn_back)
    public void OnBtnBackClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsManager.getInstance().showBanner(findViewById(R.id.banner));
    }
}
