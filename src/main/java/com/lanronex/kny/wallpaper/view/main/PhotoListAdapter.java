/*
 * Feeds a list of photos that grows over time into a RecyclerView. Each cell shows a Glide-loaded
 * thumbnail, a placeholder until that image arrives, and a "new" badge for recent photos. The
 * adapter keeps the list it is given and appends pages to it through addImages. onCreateViewHolder
 * inflates item_photo_list, and onBindViewHolder passes the photo to ViewHolder.bind, which sets
 * the badge, starts the image load and routes clicks to the Listener.
 */
package com.lanronex.kny.wallpaper.view.main;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lanronex.kny.wallpaper.R;
import com.lanronex.kny.wallpaper.core.model.Photo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.ViewHolder> {
  private final String TAG = PhotoListAdapter.class.getSimpleName();

  private ArrayList<Photo> mPhotoList = new ArrayList<>();
  private Listener mListener;

  public PhotoListAdapter(ArrayList<Photo> list, Listener listener) {
    // The given list is stored, not copied, so addImages appends to the caller's list object.
    mPhotoList = list;
    mListener = listener;
  }

  public void addImages(ArrayList<Photo> photos) {
    mPhotoList.addAll(photos);
    // Every row is redrawn after an append, not only the newly added range.
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return mPhotoList.size();
  }

  @Override
  public void onBindViewHolder(PhotoListAdapter.ViewHolder holder, int position) {
    holder.bind(mPhotoList.get(position), position);
  }

  @Override
  @NonNull
  public PhotoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_photo_list, parent, false);

    return new ViewHolder(v);
  }

  public interface Listener {
    void OnItemClick(Photo photo);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.photo) ImageView mImageView;
    @BindView(R.id.photo_nonce) ImageView mImagePlaceholder;
    @BindView(R.id.ic_new) ImageView mImageLabelNew;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
    
    public void bind(final Photo item, int position) {
      // When created is null, the "new" badge is hidden, whatever a recycled holder last showed.
      if (item.getCreated() != null) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date();
        // The product is 172,800,000 ms and fits in an int. With now at 10:00 on day 5, the cutoff
        // is 10:00 on day 3. A created value of day 3 parses to midnight, which is not after the
        // cutoff, so there is no badge; day 4 shows the badge.
        Date twoDaysAgo = new Date(now.getTime() - 1000 * 60 * 60 * 24 * 2);

        Date itemDate = null;
        try {
          // On a parse failure itemDate stays null, so the badge is hidden.
          itemDate = format.parse(item.getCreated());
        } catch (ParseException e) {
          e.printStackTrace();
        }

        if (itemDate != null && itemDate.after(twoDaysAgo)) {
          mImageLabelNew.setVisibility(View.VISIBLE);
        } else {
          mImageLabelNew.setVisibility(View.GONE);
        }
      } else {
        mImageLabelNew.setVisibility(View.GONE);
      }

      RequestOptions requestOptions = new RequestOptions()
          .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

      Glide.with(mImageView.getContext())
          .load(item.getThumbnail())
          .listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
              return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
              mImagePlaceholder.setVisibility(View.GONE);
              mImageView.setVisibility(View.VISIBLE);
              return false;
            }
          })
          .apply(requestOptions)
          .into(mImageView);

      // The listener is set again on each bind so that it captures this row's current photo rather
      // than one from an earlier bind of a reused holder.
      mImageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (mListener != null) mListener.OnItemClick(item);
        }
      });
    }
  }
}
