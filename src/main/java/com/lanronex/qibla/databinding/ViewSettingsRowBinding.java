/*
 * Gives typed access to the views of the view_settings_row layout. It has containers for a title
 * with content text, a title alone, a titled switch and a titled spinner, plus a bracket view. The
 * inflate methods inflate the layout and pass the root to bind. bind finds all twelve children by
 * id and throws on the first one missing, so every field of a returned binding is set. The root
 * must be a LinearLayout.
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

public final class ViewSettingsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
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
   * A SwitchCompat from AppCompat, not the framework Switch. The layout must declare SwitchCompat
   * or a subclass, or the lookup's assignment throws ClassCastException.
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
   * Private; bind passes all thirteen views in this parameter order, which must stay in step with
   * the call at the end of bind.
   */
  private ViewSettingsRowBinding(@NonNull LinearLayout rootView, @NonNull View bracket,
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
  public static ViewSettingsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the row's root. The optional attach
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_settings_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingsRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Lookups run in field-name order and set id first, so a break carries out the id that was not
    // found.
    missingId: {
      id = R.id.bracket;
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
      // The lookup is generic over the target type, so a view of another type under this id throws
      // ClassCastException at this assignment and does not break.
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

      // The root's type is checked only by this cast, so a root that is not a LinearLayout fails
      // here, after all twelve lookups.
      return new ViewSettingsRowBinding((LinearLayout) rootView, bracket, settingContent,
          settingOnlyTitle, settingOnlyTitleContainer, settingSwicher, settingSwicherContainer,
          settingSwicherTitle, settingTitle, settingTitleContainer, spinner, spinnerContainer,
          spinnerTitle);
    }
    // Example: a row layout without spinnerTitle passes eleven lookups and breaks on the last one,
    // so the message carries spinnerTitle's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
