/*
 * Binds Esma entries to cards in one of two modes chosen by showStatus. In ESMA mode a card tap
 * triggers the hidden dhikr icon's click and reports the entry id to a static EsmaCardListener.
 * One card can be highlighted once the selected index and delay set from outside match. In the
 * other mode a tap opens a detail screen. The dhikr icon's handler opens a bottom sheet with dhikr
 * and share actions, unless the mode is PRAYER, in which case it hides the Arabic text.
 */
package com.lanronex.qibla.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.model.Esma;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.fragment.DhikrScreen.DhikrListFragment;
import com.lanronex.qibla.fragment.EsmaPrayerScreen.DetailScreenFragment;
import com.lanronex.qibla.fragment.EsmaPrayerScreen.EsmaScreenFragment;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.LanguageHelper;
import com.lanronex.qibla.listeners.EsmaCardListener;
import com.lanronex.qibla.utils.Utils;

import java.util.ArrayList;

public class EsmaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String DHIKR_COUNT = "esma_count";
    public static final String DHIKR_ARABIC = "esma_arabic";
    public static final String DHIKR_CONTENT = "esma_content";
    public static final String DHIKR_TITLE = "esma_title";
    /**
     * Static, so one listener is shared by every EsmaAdapter instance and stays set until it is
     * replaced.
     */
    public static EsmaCardListener _esmaCardListener;
    private String TAG = "Esma Adapter";
    private ArrayList<Esma> _mEsma;
    /**
     * Index of the card to highlight, read only during bind, so a change shows once the affected
     * rows are rebound.
     */
    private int _selectedItem = 0;
    private int _clickCard = 0;
    /**
     * Compared with 11320 during bind; the selected card is highlighted only when this value is
     * 11320 or more.
     */
    private int _currentDelay = 0;
    /**
     * Compared with EsmaScreenFragment.ESMA and EsmaScreenFragment.PRAYER to pick the click
     * behavior and which texts show.
     */
    private int _showStatus;
    private GoogleAnalyticsHelper _mGoogleAnalyticsHelper;

    public EsmaAdapter(ArrayList<Esma> esmaList, int showStatus, GoogleAnalyticsHelper mGoogleAnalyticsHelper) {
        this._mEsma = esmaList;
        this._showStatus = showStatus;
        this._mGoogleAnalyticsHelper = mGoogleAnalyticsHelper;
    }

    public static void esmaCardListener(EsmaCardListener esmaCardListener) {
        _esmaCardListener = esmaCardListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_esma_prayer_card_view, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {

        final ViewHolder holder = ((ViewHolder) viewHolder);
        final Context context = holder.esmaListView.getContext();
        final Esma esma = _mEsma.get(position);

        // Hidden but still clickable, because performClick on the card runs its listener whatever
        // its visibility.
        holder.dhikr.setVisibility(View.INVISIBLE);
        holder.title.setText(_mEsma.get(position).title);

        if (_showStatus == EsmaScreenFragment.ESMA) {
            // For current languages whose code contains "ar" or "fa" the content line is removed,
            // leaving the title and Arabic text.
            if (LanguageHelper.getInstance(context).getCurrentLanguage().contains("ar") || LanguageHelper.getInstance(context).getCurrentLanguage().contains("fa")) {
                holder.content.setVisibility(View.GONE);
            }

            // Both conditions are needed: with selected item 2 and delay 12000 only position 2
            // gets the focus color, and with delay 5000 every card keeps the outlined background.
            if (_selectedItem == position && _currentDelay >= 11320) {
                holder.prayerCardView.setBackgroundColor(context.getResources().getColor(R.color.focus_card_color));
            } else {
                holder.prayerCardView.setBackground(ContextCompat.getDrawable(context, R.drawable.general_whitecard_line));
            }

            holder.prayerCardView.setOnClickListener(v -> {
                // Routes the card tap through the dhikr icon's handler, which in this mode opens
                // the bottom sheet unless showStatus also equals PRAYER.
                holder.dhikr.performClick();
                // Records the entry id rather than the list position, and passes that id to the
                // shared listener.
                _clickCard = esma.id;
                if (_esmaCardListener != null) {
                    _esmaCardListener.clickCard(_clickCard);
                }
            });
        } else {
            holder.prayerCardView.setClickable(true);
            holder.title.setText(String.valueOf(_mEsma.get(position).title));
            holder.content.setVisibility(View.GONE);
            holder.prayerCardView.setOnClickListener(v -> {
                // The detail screen is keyed by entry id, and the tag includes the id, for example
                // "PrayDetail 7".
                MainActivity.switchScreen(DetailScreenFragment.newInstance(_mEsma.get(position).id), "PrayDetail " + _mEsma.get(position).id, AdTriggerType.INTERSTITIAL_ENABLED);

                if (_mGoogleAnalyticsHelper != null) {
                    // The analytics label joins the title with the current language in brackets.
                    _mGoogleAnalyticsHelper.sendEvent("Duas", "Detail", _mEsma.get(position).title + " (" + LanguageHelper.getInstance(context).getCurrentLanguage() + ")");
                }
            });
        }

        // Content goes through Utils.capitalize before display; in ESMA mode it may still be
        // hidden by the language check above.
        holder.content.setText(Utils.capitalize(_mEsma.get(position).content));
        holder.arabic.setText(_mEsma.get(position).arabic);


        holder.dhikr.setOnClickListener(v -> {
            // The sheet is built fresh on every tap; in PRAYER mode the tap only hides the Arabic
            // text, and the next bind does not set it visible again.
            if (_showStatus != EsmaScreenFragment.PRAYER)
                new BottomSheetBuilder(context, R.style.AppTheme_BottomSheetDialog)
                        .setMode(BottomSheetBuilder.MODE_LIST)
                        .setMenu(R.menu.menu_esma)
                        .setIconTintColor(context.getResources().getColor(R.color.light_black))
                        .setItemClickListener(item -> {
                            switch (item.getItemId()) {
                                case R.id.esma_dhikr:
                                    if (_mGoogleAnalyticsHelper != null) {
                                        _mGoogleAnalyticsHelper.sendEvent("99 Names", "Dhikr", String.valueOf(_mEsma.get(position).title));
                                    }
                                    // Adds the dhikr screen on top of the current one, passing the
                                    // entry's title, content and Arabic text with a fixed 33.
                                    MainActivity.addScreen(DhikrListFragment.newInstance(_mEsma.get(position).title, 33, _mEsma.get(position).content, _mEsma.get(position).arabic), "DHIKR_DETAIL", AdTriggerType.INTERSTITIAL_ENABLED);
                                    break;
                                case R.id.esma_share:
                                    // The title is shared, followed by " - " and the content when
                                    // the content is not null.
                                    String content = _mEsma.get(position).title + (_mEsma.get(position).content == null ? "" : " - " + _mEsma.get(position).content);
                                    if (_mGoogleAnalyticsHelper != null) {
                                        _mGoogleAnalyticsHelper.sendEvent("99 Names", "Share", String.valueOf(_mEsma.get(position).title));
                                    }
                                    // The composed text goes to Utils.shareText as plain text.
                                    Utils.shareText(context, "text/plain", content);
                                    break;
                            }
                        }).createDialog().show();
            else
                holder.arabic.setVisibility(View.GONE);
        });
    }

    @Override
    public int getItemCount() {
        return _mEsma.size();
    }

    /**
     * Takes effect on the next bind of the affected rows; this method does not notify the adapter.
     */
    public void setSelectedItem(int _selectedItem) {
        this._selectedItem = _selectedItem;
    }

    /**
     * Like setSelectedItem, it only stores the value, and the change shows when rows rebind.
     */
    public void currentDelay(int currentDelay) {
        this._currentDelay = currentDelay;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title, content;
        public ImageView dhikr;
        public TextView arabic;
        RelativeLayout esmaListView;
        LinearLayout prayerCardView;

        ViewHolder(View view) {
            super(view);
            esmaListView = (RelativeLayout) view.findViewById(R.id.esmaListView);
            title = view.findViewById(R.id.esmaTitle);
            content = (TextView) view.findViewById(R.id.esmaContent);
            dhikr = (ImageView) view.findViewById(R.id.esmaDhikr);
            arabic = (TextView) view.findViewById(R.id.esmaArabic);
            prayerCardView = (LinearLayout) view.findViewById(R.id.prayerCardView);

        }

        public RelativeLayout getEsmaListView() {
            return esmaListView;
        }

        public LinearLayout getPrayerCardView() {
            return prayerCardView;
        }

        public TextView getTitle() {
            return title;
        }

        public TextView getContent() {
            return content;
        }

        public ImageView getDhikr() {
            return dhikr;
        }

        public TextView getArabic() {
            return arabic;
        }
    }
}
