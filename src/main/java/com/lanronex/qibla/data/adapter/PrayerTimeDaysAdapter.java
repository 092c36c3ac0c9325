/*
 * Shows one row per day of a weekly prayer timetable: a day name parsed as HTML and six time
 * columns. The colors of today's row differ from the others. Row 0 hides the prayertimeActive
 * view, big-screen mode sets every text to 14, and a nonzero mTextBoxColor on the item overrides
 * the day-name color. setMarquee only stores a flag that is read during binding, so it should be
 * called before the rows are bound.
 */
package com.lanronex.qibla.data.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanronex.qibla.R;
import com.lanronex.qibla.data.model.PrayerTimeDays;
import com.lanronex.qibla.utils.Utils;

import java.util.ArrayList;

public class PrayerTimeDaysAdapter extends RecyclerView.Adapter<PrayerTimeDaysAdapter.ViewHolder> implements View.OnClickListener {

	private String TAG = "Prayer Time Adapter";
	/**
	 * Read on every bind; changing it sends no notify, so only rows bound later are affected.
	 */
	private boolean _isMarquee = false;
	private boolean _mIsBigScreen;
	private Context mContext;
	private ArrayList<PrayerTimeDays> _mPrayerTimeDays;

	public PrayerTimeDaysAdapter(ArrayList<PrayerTimeDays> mPrayerTimeDays, boolean isBigScreen) {
		_mPrayerTimeDays = mPrayerTimeDays;
		_mIsBigScreen = isBigScreen;
	}

	public void setMarquee(boolean isMarquee) {
		_isMarquee = isMarquee;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
		return new ViewHolder(
				LayoutInflater
						.from(viewGroup.getContext())
						.inflate(R.layout.list_prayertimes_days,
								viewGroup,
								false
						)
		);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
		// Context taken from the row, used for the color lookups below.
		mContext = viewHolder.weeklyPrayerTimeContainer.getContext();
		// The day name is parsed as HTML, so markup in mDayName is rendered rather than shown as
		// text.
		viewHolder.dayName.setText(Html.fromHtml(String.valueOf(_mPrayerTimeDays.get(position).mDayName)));

		// Marquee is applied only when the flag is on; this method never turns it off.
		if (_isMarquee)
			Utils.setMarquee(viewHolder.dayName);

		viewHolder.weeklyFajr.setText(String.valueOf(_mPrayerTimeDays.get(position).mWeeklyFajr));
		viewHolder.weeklySunrise.setText(String.valueOf(_mPrayerTimeDays.get(position).mWeeklySunrise));
		viewHolder.weeklyDhuhr.setText(String.valueOf(_mPrayerTimeDays.get(position).mWeeklyDhuhr));
		viewHolder.weeklyAsr.setText(String.valueOf(_mPrayerTimeDays.get(position).mWeeklyAsr));
		viewHolder.weeklyMaghrib.setText(String.valueOf(_mPrayerTimeDays.get(position).mWeeklyMaghrib));
		viewHolder.weeklyIsha.setText(String.valueOf(_mPrayerTimeDays.get(position).mWeeklyIsha));


		// Both branches set visibility, so a recycled holder always matches its position: row 0
		// hides the view and every other row shows it.
		if (position == 0) {
			viewHolder.prayertimeActive.setVisibility(View.GONE);
		} else {
			viewHolder.prayertimeActive.setVisibility(View.VISIBLE);
		}

		// setTextSize with a float uses sp units. Without big-screen mode the sizes stay as the
		// layout sets them.
		if (_mIsBigScreen) {
			viewHolder.dayName.setTextSize(14);

			viewHolder.weeklyFajr.setTextSize(14);
			viewHolder.weeklySunrise.setTextSize(14);
			viewHolder.weeklyDhuhr.setTextSize(14);
			viewHolder.weeklyAsr.setTextSize(14);
			viewHolder.weeklyMaghrib.setTextSize(14);
			viewHolder.weeklyIsha.setTextSize(14);
		}

		boolean isToday = _mPrayerTimeDays.get(position).mIsToday;

		// Today's day name uses card_prayertime_days_date and the other days use
		// card_prayertime_days_active. The time columns below follow the same rule with black for
		// today.
		viewHolder.dayName.setTextColor(mContext
				.getResources()
				.getColor(isToday
						? R.color.card_prayertime_days_date
						: R.color.card_prayertime_days_active));

		viewHolder.weeklyFajr.setTextColor(mContext
				.getResources()
				.getColor(isToday
						? R.color.black
						: R.color.card_prayertime_days_active));

		viewHolder.weeklySunrise.setTextColor(mContext
				.getResources()
				.getColor(isToday
						? R.color.black
						: R.color.card_prayertime_days_active));

		viewHolder.weeklyDhuhr.setTextColor(mContext
				.getResources()
				.getColor(isToday
						? R.color.black
						: R.color.card_prayertime_days_active));

		viewHolder.weeklyAsr.setTextColor(mContext
				.getResources()
				.getColor(isToday
						? R.color.black
						: R.color.card_prayertime_days_active));

		viewHolder.weeklyMaghrib.setTextColor(mContext
				.getResources()
				.getColor(isToday
						? R.color.black
						: R.color.card_prayertime_days_active));

		viewHolder.weeklyIsha.setTextColor(mContext
				.getResources()
				.getColor(isToday
						? R.color.black
						: R.color.card_prayertime_days_active));

		// 0 means no override. Any nonzero color int replaces the day-name color chosen above; for
		// example 0xFFFF0000 makes it opaque red. This step must come after the today/other
		// coloring, or that coloring would overwrite it.
		if (_mPrayerTimeDays.get(position).mTextBoxColor != 0)
			viewHolder.dayName.setTextColor(_mPrayerTimeDays.get(position).mTextBoxColor);
	}

	@Override
	public int getItemCount() {
		return _mPrayerTimeDays.size();
	}

	@Override
	public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
	}

	/**
	 * Empty click handler; this class never registers itself as a listener on any view.
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * Static holder that finds every column view of one day row once per inflated layout.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {

		View prayertimeActive;

		TextView dayName;

		TextView weeklyFajr;
		TextView weeklySunrise;
		TextView weeklyDhuhr;
		TextView weeklyAsr;
		TextView weeklyMaghrib;
		TextView weeklyIsha;

		LinearLayout weeklyPrayerTimeContainer;

		ViewHolder(@NonNull View itemView) {
			super(itemView);

			prayertimeActive = itemView.findViewById(R.id.prayertimeActive);

			dayName = itemView.findViewById(R.id.dayName);

			weeklyFajr = itemView.findViewById(R.id.weeklyFajr);
			weeklySunrise = itemView.findViewById(R.id.weeklySunrise);
			weeklyDhuhr = itemView.findViewById(R.id.weeklyDhuhr);
			weeklyAsr = itemView.findViewById(R.id.weeklyAsr);
			weeklyMaghrib = itemView.findViewById(R.id.weeklyMaghrib);
			weeklyIsha = itemView.findViewById(R.id.weeklyIsha);

			weeklyPrayerTimeContainer = itemView.findViewById(R.id.weeklyPrayerTimeContainer);
		}
	}
}
