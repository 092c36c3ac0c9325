/*
 * Binds a list of Wallpaper items into image rows for a RecyclerView and loads each image with
 * Picasso. A lock icon appears on premium wallpapers while the adapter is not in premium mode. A
 * row click goes to MessageEditor's static EditorClickListener, which decides what the selection
 * does.
 */
package com.lanronex.qibla.messageeditor.data.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanronex.qibla.messageeditor.MessageEditor;
import com.lanronex.qibla.messageeditor.R;
import com.lanronex.qibla.messageeditor.data.model.Wallpaper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {

    private final List<Wallpaper> wallpapers;
    /**
     * Defaults to false, so premium items show the lock until setPremium(true). setPremium does
     * not notify the adapter, so rows already bound change only on their next bind.
     */
    private boolean isPremium;


    public WallpaperAdapter(List<Wallpaper> wallpapers) {
        this.wallpapers = wallpapers;
    }

    public void setPremium(boolean premium) {
        this.isPremium = premium;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_wallpaper, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {


        holder.wallpaper = wallpapers.get(position);

        // Both branches set visibility because holders are recycled. For example, a premium item
        // with isPremium false gets VISIBLE, and the next plain item bound to that holder must get
        // GONE.
        if(holder.wallpaper.isPremium() && !isPremium){
            holder.lockIcon.setVisibility(View.VISIBLE);
        }else{
            holder.lockIcon.setVisibility(View.GONE);
        }

        Picasso.get().load(holder.wallpaper.getUrl())
                .fit()
                .placeholder(R.drawable.placeholder_image)
                .centerInside()
                .into(holder.image);

        holder.mView.setOnClickListener(v -> {

            if (MessageEditor.mEditorClickListener != null) {
                MessageEditor.mEditorClickListener.changeWallpaper(holder.wallpaper);
            }

        });

    }


    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        ImageView image, lockIcon;
        Wallpaper wallpaper;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            image = view.findViewById(R.id.image);
            lockIcon = view.findViewById(R.id.lockIcon);
        }
    }
}
