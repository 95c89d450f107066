/*
 * Supplies a ViewPager with one fragment per Photo, built from nothing but the photo's path. The
 * adapter reads size and items straight from the list it was given, and FragmentStatePagerAdapter
 * may destroy off-screen fragments and restore them from saved state, which is why each fragment
 * keeps its path in its arguments rather than in a field.
 */
package com.lanronex.kny.wallpaper.view.photoview;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanronex.kny.wallpaper.R;
import com.lanronex.kny.wallpaper.core.model.Photo;

import java.util.ArrayList;

/**
 * One PhotoFragment page per photo of the list the viewer holds.
 */
public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
  private ArrayList<Photo> mPhotoList;

  public PhotoPagerAdapter(FragmentManager fm, ArrayList<Photo> photoList) {
    super(fm);
    // The same list object the caller passed, not a copy.
    mPhotoList = photoList;
  }

  @Override
  public int getCount() {
    return mPhotoList.size();
  }

  @Override
  public Fragment getItem(int position) {
    // Pager position equals list index.
    return PhotoFragment.newInstance(mPhotoList.get(position).getPath());
  }

  /**
   * Shows one photo with Glide in the fullscreen_view layout; its loading overlay hides once the
   * image is in.
   */
  public static class PhotoFragment extends Fragment {
    private static final String ARG_PATH = "path";

    static PhotoFragment newInstance(String path) {
      PhotoFragment fragment = new PhotoFragment();
      Bundle args = new Bundle();
      args.putString(ARG_PATH, path);
      // Arguments survive the fragment being recreated by the system, so the path is still there
      // after a restore.
      fragment.setArguments(args);
      return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fullscreen_view, container, false);
      final View progress = view.findViewById(R.id.load_init);
      // Glide.with(this) ties the request to this fragment's lifecycle.
      Glide.with(this)
          .load(getArguments().getString(ARG_PATH))
          .listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
              progress.setVisibility(View.GONE);
              // Returning false lets Glide go on to set the drawable into the ImageView.
              return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
              // On failure the overlay stays visible; returning false leaves error handling to
              // Glide.
              return false;
            }
          })
          .into((ImageView) view.findViewById(R.id.photo));
      return view;
    }
  }
}
