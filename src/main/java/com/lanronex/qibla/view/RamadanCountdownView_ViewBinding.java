/*
 * Binds fifteen views of a RamadanCountdownView to its fields by id: the title and calligraphy,
 * day, hour and minute values with labels, separator dots, a right button and containers. unbind
 * nulls each one.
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
 * target is non-null from construction until unbind.
 */
public class RamadanCountdownView_ViewBinding implements Unbinder {
  private RamadanCountdownView target;

  @UiThread
  public RamadanCountdownView_ViewBinding(RamadanCountdownView target) {
    // Delegates with the target as its own search root.
    this(target, target);
  }

  @UiThread
  public RamadanCountdownView_ViewBinding(RamadanCountdownView target, View source) {
    this.target = target;

    // Every lookup is required and typed: a missing id or a mismatched class throws
    // IllegalStateException naming the quoted field, so the whole countdown fails to bind, not
    // just one view.
    target.titleIcon = Utils.findRequiredViewAsType(source, R.id.titleIcon, "field 'titleIcon'", ImageView.class);
    target.ramadanTitle = Utils.findRequiredViewAsType(source, R.id.ramadanTitle, "field 'ramadanTitle'", TextView.class);
    target.calligraphy = Utils.findRequiredViewAsType(source, R.id.calligraphy, "field 'calligraphy'", ImageView.class);
    target.leftTime = Utils.findRequiredViewAsType(source, R.id.leftTime, "field 'leftTime'", TextView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.dayLabel = Utils.findRequiredViewAsType(source, R.id.dayLabel, "field 'dayLabel'", TextView.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", TextView.class);
    target.hourLabel = Utils.findRequiredViewAsType(source, R.id.hourLabel, "field 'hourLabel'", TextView.class);
    target.minute = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minute'", TextView.class);
    target.minuteLabel = Utils.findRequiredViewAsType(source, R.id.minuteLabel, "field 'minuteLabel'", TextView.class);
    // rightButton is bound as a TextView, so its layout view must be a TextView or subclass.
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.rightButton, "field 'rightButton'", TextView.class);
    target.relativeRamadanCountdown = Utils.findRequiredViewAsType(source, R.id.relativeRamadanCountdown, "field 'relativeRamadanCountdown'", RelativeLayout.class);
    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.cardTitle, "field 'cardTitle'", LinearLayout.class);
    // Only dayDots and minuteDots are bound; there is no hour separator here.
    target.dayDots = Utils.findRequiredViewAsType(source, R.id.dayDots, "field 'dayDots'", TextView.class);
    target.minuteDots = Utils.findRequiredViewAsType(source, R.id.minuteDots, "field 'minuteDots'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RamadanCountdownView target = this.target;
    // Nulling target first means a repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all fifteen fields, matching the constructor one for one.
    target.titleIcon = null;
    target.ramadanTitle = null;
    target.calligraphy = null;
    target.leftTime = null;
    target.day = null;
    target.dayLabel = null;
    target.hour = null;
    target.hourLabel = null;
    target.minute = null;
    target.minuteLabel = null;
    target.rightButton = null;
    target.relativeRamadanCountdown = null;
    target.cardTitle = null;
    target.dayDots = null;
    target.minuteDots = null;
  }
}
