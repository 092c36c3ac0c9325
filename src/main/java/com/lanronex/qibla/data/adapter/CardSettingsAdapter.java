/*
 * Shows one switch row per card setting and saves each toggle to AppSettings. The row label is a
 * string resource looked up from the card's tag. The switch starts checked when the model's active
 * flag is 1. Each change writes 1 or 0 under the same tag and sends an analytics event, so the tag
 * string ties the label, the stored setting and the event together.
 */
package com.lanronex.qibla.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanronex.qibla.R;
import com.lanronex.qibla.data.model.CardSettings;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.utils.Utils;

import java.util.List;

public class CardSettingsAdapter extends RecyclerView.Adapter<CardSettingsAdapter.ViewHolder> {
    /**
     * Backing list, held by reference and read by position on every bind and every switch change.
     */
    private List<CardSettings> _hiddenCardManagerModelList;
    private String TAG = "CardSettingsAdapter";
    /**
     * Refreshed on each bind; the switch listener reads this field when it fires, so it uses
     * whichever context the most recent bind stored.
     */
    private Context _context;

    public CardSettingsAdapter(List<CardSettings> model) {
        this._hiddenCardManagerModelList = model;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_hidden_card_manager, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        this._context = viewHolder.cardContainer.getContext();
        // The tag is upper-cased before the lookup, so a tag "qibla" resolves the resource named
        // "QIBLA".
        viewHolder.cardTitle.setText(Utils.getResourceValue(_context, _hiddenCardManagerModelList.get(position).getCardTag().toUpperCase()));
        // Only an active value of exactly 1 turns the switch on; 0 or any other number leaves it
        // off.
        final boolean status = ((_hiddenCardManagerModelList.get(position).getIsActive() == 1) ? true : false);
        // Detach the listener of a recycled holder so setChecked does not save a setting for its old position
        viewHolder.cardSwitch.setOnCheckedChangeListener(null);
        viewHolder.cardSwitch.setChecked(status);
        // The listener captures position at bind time and re-reads the list at that index when the
        // user toggles.
        viewHolder.cardSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings appSettings = AppSettings.getInstance(_context);
                // Stores the new state under the card's tag, for example tag "qibla" turned off
                // stores 0.
                appSettings.set(_hiddenCardManagerModelList.get(position).getCardTag(), isChecked ? 1 : 0);
                GoogleAnalyticsHelper.getInstance(_context).sendEvent("Card Settings Screen", _hiddenCardManagerModelList.get(position).getCardTag(), String.valueOf(isChecked ? 1 : 0));
            }
        });
    }

    @Override
    public int getItemCount() {
        return _hiddenCardManagerModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView cardTitle;
        SwitchCompat cardSwitch;
        RelativeLayout cardContainer;

        ViewHolder(View v) {
            super(v);
            cardTitle = (TextView) v.findViewById(R.id.cardTitle);
            cardSwitch = (SwitchCompat) v.findViewById(R.id.cardSwitch);
            cardContainer = (RelativeLayout) v.findViewById(R.id.cardContainer);
        }

    }
}
