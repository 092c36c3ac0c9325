/*
 * Lists place search results by their display_name. Tapping a row while
 * ListenerHelper.placesClickListener is set swaps the name for a loading spinner, stores
 * LOCATION_MANUEL as true in AppSettings and passes the tapped Places item to that listener. Every
 * bind resets the row to name visible and spinner hidden, so a recycled row does not keep a
 * loading state.
 */
package com.lanronex.qibla.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanronex.qibla.R;
import com.lanronex.qibla.data.model.Places;
import com.lanronex.qibla.databinding.ListSearchPlacesBinding;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.ListenerHelper;

import java.util.List;

public class PlacesAdapter extends RecyclerView.Adapter<PlacesAdapter.ViewHolder>
{
    private List<Places> _places;
    /**
     * Context taken from the row during binding, used by the click handler to reach AppSettings.
     */
    private Context _context;

    public PlacesAdapter(List<Places> places)
    {
        _places = places;
    }

    @NonNull
    @Override
    public PlacesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_search_places, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position)
    {
        _context = holder.placesContainer.getContext();
        holder.placesName.setText(String.valueOf(_places.get(position).display_name));
        // The row is reset to its idle state, because a recycled holder may still show the spinner
        // from an earlier tap.
        holder.placesName.setVisibility(View.VISIBLE);
        holder.loadingSpinner.setVisibility(View.GONE);

        // set onclick listener
        holder.placesContainer.setOnClickListener(v -> {
            // check for click listener
            if (ListenerHelper.placesClickListener != null)
            {
                // The spinner replaces the name only when a listener exists; otherwise the tap
                // does nothing.
                holder.loadingSpinner.setVisibility(View.VISIBLE);
                holder.placesName.setVisibility(View.GONE);

                // The manual-location flag is stored before the listener runs, so the listener
                // already sees it.
                AppSettings.getInstance(_context).set("LOCATION_MANUEL", true);
                // position is the value captured at bind time and picks the item handed to the
                // listener.
                ListenerHelper.placesClickListener.onPlacesClick(_places.get(position));
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return _places.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView placesName;
        RelativeLayout placesContainer;
        ProgressBar loadingSpinner;

        ViewHolder(@NonNull View itemView)
        {
            super(itemView);

            ListSearchPlacesBinding.bind(itemView);
            placesName = itemView.findViewById(R.id.placesName);
            placesContainer = itemView.findViewById(R.id.placesContainer);
            loadingSpinner = itemView.findViewById(R.id.loadingSpinner);
        }
    }
}
