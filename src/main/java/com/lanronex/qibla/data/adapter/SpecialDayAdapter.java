/*
 * Shows a list of Event cards, each with the event's localized name, its Hijri date, the Gregorian
 * date and the weekday. Events that start before a from date are collapsed to zero height. The
 * from date comes from setFromDate or, when unset, from today's date on first bind. Each field is
 * filled in its own try block, so a failure shows "n/a" only in that field.
 */
package com.lanronex.qibla.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.eltohamy.materialhijricalendarview.CalendarDay;
import com.lanronex.qibla.R;
import com.lanronex.qibla.data.model.Event;
import com.lanronex.qibla.helper.DateHijriHelper;
import com.lanronex.qibla.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SpecialDayAdapter extends RecyclerView.Adapter<SpecialDayAdapter.ViewHolder> {
    private String TAG = "SpecialDay Adapter";
    private Context context;
    private List<Event> model;
    /**
     * 0 means unset; the first bind then replaces it with the current day from CalendarDay.
     */
    private Long _fromDateMillis = 0L;

    public SpecialDayAdapter(Context context, List<Event> model) {
        this.model = model;
        this.context = context;


    }

    /**
     * Takes effect only on rows bound afterwards, so the caller has to notify the adapter. Passing
     * 0 makes the next bind use today again.
     */
    public void setFromDate(Long fromDateMillis) {
        this._fromDateMillis = fromDateMillis;
    }

    @Override
    public SpecialDayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recylerview, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(SpecialDayAdapter.ViewHolder holder, final int position) {
        context = holder.cardView.getContext();
        Event event = model.get(position);
        // Restores the height taken in the ViewHolder constructor and makes the row visible,
        // because a reused row may have been collapsed by the filter below.
        holder.rootView.getLayoutParams().height = holder.rootHeight;
        holder.rootView.setVisibility(View.VISIBLE);


        try {

            // Writing the fallback back into the field fixes "today" at the first bind for all
            // later rows.
            if (_fromDateMillis == 0) _fromDateMillis = CalendarDay.today().getDate().getTime();

            // Hide events that start before the from date
            if (event.getStartDateLong() < _fromDateMillis) {
                // Setting the height to 0 and GONE together keeps the hidden row from taking
                // space; return skips the field binding.
                holder.rootView.getLayoutParams().height = 0;
                holder.rootView.setVisibility(View.GONE);
                return;
            }

        } catch (Exception e) {

        }


        try {


            // toLowerCase() uses the default locale, which turns 'I' into the dotless 'ı' in
            // Turkish, so that letter is mapped back to 'i' before the key is looked up as a
            // resource.
            holder.monthName.setText(keyToString(event.getEventKey().toLowerCase().replace("ı", "i")));

        } catch (Exception e) {
            holder.monthName.setText("n/a");
        }

        try {

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(event.getStartDate());

            // Writes the static DateHijriHelper.MONTHS on every bind, so the Hijri formatter uses
            // this context's localized month names.
            DateHijriHelper.MONTHS = context.getResources().getStringArray(R.array.month_names);
            String hd = String.valueOf(DateHijriHelper.getSimpleDate(calendar));
            holder.hijriName.setText(hd);

        } catch (Exception e) {
            holder.hijriName.setText("n/a");

        }

        try {

            // Day without padding, full month name and four-digit year, in the device's default
            // locale.
            SimpleDateFormat df = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());
            String d = df.format(event.getStartDate());
            holder.monthDate.setText(d);

        } catch (Exception e) {
            holder.monthDate.setText("n/a");

        }

        try {
            // "EEEE" gives the full weekday name in the default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.getDefault());
            String d = sdf.format(event.getStartDate());
            holder.dayName.setText(d);
        } catch (Exception e) {
            holder.dayName.setText("n/a");

        }
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    /**
     * Resolves a lowercased event key into display text through Utils.getResourceValue.
     */
    private String keyToString(String keyName) {
        return Utils.getResourceValue(context, keyName);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView monthName;

        TextView monthDate;
        TextView hijriName;
        TextView dayName;
        LinearLayout rootView;
        RelativeLayout cardView;
        /**
         * The row's height as inflated, kept so that onBindViewHolder can undo the collapse to 0.
         */
        int rootHeight;

        public ViewHolder(View v) {
            super(v);
            rootView = (LinearLayout) v.findViewById(R.id.rootView);
            rootHeight = rootView.getLayoutParams().height;
            cardView = (RelativeLayout) v.findViewById(R.id.card_view);
            monthName = (TextView) v.findViewById(R.id.monthName);
            monthDate = (TextView) v.findViewById(R.id.monthDate);
            hijriName = (TextView) v.findViewById(R.id.hijriName);
            dayName = (TextView) v.findViewById(R.id.dayName);

        }
    }

}
