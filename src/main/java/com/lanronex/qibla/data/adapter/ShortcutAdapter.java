/*
 * Renders shortcut tiles with an icon, a shortened title and a click action. The icon comes from a
 * URL through Picasso when one is set, otherwise from a drawable resource. A click goes to the
 * shortcut's own listener when it has one, else to one static ShortcutListener shared by all
 * instances. Indicator items show an animated progress ring until the "SHORT_HALAL_BOOKING"
 * setting has been stored.
 */
package com.lanronex.qibla.data.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanronex.qibla.R;
import com.lanronex.qibla.data.model.Shortcut;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.listeners.ShortcutListener;
import com.lanronex.qibla.utils.Utils;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShortcutAdapter extends RecyclerView.Adapter<ShortcutAdapter.ViewHolder> {
    private final String TAG = "ShortcutAdapter";
    private final List<Shortcut> _mShortcutList;
    /**
     * Static, so one callback serves every instance; while it is null, taps on tiles without their
     * own listener do nothing.
     */
    private static ShortcutListener mShortcutListener;
    private Context context;

    public ShortcutAdapter(List<Shortcut> mShortcutList) {
        this._mShortcutList = mShortcutList;
    }

    /**
     * Replaces the shared callback for all adapters; call it before tiles are tapped.
     */
    public static void shortcutListener(ShortcutListener callback) {
        mShortcutListener = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_shortcut, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        context = holder.shortcutContainer.getContext();

        final Shortcut shortcutData = _mShortcutList.get(position);

        // Margins are reset first because holders are reused. The first tile then gets a 5dp right
        // margin and the last a 5dp left margin; in a one-item list both checks match and the
        // last-item call runs second.
        Utils.setMargins(holder.shortcutContainer, 0, 0, 0, 0);
        if (position == 0) {
            Utils.setMargins(holder.shortcutContainer, 0, 0, Utils.dp(context, 5), 0);
        }

        if (position == (_mShortcutList.size() - 1)) {
            Utils.setMargins(holder.shortcutContainer, Utils.dp(context, 5), 0, 0, 0);
        }

        // A URL takes precedence over the resource icon, and pre_load stands in while loading and
        // on failure.
        if (shortcutData.getIconUrl() != null) {
            Picasso.get().load(shortcutData.getIconUrl())
                    .placeholder(R.drawable.pre_load)
                    .error(R.drawable.pre_load)
                    .into(holder.shortcutCover);
        } else {
            // Cancels any pending Picasso load on this reused ImageView so that a late result
            // cannot replace the resource icon.
            Picasso.get().cancelRequest(holder.shortcutCover);
            holder.shortcutCover.setImageResource(shortcutData.getShortcutCover());
        }

        // The title is capitalised, then cut to 16 by Utils.ellipsize.
        holder.shortcutTitle.setText(Utils.ellipsize((Utils.capitalize(shortcutData.getShortcutTitle())), 16));
        // The tag carries the shortcut ID, which the fallback click handler passes on through
        // view.getTag().
        holder.shortcutContainer.setTag(shortcutData.getShortcutID());

        // Non-indicator tiles hide the ring; indicator tiles keep whatever visibility the view
        // already had unless the block below shows it.
        if (!shortcutData.isIndicator()) {
            holder.progressBar.setVisibility(View.GONE);
        }
        // Show the progress indicator once, until the flag is stored
        if (AppSettings.getInstance(context).getInt("SHORT_HALAL_BOOKING", -1) == -1) {
            // Animates the ring to 50 over 3000 ms, while a 1000 ms timer stores the flag, so
            // binds after that skip this block. On finish it leaves indeterminate mode and sets
            // the progress back to 0.
            if (_mShortcutList.get(position).isIndicator()) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgressWithAnimation(50f, 3000L);
                new CountDownTimer(1000, 1000) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        AppSettings.getInstance(context).set("SHORT_HALAL_BOOKING", 1);

                        holder.progressBar.setIndeterminateMode(false);
                        holder.progressBar.setProgress(0);


                    }
                }.start();

            }
        }

        if (shortcutData.getOnClickListener() != null) {
            holder.shortcutContainer.setOnClickListener(shortcutData.getOnClickListener());
        } else {
            // The position is captured when the row is bound and passed to the listener with the
            // tile's ID tag.
            holder.shortcutContainer.setOnClickListener(view ->
            {
                if (mShortcutListener != null)
                    mShortcutListener.clickItem(position, view.getTag());
            });
        }
    }

    @Override
    public int getItemCount() {
        return _mShortcutList.size();
    }

    /**
     * Collapses a row by hiding it and zeroing its size and all four margins, so it takes no space
     * in the list.
     */
    private void removeItem(View view) {
        final RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) view.getLayoutParams();
        view.setVisibility(View.GONE);
        param.height = 0;
        param.width = 0;
        param.topMargin = 0;
        param.leftMargin = 0;
        param.rightMargin = 0;
        param.bottomMargin = 0;
        view.setLayoutParams(param);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView shortcutCover;
        TextView shortcutTitle;
        LinearLayout shortcutContainer;
        CircularProgressBar progressBar;

        ViewHolder(View v) {
            super(v);
            shortcutCover = (ImageView) v.findViewById(R.id.shortcutCover);
            shortcutTitle = (TextView) v.findViewById(R.id.shortcutTitle);
            shortcutContainer = (LinearLayout) v.findViewById(R.id.shortcutContainer);
            progressBar = (CircularProgressBar) v.findViewById(R.id.progressBar);
        }
    }
}
