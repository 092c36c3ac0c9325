/*
 * Feeds a RecyclerView with nearby mosque cards and keeps them in step with the map markers.
 * setData stores the given list twice: once as the shown list and once as a backup. selectMosque
 * narrows the shown list to one mosque, highlights its marker and turns on direction mode.
 * resetList restores the backup and the marker's normal icon. Binding reads the shown list, the
 * direction flag and the shared selected marker to decide which controls each card shows, and it
 * forwards card and back taps to the MosqueClickListener.
 */
package com.lanronex.qibla.fragment.MosqueScreen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.lanronex.qibla.R;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class YakinCamilerAdapter extends RecyclerView.Adapter<YakinCamilerAdapter.StoreHolder> {

    private final List<Mosque> mosques = new ArrayList<>();
    private final List<Mosque> originalMosques = new ArrayList<>();
    private final MosqueClickListener mClickListener;
    private final Context _context;
    /**
     * This field is static, so every adapter instance shares the highlighted marker. Binding,
     * resetList, selectMosque and the direction button all read it.
     */
    private static Marker selectedMarker;
    /**
     * Set to true only by selectMosque. When true, each card shows the direction button in place
     * of the distance text.
     */
    private boolean isDirectionShow = false;
    private Context _mContext;

    public YakinCamilerAdapter(Context context, MosqueClickListener mClickListener) {
        this._context = context;
        this.mClickListener = mClickListener;
    }

    /**
     * Undoes selectMosque: the full list returns from originalMosques, the highlighted marker gets
     * the normal icon back, and both selection states clear. With nothing selected, it only
     * rebuilds the list.
     */
    public void resetList() {
        mosques.clear();
        mosques.addAll(originalMosques);
        if (selectedMarker != null) {
            selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(Utils.resize(_context, 48,64, R.drawable.cami_map)));
        }
        selectedMarker = null;
        isDirectionShow = false;
        notifyDataSetChanged();
    }

    /**
     * Copies the given list into both lists, so later changes to the caller's list do not reach
     * the adapter. Unlike resetList, it leaves the old marker's icon and isDirectionShow
     * unchanged.
     */
    public void setData(List<Mosque> mosques) {
        this.mosques.clear();
        this.mosques.addAll(mosques);
        this.originalMosques.clear();
        this.originalMosques.addAll(mosques);
        selectedMarker = null;
        notifyDataSetChanged();
    }

    /**
     * Shows only the given mosque and highlights its marker, which must be non-null. The new
     * marker is set active first. The previous marker is reset only when it is a different marker,
     * so selecting the same marker twice keeps it active.
     */
    public void selectMosque(Mosque mosque, Marker marker) {
        this.mosques.clear();
        this.mosques.add(mosque);
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(Utils.resize(_context, 48,64, R.drawable.cami_map_active)));
        // the previously selected marker goes back to the normal icon
        if (selectedMarker != null && selectedMarker != marker) {
            selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(Utils.resize(_context, 48,64, R.drawable.cami_map)));
        }
        isDirectionShow = true;
        selectedMarker = marker;
        notifyDataSetChanged();
    }

    @Override
    public StoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreHolder(LayoutInflater.from(_context).inflate(R.layout.list_item_yakincamiler, parent, false));
    }

    @Override
    public void onBindViewHolder(final StoreHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Taken from the bound view and later used by the click handlers below to reach the
        // analytics helper.
        this._mContext = holder.txtTitle.getContext();
        final Mosque mosque = getItem(position);

        if (mosque == null) {
            return;
        }

        String title = mosque.getName();
        holder.txtTitle.setText(title);
        // The distance is formatted by YakinCamilerFragment.distanceValue and combined with the
        // mosque's unit through a string resource.
        holder.txtDistance.setText(_context.getString(R.string.neary_by_mosque_distance, YakinCamilerFragment.distanceValue(mosque.getDistance()), mosque.getUnit()));
        if (isDirectionShow) {
            holder.btnDirection.setVisibility(View.VISIBLE);
            holder.txtDistance.setVisibility(View.INVISIBLE);
        } else {
            holder.btnDirection.setVisibility(View.GONE);
            holder.txtDistance.setVisibility(View.VISIBLE);
        }
        // The back button shows whenever a marker is selected. After selectMosque, that is the
        // single remaining card.
        if (selectedMarker != null) {
            holder.backBtn.setVisibility(View.VISIBLE);
        } else {
            holder.backBtn.setVisibility(View.GONE);
        }


        String adressValue = mosque.getVicinity();

        // A null or empty vicinity hides the address row instead of leaving a blank line.
        if (!TextUtils.isEmpty(adressValue)) {
            holder.txtAddress.setVisibility(View.VISIBLE);
            holder.txtAddress.setText(adressValue);
        } else {
            holder.txtAddress.setVisibility(View.GONE);
        }
        // The selected marker is read when the button is tapped, not when the card is bound. Its
        // latitude and longitude become the daddr destination of a maps URL opened with a view
        // intent.
        holder.btnDirection.setOnClickListener(v -> {
            if (selectedMarker != null) {
                double latitude = selectedMarker.getPosition().latitude;
                double longitude = selectedMarker.getPosition().longitude;
                Intent direct = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + latitude + "," + longitude));
                v.getContext().startActivity(direct);

                //google analytics
                Bundle bundle = new Bundle();
                bundle.putString("mosque_direction_icon", "click");
                GoogleAnalyticsHelper.getInstance(_mContext).sendFirebaseEvent("find_mosque",
                        bundle);
            }
        });
        // Tapping a card passes that mosque's marker to the listener, then logs one classic
        // analytics event and one Firebase event.
        holder.mosqueLayout.setOnClickListener(v -> {
            mClickListener.onMosqueClick(mosque.getMarker());
            GoogleAnalyticsHelper.getInstance(_mContext).sendEvent("Nearby Mosque", "Card", "Click");
            //google analytics
            Bundle bundle = new Bundle();
            bundle.putString("mosque_name_click", "click");
            GoogleAnalyticsHelper.getInstance(_mContext).sendFirebaseEvent("find_mosque",
                    bundle);
        });

        // The back tap only notifies the listener; restoring the list is left to whatever the
        // listener calls.
        holder.backBtn.setOnClickListener(v -> {
            mClickListener.onBackClick();
            GoogleAnalyticsHelper.getInstance(_mContext).sendEvent("Nearby Mosque", "Back PaywallButton", "Click");
            //google analytics
            Bundle bundle = new Bundle();
            bundle.putString("back_button", "click");
            GoogleAnalyticsHelper.getInstance(_mContext).sendFirebaseEvent("find_mosque",
                    bundle);
        });

    }

    @Override
    public int getItemCount() {
        return mosques.size();
    }

    /**
     * Returns null for a negative position, which makes onBindViewHolder skip the row. A position
     * at or past the list size still throws from List.get.
     */
    @Nullable
    public Mosque getItem(int position) {
        if (position < 0)
            return null;
        return mosques.get(position);
    }

    /**
     * Looks up each card's views once, when the holder is created, so binding does not search the
     * layout again.
     */
    final static class StoreHolder extends RecyclerView.ViewHolder {
        private final View container;
        TextView txtTitle;
        TextView txtDistance;
        ImageView btnDirection;
        TextView txtAddress;
        ImageView backBtn;
        LinearLayout nearbycontainer;
        LinearLayout mosqueLayout;

        StoreHolder(final View itemView) {
            super(itemView);
            this.container = itemView;
            mosqueLayout = container.findViewById(R.id.mosque_layout);
            backBtn = container.findViewById(R.id.back_btn);
            txtTitle = container.findViewById(R.id.txtTitle);
            txtAddress = container.findViewById(R.id.txtAddress);
            txtDistance = container.findViewById(R.id.txtDistance);
            btnDirection = container.findViewById(R.id.btnDirection);
        }
    }
}
