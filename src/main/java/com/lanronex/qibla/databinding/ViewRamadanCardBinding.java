/*
 * Gives typed access to the view_ramadan_card layout: 22 child views found by id plus the root.
 * Among them are day, hour and minute values with their labels and dot separators, cover texts, a
 * title area and action controls. Callers get a binding from either inflate method, which inflates
 * the layout and hands the root to bind, or by calling bind on a root they inflated themselves.
 * bind looks children up in the alphabetical order of their field names and throws on the first
 * missing one, so a returned binding has no null fields. relativeRamadanCountdown is the root
 * itself, which must be a RelativeLayout.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class ViewRamadanCardBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; relativeRamadanCountdown refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionButtonContainer;

  @NonNull
  public final ImageView calligraphy;

  /**
   * Typed as a LinearLayout; titleContainer and titleIcon are separate views found by their own
   * ids.
   */
  @NonNull
  public final LinearLayout cardTitle;

  @NonNull
  public final LinearLayout cardViewCard;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView coverImageBottomTxt;

  @NonNull
  public final RelativeLayout coverImageContainer;

  @NonNull
  public final TextView coverImageTopTxt;

  /**
   * Each of day, hour and minute has a matching label view. Day and minute also have a dots view,
   * but there is no hour dots field.
   */
  @NonNull
  public final TextView day;

  @NonNull
  public final TextView dayDots;

  @NonNull
  public final TextView dayLabel;

  @NonNull
  public final TextView hour;

  @NonNull
  public final TextView hourLabel;

  @NonNull
  public final TextView leftTime;

  @NonNull
  public final TextView minute;

  @NonNull
  public final TextView minuteDots;

  @NonNull
  public final TextView minuteLabel;

  @NonNull
  public final TextView ramadanTitle;

  /**
   * Not a child: bind fills it by casting the root, so any change made through it changes the root
   * view.
   */
  @NonNull
  public final RelativeLayout relativeRamadanCountdown;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final ImageView titleIcon;

  /**
   * Private, and bind is the only caller. bind passes the arguments in field order, so adding a
   * view means updating the fields, this signature and the call in bind together.
   */
  private ViewRamadanCardBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionButtonContainer, @NonNull ImageView calligraphy,
      @NonNull LinearLayout cardTitle, @NonNull LinearLayout cardViewCard,
      @NonNull TextView content, @NonNull TextView coverImageBottomTxt,
      @NonNull RelativeLayout coverImageContainer, @NonNull TextView coverImageTopTxt,
      @NonNull TextView day, @NonNull TextView dayDots, @NonNull TextView dayLabel,
      @NonNull TextView hour, @NonNull TextView hourLabel, @NonNull TextView leftTime,
      @NonNull TextView minute, @NonNull TextView minuteDots, @NonNull TextView minuteLabel,
      @NonNull TextView ramadanTitle, @NonNull RelativeLayout relativeRamadanCountdown,
      @NonNull TextView rightButton, @NonNull ImageView rightIcon,
      @NonNull RelativeLayout titleContainer, @NonNull ImageView titleIcon) {
    this.rootView = rootView;
    this.actionButtonContainer = actionButtonContainer;
    this.calligraphy = calligraphy;
    this.cardTitle = cardTitle;
    this.cardViewCard = cardViewCard;
    this.content = content;
    this.coverImageBottomTxt = coverImageBottomTxt;
    this.coverImageContainer = coverImageContainer;
    this.coverImageTopTxt = coverImageTopTxt;
    this.day = day;
    this.dayDots = dayDots;
    this.dayLabel = dayLabel;
    this.hour = hour;
    this.hourLabel = hourLabel;
    this.leftTime = leftTime;
    this.minute = minute;
    this.minuteDots = minuteDots;
    this.minuteLabel = minuteLabel;
    this.ramadanTitle = ramadanTitle;
    this.relativeRamadanCountdown = relativeRamadanCountdown;
    this.rightButton = rightButton;
    this.rightIcon = rightIcon;
    this.titleContainer = titleContainer;
    this.titleIcon = titleIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRamadanCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent LayoutParams and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRamadanCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because the inflater would then return
    // parent instead of the layout root. The root is added by hand below. Passing attachToParent
    // true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.view_ramadan_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRamadanCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Each lookup sets id before searching, so when a break leaves this block, id is the one that
    // failed. findChildViewById is generic, so a child found with a different view type fails its
    // assignment with ClassCastException and never reaches the error below.
    missingId: {
      id = R.id.actionButtonContainer;
      LinearLayout actionButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonContainer == null) {
        break missingId;
      }

      id = R.id.calligraphy;
      ImageView calligraphy = ViewBindings.findChildViewById(rootView, id);
      if (calligraphy == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      LinearLayout cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.cardViewCard;
      LinearLayout cardViewCard = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCard == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.coverImageBottomTxt;
      TextView coverImageBottomTxt = ViewBindings.findChildViewById(rootView, id);
      if (coverImageBottomTxt == null) {
        break missingId;
      }

      id = R.id.coverImageContainer;
      RelativeLayout coverImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverImageContainer == null) {
        break missingId;
      }

      id = R.id.coverImageTopTxt;
      TextView coverImageTopTxt = ViewBindings.findChildViewById(rootView, id);
      if (coverImageTopTxt == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.dayDots;
      TextView dayDots = ViewBindings.findChildViewById(rootView, id);
      if (dayDots == null) {
        break missingId;
      }

      id = R.id.dayLabel;
      TextView dayLabel = ViewBindings.findChildViewById(rootView, id);
      if (dayLabel == null) {
        break missingId;
      }

      id = R.id.hour;
      TextView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.hourLabel;
      TextView hourLabel = ViewBindings.findChildViewById(rootView, id);
      if (hourLabel == null) {
        break missingId;
      }

      id = R.id.leftTime;
      TextView leftTime = ViewBindings.findChildViewById(rootView, id);
      if (leftTime == null) {
        break missingId;
      }

      id = R.id.minute;
      TextView minute = ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      id = R.id.minuteDots;
      TextView minuteDots = ViewBindings.findChildViewById(rootView, id);
      if (minuteDots == null) {
        break missingId;
      }

      id = R.id.minuteLabel;
      TextView minuteLabel = ViewBindings.findChildViewById(rootView, id);
      if (minuteLabel == null) {
        break missingId;
      }

      id = R.id.ramadanTitle;
      TextView ramadanTitle = ViewBindings.findChildViewById(rootView, id);
      if (ramadanTitle == null) {
        break missingId;
      }

      // Sits mid-sequence because the steps follow field-name order. The cast cannot yield null,
      // so it needs no break, but a root that is not a RelativeLayout throws here.
      RelativeLayout relativeRamadanCountdown = (RelativeLayout) rootView;

      id = R.id.rightButton;
      TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.titleIcon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      // Argument order must match the constructor parameters. Many arguments share a type, so
      // swapping two TextViews, say hour and minute, would still compile.
      return new ViewRamadanCardBinding((RelativeLayout) rootView, actionButtonContainer,
          calligraphy, cardTitle, cardViewCard, content, coverImageBottomTxt, coverImageContainer,
          coverImageTopTxt, day, dayDots, dayLabel, hour, hourLabel, leftTime, minute, minuteDots,
          minuteLabel, ramadanTitle, relativeRamadanCountdown, rightButton, rightIcon,
          titleContainer, titleIcon);
    }
    // Example: a layout with every view but hourLabel passes the first twelve lookups, breaks at
    // hourLabel, and the message names that id. Views after it are never checked, so several
    // missing ids show up one per run.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled with a NullPointerException, so catch blocks for other exception
    // types will not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
