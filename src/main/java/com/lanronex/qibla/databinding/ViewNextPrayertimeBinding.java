/*
 * Wraps the inflated next-prayer-time layout in one object with a typed reference to each of its
 * thirty exposed views, so callers use fields instead of id lookups. Both inflate overloads read
 * the layout and pass its root to bind. bind looks up twenty-nine children by id, stops at the
 * first absent one and throws with that id's resource name. Otherwise it builds the binding
 * through the private constructor. The root is cast to RelativeLayout and also serves as
 * nextPrayerTimeLinearLayout. Every field is final and set once, so a binding never changes after
 * bind returns.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;
import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * Holds references to views, not their state; callers read or change the views through these
 * fields for as long as the inflated hierarchy is in use.
 */
public final class ViewNextPrayertimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout calendarContainer;

  @NonNull
  public final LinearLayout cardViewCard;

  @NonNull
  public final ImageView countDownWallpaper;

  @NonNull
  public final LinearLayout findAutoLocation;

  @NonNull
  public final ProgressBar findLocationProgressBar;

  @NonNull
  public final TextView hijriCalendar;

  @NonNull
  public final ImageView locationImg;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final TextView miladiCalendar;

  @NonNull
  public final LinearLayout names;

  @NonNull
  public final TextView names99Title;

  @NonNull
  public final ProgressBar nativeAdHolder;

  @NonNull
  public final RelativeLayout nativeAdsContainer;

  @NonNull
  public final LinearLayout nearbyMosque;

  @NonNull
  public final TextView nearbyMosqueTitle;

  @NonNull
  public final TextView nextPrayerName;

  @NonNull
  public final TextView nextPrayerTimeContent;

  @NonNull
  public final TextView nextPrayerTimeCountdown;

  /**
   * Not a child: bind assigns the root view itself here, so this field and getRoot() return one
   * object.
   */
  @NonNull
  public final RelativeLayout nextPrayerTimeLinearLayout;

  @NonNull
  public final LinearLayout prayerTimes;

  @NonNull
  public final TextView prayerTimesTitle;

  @NonNull
  public final LinearLayout profile;

  @NonNull
  public final TextView profileModulesTitle;

  @NonNull
  public final LinearLayout shortcuts;

  /**
   * Declared as plain View, so any view class under this id satisfies the lookup, and only View
   * methods are available without a cast.
   */
  @NonNull
  public final View signUpLine;

  @NonNull
  public final TextView signUpNow;

  @NonNull
  public final RelativeLayout timerPlace;

  @NonNull
  public final ImageView toolbarRightMenu;

  /**
   * Typed as the imported CircularImageView, so the layout must declare that class (or a subclass)
   * under this id or bind fails with ClassCastException.
   */
  @NonNull
  public final CircularImageView userIcon;

  @NonNull
  public final LinearLayout userLogin;

  private ViewNextPrayertimeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout calendarContainer, @NonNull LinearLayout cardViewCard,
      @NonNull ImageView countDownWallpaper, @NonNull LinearLayout findAutoLocation,
      @NonNull ProgressBar findLocationProgressBar, @NonNull TextView hijriCalendar,
      @NonNull ImageView locationImg, @NonNull TextView locationName,
      @NonNull TextView miladiCalendar, @NonNull LinearLayout names,
      @NonNull TextView names99Title, @NonNull ProgressBar nativeAdHolder,
      @NonNull RelativeLayout nativeAdsContainer, @NonNull LinearLayout nearbyMosque,
      @NonNull TextView nearbyMosqueTitle, @NonNull TextView nextPrayerName,
      @NonNull TextView nextPrayerTimeContent, @NonNull TextView nextPrayerTimeCountdown,
      @NonNull RelativeLayout nextPrayerTimeLinearLayout, @NonNull LinearLayout prayerTimes,
      @NonNull TextView prayerTimesTitle, @NonNull LinearLayout profile,
      @NonNull TextView profileModulesTitle, @NonNull LinearLayout shortcuts,
      @NonNull View signUpLine, @NonNull TextView signUpNow, @NonNull RelativeLayout timerPlace,
      @NonNull ImageView toolbarRightMenu, @NonNull CircularImageView userIcon,
      @NonNull LinearLayout userLogin) {
    this.rootView = rootView;
    this.calendarContainer = calendarContainer;
    this.cardViewCard = cardViewCard;
    this.countDownWallpaper = countDownWallpaper;
    this.findAutoLocation = findAutoLocation;
    this.findLocationProgressBar = findLocationProgressBar;
    this.hijriCalendar = hijriCalendar;
    this.locationImg = locationImg;
    this.locationName = locationName;
    this.miladiCalendar = miladiCalendar;
    this.names = names;
    this.names99Title = names99Title;
    this.nativeAdHolder = nativeAdHolder;
    this.nativeAdsContainer = nativeAdsContainer;
    this.nearbyMosque = nearbyMosque;
    this.nearbyMosqueTitle = nearbyMosqueTitle;
    this.nextPrayerName = nextPrayerName;
    this.nextPrayerTimeContent = nextPrayerTimeContent;
    this.nextPrayerTimeCountdown = nextPrayerTimeCountdown;
    this.nextPrayerTimeLinearLayout = nextPrayerTimeLinearLayout;
    this.prayerTimes = prayerTimes;
    this.prayerTimesTitle = prayerTimesTitle;
    this.profile = profile;
    this.profileModulesTitle = profileModulesTitle;
    this.shortcuts = shortcuts;
    this.signUpLine = signUpLine;
    this.signUpNow = signUpNow;
    this.timerPlace = timerPlace;
    this.toolbarRightMenu = toolbarRightMenu;
    this.userIcon = userIcon;
    this.userLogin = userLogin;
  }

  /**
   * The RelativeLayout return type, narrower than the interface's View, lets callers use
   * layout-specific methods on the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNextPrayertimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters declared on the layout's root are not resolved
    // against any container, and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNextPrayertimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root's layout parameters are built for it; attach stays false
    // so inflate returns the new root rather than parent, which it returns when it attaches.
    View root = inflater.inflate(R.layout.view_next_prayertime, parent, false);
    // A true attachToParent needs a non-null parent despite @Nullable, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any root, not only one from inflate. The root must be a RelativeLayout containing all
   * twenty-nine ids looked up below. A missing id throws NullPointerException, and a view of the
   * wrong class throws ClassCastException.
   */
  @NonNull
  public static ViewNextPrayertimeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in field order and stop at the first null, so only the earliest missing view is
    // reported. For example, if cardViewCard and userLogin are both absent, id ends as
    // R.id.cardViewCard and userLogin is never searched.
    missingId: {
      id = R.id.calendarContainer;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches. The result is cast to the declared type, so a view of another
      // class under this id fails with ClassCastException rather than null.
      LinearLayout calendarContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarContainer == null) {
        break missingId;
      }

      id = R.id.cardViewCard;
      LinearLayout cardViewCard = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCard == null) {
        break missingId;
      }

      id = R.id.countDownWallpaper;
      ImageView countDownWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (countDownWallpaper == null) {
        break missingId;
      }

      id = R.id.findAutoLocation;
      LinearLayout findAutoLocation = ViewBindings.findChildViewById(rootView, id);
      if (findAutoLocation == null) {
        break missingId;
      }

      id = R.id.findLocationProgressBar;
      ProgressBar findLocationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (findLocationProgressBar == null) {
        break missingId;
      }

      id = R.id.hijriCalendar;
      TextView hijriCalendar = ViewBindings.findChildViewById(rootView, id);
      if (hijriCalendar == null) {
        break missingId;
      }

      id = R.id.locationImg;
      ImageView locationImg = ViewBindings.findChildViewById(rootView, id);
      if (locationImg == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.miladiCalendar;
      TextView miladiCalendar = ViewBindings.findChildViewById(rootView, id);
      if (miladiCalendar == null) {
        break missingId;
      }

      id = R.id.names;
      LinearLayout names = ViewBindings.findChildViewById(rootView, id);
      if (names == null) {
        break missingId;
      }

      id = R.id.names99Title;
      TextView names99Title = ViewBindings.findChildViewById(rootView, id);
      if (names99Title == null) {
        break missingId;
      }

      id = R.id.nativeAdHolder;
      ProgressBar nativeAdHolder = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdHolder == null) {
        break missingId;
      }

      id = R.id.nativeAdsContainer;
      RelativeLayout nativeAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdsContainer == null) {
        break missingId;
      }

      id = R.id.nearbyMosque;
      LinearLayout nearbyMosque = ViewBindings.findChildViewById(rootView, id);
      if (nearbyMosque == null) {
        break missingId;
      }

      id = R.id.nearbyMosqueTitle;
      TextView nearbyMosqueTitle = ViewBindings.findChildViewById(rootView, id);
      if (nearbyMosqueTitle == null) {
        break missingId;
      }

      id = R.id.nextPrayerName;
      TextView nextPrayerName = ViewBindings.findChildViewById(rootView, id);
      if (nextPrayerName == null) {
        break missingId;
      }

      id = R.id.nextPrayerTimeContent;
      TextView nextPrayerTimeContent = ViewBindings.findChildViewById(rootView, id);
      if (nextPrayerTimeContent == null) {
        break missingId;
      }

      id = R.id.nextPrayerTimeCountdown;
      TextView nextPrayerTimeCountdown = ViewBindings.findChildViewById(rootView, id);
      if (nextPrayerTimeCountdown == null) {
        break missingId;
      }

      // The root itself is this field's view, so it needs no lookup or null check. This cast
      // throws ClassCastException before the remaining lookups run if the root is not a
      // RelativeLayout.
      RelativeLayout nextPrayerTimeLinearLayout = (RelativeLayout) rootView;

      id = R.id.prayerTimes;
      LinearLayout prayerTimes = ViewBindings.findChildViewById(rootView, id);
      if (prayerTimes == null) {
        break missingId;
      }

      id = R.id.prayerTimesTitle;
      TextView prayerTimesTitle = ViewBindings.findChildViewById(rootView, id);
      if (prayerTimesTitle == null) {
        break missingId;
      }

      id = R.id.profile;
      LinearLayout profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.profileModulesTitle;
      TextView profileModulesTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileModulesTitle == null) {
        break missingId;
      }

      id = R.id.shortcuts;
      LinearLayout shortcuts = ViewBindings.findChildViewById(rootView, id);
      if (shortcuts == null) {
        break missingId;
      }

      id = R.id.signUpLine;
      View signUpLine = ViewBindings.findChildViewById(rootView, id);
      if (signUpLine == null) {
        break missingId;
      }

      id = R.id.signUpNow;
      TextView signUpNow = ViewBindings.findChildViewById(rootView, id);
      if (signUpNow == null) {
        break missingId;
      }

      id = R.id.timerPlace;
      RelativeLayout timerPlace = ViewBindings.findChildViewById(rootView, id);
      if (timerPlace == null) {
        break missingId;
      }

      id = R.id.toolbarRightMenu;
      ImageView toolbarRightMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightMenu == null) {
        break missingId;
      }

      id = R.id.userIcon;
      CircularImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.userLogin;
      LinearLayout userLogin = ViewBindings.findChildViewById(rootView, id);
      if (userLogin == null) {
        break missingId;
      }

      // Reached only when all twenty-nine locals are non-null. The root is cast again for the
      // rootView field, so it is the same object already held by nextPrayerTimeLinearLayout.
      return new ViewNextPrayertimeBinding((RelativeLayout) rootView, calendarContainer,
          cardViewCard, countDownWallpaper, findAutoLocation, findLocationProgressBar, hijriCalendar,
          locationImg, locationName, miladiCalendar, names, names99Title, nativeAdHolder,
          nativeAdsContainer, nearbyMosque, nearbyMosqueTitle, nextPrayerName,
          nextPrayerTimeContent, nextPrayerTimeCountdown, nextPrayerTimeLinearLayout, prayerTimes,
          prayerTimesTitle, profile, profileModulesTitle, shortcuts, signUpLine, signUpNow,
          timerPlace, toolbarRightMenu, userIcon, userLogin);
    }
    // Reached only through a break. getResourceName turns the numeric id into the
    // package:type/entry form, ending for example in id/cardViewCard, so the message names the
    // view. It throws Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals that the layout lacks a view every field promises to be
    // non-null, so the mismatch surfaces at bind time rather than at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
