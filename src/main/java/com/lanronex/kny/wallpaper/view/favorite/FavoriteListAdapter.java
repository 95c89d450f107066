/*
 * Adapts a growing list of favourite photos to grid cells. Each cell loads its thumbnail with
 * Glide, as an animated GIF for the trlive album and as a plain drawable for any other, and shows
 * the image in place of its placeholder once loading succeeds. The list starts as the one passed
 * to the constructor and grows through addImages. A tap on a cell's image goes to the Listener
 * with that cell's Photo.
 */
package com.lanronex.kny.wallpaper.view.favorite;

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
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lanronex.kny.wallpaper.R;
import com.lanronex.kny.wallpaper.core.model.Photo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class FavoriteListAdapter extends RecyclerView.Adapter<FavoriteListAdapter.ViewHolder> {

    private final String TAG = FavoriteListAdapter.class.getSimpleName();
    private Listener mListener;
    /**
     * The constructor replaces this empty list with its argument, so the adapter works on the
     * caller's list object and addImages appends to it.
     */
    private ArrayList<Photo> mPhotoList = new ArrayList<>();

    public void addImages(final ArrayList<Photo> items) {
        mPhotoList.addAll(items);
        // notifyDataSetChanged rebinds every visible row, even when items is empty.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mPhotoList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteListAdapter.ViewHolder holder, final int position) {
        // position indexes mPhotoList directly, so it must stay below getItemCount.
        Photo item = mPhotoList.get(position);
        holder.bind(item, position);
    }

    @NonNull
    @Override
    public FavoriteListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // Inflated against the parent to get its layout params but not attached, because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_photo_list, viewGroup, false);
        return new FavoriteListAdapter.ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.photo)
        ImageView mImageView;
        @BindView(R.id.photo_nonce)
        ImageView mImagePlaceholder;
        @BindView(R.id.ic_new)
        ImageView mImageLabelNew;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Photo item, int pos) {
            // Whenever a created date exists, the new label is hidden, whether or not the date
            // parses, and a ParseException is only printed. With no date, the label keeps the
            // visibility it already had, which for a reused holder comes from the previous item.
            if (item.getCreated() != null) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date now = new Date();
                Date before = new Date(now.getTime() - TimeUnit.DAYS.toMillis(2));

                try {
                    dateFormat.parse(item.getCreated());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mImageLabelNew.setVisibility(View.GONE);
            }

            // AUTOMATIC lets Glide choose whether to cache source data or transformed data on disk
            // for the thumbnail.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            // asGif decodes the thumbnail as an animated GifDrawable, which is why this branch
            // needs its own GifDrawable listener.
            if ("trlive".equals(item.getAlbum())) {
                Glide.with(mImageView.getContext())
                        .asGif()
                        .load(item.getThumbnail())
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                // Returning false lets Glide handle the failure in its usual way.
                                // mImagePlaceholder stays visible because only onResourceReady
                                // hides it.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Mark as successfully loaded image
                                mImagePlaceholder.setVisibility(View.GONE);
                                // Returning false lets Glide put the resource into mImageView
                                // itself.
                                mImageView.setVisibility(View.VISIBLE);
                                return false;
                            }
                        })
                        .apply(options)
                        .into(mImageView);
            } else {
                Glide.with(mImageView.getContext())
                        .load(item.getThumbnail())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Mark as successfully loaded image
                                mImagePlaceholder.setVisibility(View.GONE);
                                mImageView.setVisibility(View.VISIBLE);
                                return false;
                            }
                        })
                        .apply(options)
                        .into(mImageView);
            }

            // A new listener is set on each bind, so a click reports the item shown now rather
            // than one from an earlier bind of a reused holder. With no listener set, the tap does
            // nothing.
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.OnItemClick(item);
                    }
                }
            });
        }
    }

    /**
     * items becomes the adapter's backing list without a copy, and l receives every item tap.
     */
    public FavoriteListAdapter(final ArrayList<Photo> items, final Listener l) {
        mPhotoList = items;
        mListener = l;
    }

    public interface Listener {
        void OnItemClick(final Photo item);
    }
}
