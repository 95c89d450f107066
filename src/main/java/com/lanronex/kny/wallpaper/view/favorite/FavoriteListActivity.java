/*
 * Lists the user's favourite photos in a three-column staggered grid, reading them once from the
 * database in onCreate and handing them to the adapter twenty at a time. The full list is kept in
 * mPhotoList, and getCurrentPageList slices it by page. It is called first for page 0 in onCreate
 * and then for each page the scroll listener asks for, with each later page appended after a
 * two-second delay. A tap opens the fullscreen GIF viewer for the trlive album and the photo
 * viewer for any other album.
 */
package com.lanronex.kny.wallpaper.view.favorite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanronex.kny.wallpaper.R;
import com.lanronex.kny.wallpaper.core.database.DBHelper;
import com.lanronex.kny.wallpaper.core.model.Photo;
import com.lanronex.kny.wallpaper.util.LogDebug;
import com.lanronex.kny.wallpaper.view.gif.fullscreen.FullscreenGifActivity;
import com.lanronex.kny.wallpaper.view.main.BaseActivity;
import com.lanronex.kny.wallpaper.view.photoview.PhotoViewActivity;
import com.lanronex.kny.wallpaper.view.support.EndlessRecyclerViewScrollListener;
import com.otaku.ad.waterfall.AdsManager;

import java.util.ArrayList;

public class FavoriteListActivity extends BaseActivity {

    private final String TAG = FavoriteListActivity.class.getSimpleName();

    @BindView(R.id.lv_gif)
    RecyclerView lvGif;
    @BindView(R.id.load_more_progress)
    RelativeLayout mLoadmoreProgressBar;
    @BindView(R.id.load_init)
    RelativeLayout mLoadInitProgressBar;
    @BindView(R.id.tv_favorite)
    TextView tvFavorite;

    private FavoriteListAdapter mPhotoAdapter;
    /**
     * Replaced in onCreate by the database result, and getCurrentPageList reads every page from
     * it.
     */
    private ArrayList<Photo> mPhotoList = new ArrayList<>();
    private Context mContext;

    @OnClick(R.id.btn_back)
    public void OnBtnBackClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_list);
        ButterKnife.bind(this);
        mContext = this;

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        lvGif.setLayoutManager(layoutManager);

        // With no item animator, an appended page redraws the rows without animation.
        lvGif.setItemAnimator(null);

        lvGif.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(final int page, int totalItemsCount) {
                // The load-more progress stays visible through the fixed 2000 ms wait below, then
                // hides once the page is appended.
                mLoadmoreProgressBar.setVisibility(View.VISIBLE);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Past the last page, getCurrentPageList returns an empty list, so the
                        // adapter gains nothing but still refreshes.
                        mPhotoAdapter.addImages(getCurrentPageList(page));
                        mLoadmoreProgressBar.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });

        ArrayList<Photo> photos = DBHelper.getInstance().getFavouriteList(0);
        // An empty result shows the no-favourites label, and any other result hides it.
        if (photos.size() == 0) {
            tvFavorite.setVisibility(View.VISIBLE);
        } else {
            tvFavorite.setVisibility(View.GONE);
        }

        mLoadInitProgressBar.setVisibility(View.GONE);
        LogDebug.i(TAG, "OnGetPhotoListSuccess: " + photos.size());
        // Must be set before the adapter is built, because getCurrentPageList(0) below reads it.
        mPhotoList = photos;
        mPhotoAdapter = new FavoriteListAdapter(getCurrentPageList(0), new FavoriteListAdapter.Listener() {
            @Override
            public void OnItemClick(Photo item) {
                // Both viewers get the photo path as click_signature and favorite set to true, so
                // only the target activity differs.
                if ("trlive".equals(item.getAlbum())) {
                    Intent intent = new Intent(mContext, FullscreenGifActivity.class);
                    intent.putExtra("click_signature", item.getPath());
                    intent.putExtra("favorite", true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putExtra("click_signature", item.getPath());
                    intent.putExtra("favorite", true);
                    startActivity(intent);
                }
            }
        });
        lvGif.setAdapter(mPhotoAdapter);
    }

    // Returns one page of 20 items from the favourites list
    private ArrayList<Photo> getCurrentPageList(int page) {
        ArrayList<Photo> items = new ArrayList<>();

        // A null or empty list gives an empty page rather than an index error.
        if (null == mPhotoList || mPhotoList.size() <= 0) return items;

        // Example with 45 favourites: page 0 covers items 0 to 19. Page 2 starts at 40, and end is
        // min(59, 44) = 44, which gives five items. Page 3 starts at 60, which is past 44, so the
        // loop adds none.
        int count = 20;
        int start = page * count;
        int end = Math.min((start + count) - 1, mPhotoList.size() - 1);
        for (int i = start; i <= end; i++) {
            items.add(mPhotoList.get(i));
        }

        return items;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is requested again on every resume, not only on the first start.
        AdsManager.getInstance().showBanner(findViewById(R.id.banner));
    }
}
