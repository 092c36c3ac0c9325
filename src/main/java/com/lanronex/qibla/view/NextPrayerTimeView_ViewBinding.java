/*
 * Binds eight views of a NextPrayerTimeView, including images, countdown texts and the two
 * calendar labels, to its fields by id. unbind releases them, and a second unbind throws.
 */
package com.lanronex.qibla.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanronex.qibla.R;

/**
 * target is set in the constructor and stays non-null until unbind.
 */
public class NextPrayerTimeView_ViewBinding implements Unbinder {
  private NextPrayerTimeView target;

  @UiThread
  public NextPrayerTimeView_ViewBinding(NextPrayerTimeView target) {
    // Uses the target's own hierarchy as the search root.
    this(target, target);
  }

  @UiThread
  public NextPrayerTimeView_ViewBinding(NextPrayerTimeView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is missing or
    // the view is not of the given class, so the layout must contain all eight.
    target.countDownWallpaper = Utils.findRequiredViewAsType(source, R.id.countDownWallpaper, "field 'countDownWallpaper'", ImageView.class);
    target.prayerTimeBigImage = Utils.findRequiredViewAsType(source, R.id.prayerTimeBigImage, "field 'prayerTimeBigImage'", ImageView.class);
    target.nextPrayerName = Utils.findRequiredViewAsType(source, R.id.nextPrayerName, "field 'nextPrayerName'", TextView.class);
    target.nextPrayerTimeCountdown = Utils.findRequiredViewAsType(source, R.id.nextPrayerTimeCountdown, "field 'nextPrayerTimeCountdown'", TextView.class);
    target.nextPrayerTimeLinearLayout = Utils.findRequiredViewAsType(source, R.id.nextPrayerTimeLinearLayout, "field 'nextPrayerTimeLinearLayout'", RelativeLayout.class);
    // Field names miladi and hijri differ from their ids miladiCalendar and hijriCalendar, so
    // renaming an id means changing these lines too.
    target.miladi = Utils.findRequiredViewAsType(source, R.id.miladiCalendar, "field 'miladi'", TextView.class);
    target.hijri = Utils.findRequiredViewAsType(source, R.id.hijriCalendar, "field 'hijri'", TextView.class);
    target.calendarContainer = Utils.findRequiredViewAsType(source, R.id.calendarContainer, "field 'calendarContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NextPrayerTimeView target = this.target;
    // Clearing target before the fields makes any repeat call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the target holds none of the eight views.
    target.countDownWallpaper = null;
    target.prayerTimeBigImage = null;
    target.nextPrayerName = null;
    target.nextPrayerTimeCountdown = null;
    target.nextPrayerTimeLinearLayout = null;
    target.miladi = null;
    target.hijri = null;
    target.calendarContainer = null;
  }
}
