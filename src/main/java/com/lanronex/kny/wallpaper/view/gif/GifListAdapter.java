/*
 * Feeds a RecyclerView of animated GIF thumbnails. Each row loads its thumbnail as a GIF with
 * Glide, shows a "new" badge for recent items, and reports taps to a Listener. addImages appends
 * to the list given at construction and then asks for a full rebind. Holders bind their views
 * through ButterKnife when they are built. bind sets the badge's visibility on every path, because
 * a holder is reused for different items.
 */
package com.lanronex.kny.wallpaper.view.gif;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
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

public class GifListAdapter extends RecyclerView.Adapter < GifListAdapter.ViewHolder > {

    private final String TAG = GifListAdapter.class.getSimpleName();
    private ArrayList < Photo > mPhotoList = new ArrayList <>();
    private Listener mListener;

    public interface Listener {
        void OnItemClick(Photo photo);
    }

    /**
     * The list is kept by reference, not copied, so addImages later adds to that same list.
     */
    public GifListAdapter(ArrayList < Photo > list, Listener listener) {
        this.mPhotoList = list;
        this.mListener = listener;
    }

    public void addImages(ArrayList < Photo > list) {
        mPhotoList.addAll(list);
        // notifyDataSetChanged rebinds every visible row, not just the appended range.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mPhotoList.size();
    }

    @Override
    public void onBindViewHolder(GifListAdapter.ViewHolder holder, int position) {
        holder.bind(mPhotoList.get(position), position);
    }

    @NonNull
    @Override
    public GifListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_photo_list, parent, false);

        return new GifListAdapter.ViewHolder(view);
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

        public void bind(final Photo item, int position) {

            // When created is null, the badge is hidden.
            if (item.getCreated() != null) {
                // created is parsed as a yyyy-MM-dd date at local midnight. A parse failure only
                // prints the stack trace and leaves dateCreated null, which hides the badge.
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date time = new Date();
                // 2*24*3600*1000 = 172,800,000 ms, which fits in an int. Example: if it is now
                // 10:00 on day D, the cutoff is 10:00 on day D-2. A created date of D-1 parses to
                // midnight after the cutoff and shows the badge; D-2 parses to midnight before it
                // and hides the badge.
                Date dateBefore2Day = new Date(time.getTime() - 2 * 24 * 3600 * 1000);
                Date dateCreated = null;
                try {
                    dateCreated = inputFormat.parse(item.getCreated());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (dateCreated != null && dateCreated.after(dateBefore2Day)) {
                    mImageLabelNew.setVisibility(View.VISIBLE);
                } else {
                    mImageLabelNew.setVisibility(View.GONE);
                }
            } else {
                mImageLabelNew.setVisibility(View.GONE);
            }

            // With AUTOMATIC, Glide picks the disk caching to use from the source of the data.
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

            // asGif makes the request decode to a GifDrawable, which matches the listener's type.
            // The placeholder is hidden and the image shown only on success. Returning false lets
            // Glide still set the drawable; after a failure the placeholder stays in place.
            Glide.with(mImageView.getContext())
                    .asGif()
                    .load(item.getThumbnail())
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            mImagePlaceholder.setVisibility(View.GONE);
                            mImageView.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .apply(options)
                    .into(mImageView);

            // The click listener is replaced on every bind, so it reports the item now bound to
            // this holder and not one from an earlier position.
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.OnItemClick(item);
                    }
                }
            });
        }
    }

}
