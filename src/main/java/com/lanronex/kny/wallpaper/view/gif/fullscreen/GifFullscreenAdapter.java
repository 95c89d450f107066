/*
 * Supplies the pages of the full-screen GIF pager. Each page inflates fullscreen_view, loads the
 * GIF at that list position into a zoomable PhotoView with Glide, and hides the page's loading
 * view once the GIF is ready. Taps on any page go to the one listener given at construction. The
 * adapter keeps the list it was handed rather than a copy, so its count and pages follow that
 * list.
 */
package com.lanronex.kny.wallpaper.view.gif.fullscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.lanronex.kny.wallpaper.R;
import com.lanronex.kny.wallpaper.core.model.Photo;
import com.lanronex.kny.wallpaper.util.InternetConnectionUtil;

import java.util.ArrayList;

public class GifFullscreenAdapter extends PagerAdapter {
	public interface OnPhotoViewClickListener {
		void OnPhotoViewClick();
	}

	private Context mContext;
	private ArrayList<Photo> mPhotoList;
	private OnPhotoViewClickListener mListener;

	public GifFullscreenAdapter(Context context, ArrayList<Photo> photoList, OnPhotoViewClickListener listener) {
		mContext = context;
		mPhotoList = photoList;
		mListener = listener;
	}

	/**
	 * The object is the page root returned by instantiateItem, so removing it from the container
	 * is all the cleanup needed.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return mPhotoList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The connectivity check only warns. The load still goes ahead, and the toast can appear
		// once for each page the pager creates.
		if (!InternetConnectionUtil.checkConnection(mContext)) {
			Toast.makeText(mContext, mContext.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
		}
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Not attached on inflate, because the root is added by the addView call below.
		ViewGroup viewLayout = (ViewGroup) inflater.inflate(R.layout.fullscreen_view, container, false);

		final PhotoView photoView = viewLayout.findViewById(R.id.photo);
		final RelativeLayout progressBar = viewLayout.findViewById(R.id.load_init);
		photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.OnPhotoViewClick();
			}
		});

		RequestOptions options = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

		Glide.with(mContext)
				.asGif()
				.load(mPhotoList.get(position).getPath())
				.listener(new RequestListener<GifDrawable>() {
					// Returning false lets Glide carry on with its default handling. After a
					// failure the loading view stays visible, since only onResourceReady hides it.
					@Override
					public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
						return false;
					}

					@Override
					public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
						progressBar.setVisibility(View.GONE);
						return false;
					}
				})
				.apply(options)
				.into(photoView);
		container.addView(viewLayout);
		return viewLayout;

	}

	/**
	 * Identity comparison works because instantiateItem returns the page view itself as the key.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
