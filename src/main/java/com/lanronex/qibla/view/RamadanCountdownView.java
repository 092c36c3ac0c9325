/*
 * Shows a card counting down to the start of Ramadan, or to its end once it has begun, using the
 * boundaries from RamadanHelper. The constructor inflates the card and attaches the countdown
 * block only while the end is still ahead. It then registers this view with ListenerHelper as a
 * RamadanCountdownListener. process() recomputes the remaining time from the cached start and end
 * on each call, clears the card once the end has passed, and hides leading zero units. Clicks on
 * the button or the title open the monthly timetable in Ramadan mode.
 */
package com.lanronex.qibla.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.databinding.ViewRamadanCardBinding;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.fragment.MonthlyFragment;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.ListenerHelper;
import com.lanronex.qibla.helper.RamadanHelper;
import com.lanronex.qibla.listeners.RamadanCountdownListener;
import com.lanronex.qibla.utils.Utils;

import java.util.Calendar;

public class RamadanCountdownView extends BaseView implements RamadanCountdownListener, View.OnClickListener {

  private static String TAG = "Ramadancountdown View";
  ViewRamadanCardBinding binder;
  private Activity activity;
  Calendar remainingTime;
  /**
   * Alias of this view itself; the countdown block is added to and removed from it directly.
   */
  private RelativeLayout relativeLayout = RamadanCountdownView.this;
  /**
   * Cached boundaries in epoch millis, read once in init(); process() compares them with the clock
   * on every call but never reloads them.
   */
  private long ramadanStart = 0;
  private long ramadanEnd = 0;

  public RamadanCountdownView(Context context) {
    super(context);
    init();
  }

  /**
   * Returns the idx-th part of path split on '-', e.g. ("a-b-c", 1) gives "b"; an idx past the
   * last part throws ArrayIndexOutOfBoundsException.
   */
  public static String getProperties(String path, int idx) {
    return path.split("-")[idx];
  }

  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  private void init() {
    initViews();
    initListener();

    // remainingTime holds a remaining duration in millis, not a date. It is set here and refreshed
    // on each process() call, which reads it back.
    remainingTime = Calendar.getInstance();

    ramadanStart = RamadanHelper.getRamadanStartMillis(getContext());
    ramadanEnd = RamadanHelper.getRamadanEndMillis(getContext());

    // Count down to the start of Ramadan, or to its end once it has begun
    if (ramadanStart >= System.currentTimeMillis()) {
      // If both boundaries have passed, remainingTime keeps the current time. process() returns
      // before reading it because ramadanEnd is then in the past.
      remainingTime.setTimeInMillis(RamadanHelper.getRamadanStartMillis(getContext()) - System.currentTimeMillis());

    } else if (ramadanEnd >= System.currentTimeMillis()) {
      remainingTime.setTimeInMillis(RamadanHelper.getRamadanEndMillis(getContext()) - System.currentTimeMillis());
    }

  }

  private void initViews() {
    // the year of the Ramadan the card counts down to
    Calendar start = Calendar.getInstance();
    start.setTimeInMillis(RamadanHelper.getRamadanStartMillis(getContext()));
    final int year = start.get(Calendar.YEAR);
    mView = View.inflate(getContext(), R.layout.view_ramadan_card, null);
    binder = ViewRamadanCardBinding.bind(mView);
    relativeLayout.setTag("Ramadan Countdown");
    // Clears any children so the card starts empty before the countdown block is conditionally
    // added below.
    relativeLayout.removeAllViews();

    // Any '(' or ')' characters are removed from the time_left string before it is shown.
    binder.leftTime.setText(getContext().getString(R.string.time_left).replace(")", "").replace("(", ""));


    // During Ramadan the title is the holidays string; otherwise it is the Ramadan string
    // formatted with the year of the start boundary.
    String title = RamadanHelper.isRamadanActive(getContext()) ? getContext().getString(R.string.ramadan_holidays) : getContext().getString(R.string.ramadan_with_year, String.valueOf(year));
    binder.ramadanTitle.setText(title);

    // Once Ramadan's end has passed, the block is not attached and the view stays empty.
    if (RamadanHelper.getRamadanEndMillis(getContext()) >= System.currentTimeMillis()) {
      relativeLayout.addView(binder.relativeRamadanCountdown);
      Log.d(TAG, "Show Countdown");
    }
  }

  private void initListener() {
    ListenerHelper.OnRamadanCountdownListener(this);
    binder.rightButton.setOnClickListener(this);
    binder.cardTitle.setOnClickListener(this);
  }

  @Override
  public void process() {
    // Ended: drop the card's content and skip the digit update.
    if (ramadanEnd - System.currentTimeMillis() < 0) {
      relativeLayout.removeAllViews();
      return;
    }
    long now = System.currentTimeMillis();
    // The target is chosen again on each call, so the countdown switches from the start to the end
    // as soon as the start passes.
    remainingTime.setTimeInMillis((ramadanStart >= now ? ramadanStart : ramadanEnd) - now);
    long time = remainingTime.getTimeInMillis();

    // Integer division of the remaining millis; e.g. 90,061,000 ms gives 1 day (86,400,000 ms), 25
    // hours mod 24 = 1 hour, and 1,501 minutes mod 60 = 1 minute.
    final int days = (int) (time / (1000 * 60 * 60 * 24));
    final int hours = (int) (time / (1000 * 60 * 60) % 24);
    final int minute = (int) (time / (1000 * 60) % 60);

    // Values below 10 get a leading zero, e.g. 7 becomes "07", before the digits pass through
    // Utils.convertToArabic.
    binder.day.setText(Utils.convertToArabic(String.valueOf((days < 10) ? "0" + days : days)));
    binder.hour.setText(Utils.convertToArabic(String.valueOf((hours < 10) ? "0" + hours : hours)));
    binder.minute.setText(Utils.convertToArabic(String.valueOf((minute < 10) ? "0" + minute : minute)));
    // Only values above 1 take the plural label, so 0 and 1 both use the singular.
    binder.dayLabel.setText((days > 1) ? getContext().getString(R.string.days) : getContext().getString(R.string.day));
    binder.hourLabel.setText((hours > 1) ? getContext().getString(R.string.hours) : getContext().getString(R.string.hour));
    binder.minuteLabel.setText((minute > 1) ? getContext().getString(R.string.minutes) : getContext().getString(R.string.minute));

    // Every unit is made visible and the minute size restored to 42 first, because an earlier call
    // may have hidden units or shrunk the minute text; without this they would stay hidden when
    // the count jumps up on switching to the end target.
    try {
      binder.day.setVisibility(VISIBLE);
      binder.dayLabel.setVisibility(VISIBLE);
      binder.dayDots.setVisibility(VISIBLE);
      binder.hourLabel.setVisibility(VISIBLE);
      binder.hour.setVisibility(VISIBLE);
      binder.minuteDots.setVisibility(VISIBLE);
      binder.hourLabel.setVisibility(VISIBLE);
      binder.minute.setVisibility(VISIBLE);
      binder.minute.setTextSize(42);
      binder.minuteLabel.setVisibility(VISIBLE);

    } catch (Exception e) {
      e.printStackTrace();
    }
    // Units are hidden from the largest down while they are zero; e.g. 0 days 3 hours hides only
    // the day group.
    if (days <= 0) {
      binder.day.setVisibility(GONE);
      binder.dayLabel.setVisibility(GONE);
      binder.dayDots.setVisibility(GONE);
    }

    // Hours are hidden only when days are zero as well, so 1 day 0 hours still shows "00" hours.
    if (hours <= 0 && days <= 0) {
      binder.hourLabel.setVisibility(GONE);
      binder.hour.setVisibility(GONE);
      binder.minuteDots.setVisibility(GONE);

    }

    // Under one minute the digits give way to the less_than_minute text at size 18, which the
    // reset above undoes on the next call.
    if (hours <= 0 && days <= 0 && minute <= 0) {
      binder.hourLabel.setVisibility(GONE);
      binder.hour.setVisibility(GONE);
      binder.minute.setTextSize(18);
      binder.minute.setText(R.string.less_than_minute);
      binder.minuteLabel.setVisibility(GONE);

    }

  }

  @Override
  public void onClick(View v) {
    // Both targets open the Ramadan timetable; they differ only in the analytics label sent.
    switch (v.getId()) {
      case R.id.rightButton: {
        MainActivity.switchScreen(MonthlyFragment.newInstance(R.string.ramadan_table), "MONTH_PRAYER_TIME", AdTriggerType.INTERSTITIAL_ENABLED);
        GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Cards", "Ramadan Card", "Ramadan Timetable");
        break;
      }

      case R.id.cardTitle: {
        MainActivity.switchScreen(MonthlyFragment.newInstance(R.string.ramadan_table), "MONTH_PRAYER_TIME", AdTriggerType.INTERSTITIAL_ENABLED);
        GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Cards", "Ramadan Card", "PaywallText");
        break;
      }

    }

  }

}
