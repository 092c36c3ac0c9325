/*
 * Binds the title icon, title, menu icon, recycler view, container and warning text of a
 * PrayerTimesView to its fields by id, and nulls them on unbind.
 */
package com.lanronex.qibla.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanronex.qibla.R;

public class PrayerTimesView_ViewBinding implements Unbinder {
  private PrayerTimesView target;

  @UiThread
  public PrayerTimesView_ViewBinding(PrayerTimesView target) {
    // Searches within the target, which is a View.
    this(target, target);
  }

  @UiThread
  public PrayerTimesView_ViewBinding(PrayerTimesView target, View source) {
    this.target = target;

    // R.id.titleIcon is also bound by RamadanCountdownView, but each lookup only searches its own
    // source hierarchy.
    target.titleIcon = Utils.findRequiredViewAsType(source, R.id.titleIcon, "field 'titleIcon'", ImageView.class);
    target.prayertimesViewTitle = Utils.findRequiredViewAsType(source, R.id.prayertimesViewTitle, "field 'prayertimesViewTitle'", TextView.class);
    target.prayertimesViewMenu = Utils.findRequiredViewAsType(source, R.id.prayertimesViewMenu, "field 'prayertimesViewMenu'", ImageView.class);
    // Bound as a RecyclerView, so the view with this id must be one or a subclass, or binding
    // throws.
    target.recyclerViewPrayerTimes = Utils.findRequiredViewAsType(source, R.id.recyclerViewPrayerTimes, "field 'recyclerViewPrayerTimes'", RecyclerView.class);
    target.relativeViewPrayertime = Utils.findRequiredViewAsType(source, R.id.relativeViewPrayertime, "field 'relativeViewPrayertime'", RelativeLayout.class);
    target.warningMessages = Utils.findRequiredViewAsType(source, R.id.warningMessages, "field 'warningMessages'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrayerTimesView target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields are cleared so the target keeps no references to these views.
    target.titleIcon = null;
    target.prayertimesViewTitle = null;
    target.prayertimesViewMenu = null;
    target.recyclerViewPrayerTimes = null;
    target.relativeViewPrayertime = null;
    target.warningMessages = null;
  }
}
