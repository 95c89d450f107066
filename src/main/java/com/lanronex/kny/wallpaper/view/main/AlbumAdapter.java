/*
 * Shows albums in a RecyclerView, one image per row, and narrows the shown list by a text query.
 * The constructor stores the given list as both the full list and the shown list. The Filter from
 * getFilter reads the full list and, in publishResults, swaps the shown list and redraws. Each
 * row's ViewHolder loads a bundled PNG when one matches the album name and the album's featured
 * photo URL otherwise, and it passes taps to the Listener.
 */
package com.lanronex.kny.wallpaper.view.main;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanronex.kny.wallpaper.R;
import com.lanronex.kny.wallpaper.core.model.Album;
import com.lanronex.kny.wallpaper.util.LogDebug;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> implements Filterable {
    private final String TAG = AlbumAdapter.class.getSimpleName();

    public AlbumAdapter(Context context, ArrayList<Album> albums, Listener listener) {
        mContext = context;
        // Both fields point to the same list object, so the shown list is the full list until a
        // filter publishes. The empty lists from the field initialisers are replaced here.
        mAlbumList = albums;
        mAlbumListFiltered = albums;
        mListener = listener;
    }

    private Context mContext;
    private ArrayList<Album> mAlbumList = new ArrayList<>();
    private ArrayList<Album> mAlbumListFiltered = new ArrayList<>();


    public interface Listener {
        public void OnItemClick(Album album);
    }

    private Listener mListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_album, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Any exception while binding, such as a position outside the shown list, is caught and
        // logged instead of escaping to the RecyclerView.
        try {
            holder.bind(mAlbumListFiltered.get(position));
        } catch (Exception e) {
            LogDebug.e(TAG, e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // A null shown list counts as empty instead of throwing.
        if (mAlbumListFiltered != null) return mAlbumListFiltered.size();
        return 0;
    }

    /**
     * Lists the file names directly under the "albums" asset folder on every call and checks for
     * an exact name such as the album name plus ".png". A read failure is printed and treated as
     * absent.
     */
    private boolean isAssetExists(String album) {
        try {
            AssetManager assetManager = mContext.getResources().getAssets();
            List<String> assetNames = Arrays.asList(assetManager.list("albums"));
            if (assetNames.contains(album)) return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Runs on a worker thread: the shown list is swapped only in publishResults.
                String charString = charSequence.toString();
                ArrayList<Album> albumListFiltered;
                // An empty query restores the full list object itself, not a copy.
                if (charString.isEmpty()) {
                    albumListFiltered = mAlbumList;
                } else {
                    ArrayList<Album> filteredList = new ArrayList<>();
                    for (Album it : mAlbumList) {
                        // The query is lowercased and hyphens in the name become spaces. So the
                        // query "Demon S" becomes "demon s", which is found in the name
                        // "demon-slayer" read as "demon slayer".
                        if (it.getName().replaceAll("-", " ").contains(charString.toLowerCase())) {
                            filteredList.add(it);
                        }
                    }
                    albumListFiltered = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = albumListFiltered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because both branches of performFiltering put an ArrayList of
                // albums into values.
                mAlbumListFiltered = (ArrayList<Album>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_album_featured) ImageView imgFeaturedPhoto;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Album album) {
            // The listener is set again on every bind, so a recycled row reports the album it now
            // shows, not the one it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.OnItemClick(album);
                }
            });
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            // Prefer the bundled asset image, fall back to the remote featured photo
            if (isAssetExists(album.getName() + ".png")) {
                LogDebug.i(TAG, "exist_asset " + album.getName() + ".png");
                // This URI points into the same "albums" asset folder that isAssetExists just
                // listed.
                Uri imageUri = Uri.parse("file:///" + "android_asset/albums/" + album.getName() + ".png");

                Glide.with(itemView.getContext()).load(imageUri).apply(options).into(imgFeaturedPhoto);
            } else {
                LogDebug.i(TAG, "not_exist_asset " + album.getName() + ".png");
                Glide.with(itemView.getContext()).load(album.getFeaturedPhotoUrl()).apply(options).into(imgFeaturedPhoto);
            }
        }
    }
}
