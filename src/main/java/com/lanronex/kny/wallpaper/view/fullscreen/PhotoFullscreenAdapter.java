/*
 * Supplies the pages of a swipeable fullscreen photo viewer. Each page inflates a zoomable
 * PhotoView, loads the photo's path with Glide, and hides a loading overlay once the image
 * arrives. The ViewPager calls instantiateItem to build a page and keeps the returned layout as
 * that page's key. It matches the key back to a view through isViewFromObject and removes it in
 * destroyItem. Taps on a photo go to the listener given in the constructor, which is called
 * without a null check. The photo list is kept by reference, not copied.
 */
package com.lanronex.kny.wallpaper.view.fullscreen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.lanronex.kny.wallpaper.R;
import com.lanronex.kny.wallpaper.core.model.Photo;
import com.lanronex.kny.wallpaper.util.InternetConnectionUtil;

import java.util.ArrayList;

public class PhotoFullscreenAdapter extends PagerAdapter {

    private ArrayList<Photo> mPhotoList;
    private Context mContext;
    private OnPhotoViewClickListener mListener;

    public interface OnPhotoViewClickListener {
        void OnPhotoViewClick();
    }

    public PhotoFullscreenAdapter(Context context, ArrayList<Photo> list, OnPhotoViewClickListener listener) {
        this.mContext = context;
        this.mPhotoList = list;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mPhotoList.size();
    }

    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {

        // With no connection the code only shows a short toast; the page is still inflated and the
        // Glide load still starts.
        if (!InternetConnectionUtil.checkConnection(mContext)) {
            Toast.makeText(mContext, mContext.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // attachToRoot is false because the layout is added to the container by hand at the end of
        // this method.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fullscreen_view, container, false);
        PhotoView photoView = layout.findViewById(R.id.photo);
        final RelativeLayout progressBar = layout.findViewById(R.id.load_init);

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnPhotoViewClick();
            }
        });

        // Both callbacks return false, so Glide keeps its default handling and still draws the
        // image into photoView. Only success hides the overlay; after a failed load it stays
        // visible.
        Glide.with(mContext)
                .load(mPhotoList.get(position).getPath())
                .listener(new RequestListener < Drawable > () {
                      @Override
                      public boolean onResourceReady(Drawable resource, Object model, Target < Drawable > target, DataSource dataSource, boolean isFirstResource) {
                          progressBar.setVisibility(View.GONE);
                          return false;
                      }
                      @Override
                      public boolean onLoadFailed(@Nullable GlideException e, Object model, Target < Drawable > target, boolean isFirstResource) {
                          return false;
                      }
                  })
                .into(photoView);
        // The same layout object is returned as the page key, so isViewFromObject can compare by
        // identity and destroyItem can cast it back to a View to remove it.
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
