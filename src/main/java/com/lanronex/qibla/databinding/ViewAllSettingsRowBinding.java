/*
 * Binds the twelve child views of a settings row layout so the code filling a row can reach each
 * one through a final field. inflate creates the layout without attaching it first, then bind
 * resolves each child by id in field order. It returns a holder only when all twelve are found.
 * The holder keeps no state beyond these references and its LinearLayout root.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class ViewAllSettingsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so bind accepts any widget class under this id.
   */
  @NonNull
  public final View bracket;

  @NonNull
  public final TextView settingContent;

  @NonNull
  public final TextView settingOnlyTitle;

  @NonNull
  public final RelativeLayout settingOnlyTitleContainer;

  /**
   * If the view under R.id.settingSwicher is not a SwitchCompat, the generic lookup's result fails
   * its assignment in bind with ClassCastException instead of reaching the null check.
   */
  @NonNull
  public final SwitchCompat settingSwicher;

  @NonNull
  public final RelativeLayout settingSwicherContainer;

  @NonNull
  public final TextView settingSwicherTitle;

  @NonNull
  public final TextView settingTitle;

  @NonNull
  public final LinearLayout settingTitleContainer;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final LinearLayout spinnerContainer;

  @NonNull
  public final TextView spinnerTitle;

  /**
   * Private, so holders come only from bind, which has already checked every argument for null.
   */
  private ViewAllSettingsRowBinding(@NonNull LinearLayout rootView, @NonNull View bracket,
      @NonNull TextView settingContent, @NonNull TextView settingOnlyTitle,
      @NonNull RelativeLayout settingOnlyTitleContainer, @NonNull SwitchCompat settingSwicher,
      @NonNull RelativeLayout settingSwicherContainer, @NonNull TextView settingSwicherTitle,
      @NonNull TextView settingTitle, @NonNull LinearLayout settingTitleContainer,
      @NonNull Spinner spinner, @NonNull LinearLayout spinnerContainer,
      @NonNull TextView spinnerTitle) {
    this.rootView = rootView;
    this.bracket = bracket;
    this.settingContent = settingContent;
    this.settingOnlyTitle = settingOnlyTitle;
    this.settingOnlyTitleContainer = settingOnlyTitleContainer;
    this.settingSwicher = settingSwicher;
    this.settingSwicherContainer = settingSwicherContainer;
    this.settingSwicherTitle = settingSwicherTitle;
    this.settingTitle = settingTitle;
    this.settingTitleContainer = settingTitleContainer;
    this.spinner = spinner;
    this.spinnerContainer = spinnerContainer;
    this.spinnerTitle = spinnerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAllSettingsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAllSettingsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not the parent, is what bind needs, hence attachToRoot false and a manual
    // addView. Passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_all_settings_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAllSettingsRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.bracket;
      // findChildViewById returns null when rootView is not a ViewGroup, so a leaf view passed to
      // bind fails on this first lookup and the message names bracket.
      View bracket = ViewBindings.findChildViewById(rootView, id);
      if (bracket == null) {
        break missingId;
      }

      id = R.id.settingContent;
      TextView settingContent = ViewBindings.findChildViewById(rootView, id);
      if (settingContent == null) {
        break missingId;
      }

      id = R.id.settingOnlyTitle;
      TextView settingOnlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingOnlyTitle == null) {
        break missingId;
      }

      id = R.id.settingOnlyTitleContainer;
      RelativeLayout settingOnlyTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingOnlyTitleContainer == null) {
        break missingId;
      }

      id = R.id.settingSwicher;
      SwitchCompat settingSwicher = ViewBindings.findChildViewById(rootView, id);
      if (settingSwicher == null) {
        break missingId;
      }

      id = R.id.settingSwicherContainer;
      RelativeLayout settingSwicherContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingSwicherContainer == null) {
        break missingId;
      }

      id = R.id.settingSwicherTitle;
      TextView settingSwicherTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingSwicherTitle == null) {
        break missingId;
      }

      id = R.id.settingTitle;
      // Order only shapes the error: if both settingTitle and spinner are missing, the break
      // happens here and the message names settingTitle, leaving spinner unreported.
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.settingTitleContainer;
      LinearLayout settingTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingTitleContainer == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinnerContainer;
      LinearLayout spinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (spinnerContainer == null) {
        break missingId;
      }

      id = R.id.spinnerTitle;
      TextView spinnerTitle = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTitle == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root. All twelve children have been checked by this point,
      // so a wrong root type surfaces as ClassCastException rather than as the missing-view
      // message.
      return new ViewAllSettingsRowBinding((LinearLayout) rootView, bracket, settingContent,
          settingOnlyTitle, settingOnlyTitleContainer, settingSwicher, settingSwicherContainer,
          settingSwicherTitle, settingTitle, settingTitleContainer, spinner, spinnerContainer,
          spinnerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
