/*
 * Wraps the fragment_calendar layout in an object that holds its root LinearLayout and seven
 * required child views, each in a typed field. Both inflate overloads inflate the layout and hand
 * the tree to bind, and callers with an existing tree can call bind directly. bind looks up each
 * child by ID and builds the holder only when every one is present. The fields are final and set
 * once in the private constructor, so a binding keeps the tree it was bound to.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.eltohamy.materialhijricalendarview.MaterialHijriCalendarView;
import com.lanronex.qibla.R;

public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialHijriCalendarView calendarHijri;

  @NonNull
  public final TextView calendarLoading;

  @NonNull
  public final ScrollView calendarScroll;

  @NonNull
  public final LinearLayout generalWhiteCardContainer;

  @NonNull
  public final LinearLayout mainview;

  @NonNull
  public final TextView miladiCalendar;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialHijriCalendarView calendarHijri, @NonNull TextView calendarLoading,
      @NonNull ScrollView calendarScroll, @NonNull LinearLayout generalWhiteCardContainer,
      @NonNull LinearLayout mainview, @NonNull TextView miladiCalendar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.calendarHijri = calendarHijri;
    this.calendarLoading = calendarLoading;
    this.calendarScroll = calendarScroll;
    this.generalWhiteCardContainer = generalWhiteCardContainer;
    this.mainview = mainview;
    this.miladiCalendar = miladiCalendar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the call returns the layout's own root rather
    // than the parent. The parent only supplies layout parameters, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a lookup breaks out, id still names the view
    // that was not found.
    int id;
    // Lookups run in a fixed order and the first absent view ends the block, so later views are
    // not checked.
    missingId: {
      id = R.id.calendar_hijri;
      MaterialHijriCalendarView calendarHijri = ViewBindings.findChildViewById(rootView, id);
      if (calendarHijri == null) {
        break missingId;
      }

      id = R.id.calendarLoading;
      TextView calendarLoading = ViewBindings.findChildViewById(rootView, id);
      if (calendarLoading == null) {
        break missingId;
      }

      id = R.id.calendarScroll;
      ScrollView calendarScroll = ViewBindings.findChildViewById(rootView, id);
      if (calendarScroll == null) {
        break missingId;
      }

      id = R.id.generalWhiteCardContainer;
      LinearLayout generalWhiteCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (generalWhiteCardContainer == null) {
        break missingId;
      }

      id = R.id.mainview;
      LinearLayout mainview = ViewBindings.findChildViewById(rootView, id);
      if (mainview == null) {
        break missingId;
      }

      id = R.id.miladiCalendar;
      TextView miladiCalendar = ViewBindings.findChildViewById(rootView, id);
      if (miladiCalendar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentCalendarBinding((LinearLayout) rootView, calendarHijri, calendarLoading,
          calendarScroll, generalWhiteCardContainer, mainview, miladiCalendar, recyclerView);
    }
    // Example: if calendarHijri is found but calendarLoading is not, id holds
    // R.id.calendarLoading, and the message ends with that ID's full name in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
