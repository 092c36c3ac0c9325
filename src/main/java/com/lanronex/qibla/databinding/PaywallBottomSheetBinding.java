/*
 * Binds the paywall_bottom_sheet layout, whose root is a LinearLayout, and exposes seven required
 * children: a RecyclerView for plans, a title, a continue button, an inner LinearLayout and three
 * footer texts. inflate builds the tree and delegates to bind. bind resolves each ID beneath the
 * root in a fixed order and constructs the holder only when all seven exist. The first missing ID
 * aborts with a NullPointerException, so a returned instance never has a null field.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class PaywallBottomSheetBinding implements ViewBinding {
  /**
   * The root returned by getRoot. The public linearLayout field is a different view found beneath
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * This class only keeps the reference. It does not set an adapter or a layout manager on it.
   */
  @NonNull
  public final RecyclerView paywallBottomSheetPlans;

  @NonNull
  public final TextView paywallBottomSheetTitle;

  @NonNull
  public final Button paywallContinueButton;

  @NonNull
  public final TextView sheetFooterCenter;

  @NonNull
  public final TextView sheetFooterLeft;

  @NonNull
  public final TextView sheetFooterRight;

  /**
   * Private, so every instance has passed bind's checks. The argument order in bind must follow
   * this parameter order, because five parameters are TextView or LinearLayout and a swap would
   * compile silently.
   */
  private PaywallBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull RecyclerView paywallBottomSheetPlans,
      @NonNull TextView paywallBottomSheetTitle, @NonNull Button paywallContinueButton,
      @NonNull TextView sheetFooterCenter, @NonNull TextView sheetFooterLeft,
      @NonNull TextView sheetFooterRight) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.paywallBottomSheetPlans = paywallBottomSheetPlans;
    this.paywallBottomSheetTitle = paywallBottomSheetTitle;
    this.paywallContinueButton = paywallContinueButton;
    this.sheetFooterCenter = sheetFooterCenter;
    this.sheetFooterLeft = sheetFooterLeft;
    this.sheetFooterRight = sheetFooterRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the caller adds getRoot() to a container and the
    // root's XML layout parameters are not resolved here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaywallBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind receives the new root. If attachToParent is true, the root
    // is added afterwards and parent must not be null.
    View root = inflater.inflate(R.layout.paywall_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaywallBottomSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // If sheet_footer_left is the first absent ID, the first five lookups succeed and id still
    // equals that ID when the break leaves the block. The message names it, and sheet_footer_right
    // is never checked.
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.paywall_bottom_sheet_plans;
      // The lookup skips the root itself, and the result is cast to RecyclerView on assignment, so
      // a view of another class with this ID throws ClassCastException.
      RecyclerView paywallBottomSheetPlans = ViewBindings.findChildViewById(rootView, id);
      if (paywallBottomSheetPlans == null) {
        break missingId;
      }

      id = R.id.paywall_bottom_sheet_title;
      TextView paywallBottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (paywallBottomSheetTitle == null) {
        break missingId;
      }

      // paywall_continue_button is also an ID in the Malaysia paywall binding. Lookups are scoped
      // to this root, so the shared ID does not collide.
      id = R.id.paywall_continue_button;
      Button paywallContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (paywallContinueButton == null) {
        break missingId;
      }

      id = R.id.sheet_footer_center;
      TextView sheetFooterCenter = ViewBindings.findChildViewById(rootView, id);
      if (sheetFooterCenter == null) {
        break missingId;
      }

      id = R.id.sheet_footer_left;
      TextView sheetFooterLeft = ViewBindings.findChildViewById(rootView, id);
      if (sheetFooterLeft == null) {
        break missingId;
      }

      id = R.id.sheet_footer_right;
      TextView sheetFooterRight = ViewBindings.findChildViewById(rootView, id);
      if (sheetFooterRight == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all seven lookups have succeeded, so a root of
      // another type fails here with ClassCastException.
      return new PaywallBottomSheetBinding((LinearLayout) rootView, linearLayout,
          paywallBottomSheetPlans, paywallBottomSheetTitle, paywallContinueButton,
          sheetFooterCenter, sheetFooterLeft, sheetFooterRight);
    }
    // The message carries the full package:type/entry resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
