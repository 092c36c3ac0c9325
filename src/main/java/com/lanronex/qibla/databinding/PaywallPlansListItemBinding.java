/*
 * Holds the views of one paywall_plans_list_item row: the root LinearLayout, a CardView and two
 * TextViews. inflate creates the row from the layout, and bind resolves the three children beneath
 * the root. If any child is absent, bind fails with a NullPointerException naming the first absent
 * ID.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class PaywallPlansListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Although the name says button, this is a CardView. It is found by ID beneath the root, not as
   * the root itself.
   */
  @NonNull
  public final CardView paywallPlansButton;

  @NonNull
  public final TextView productPlanText;

  @NonNull
  public final TextView productPriceDescription;

  private PaywallPlansListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CardView paywallPlansButton, @NonNull TextView productPlanText,
      @NonNull TextView productPriceDescription) {
    this.rootView = rootView;
    this.paywallPlansButton = paywallPlansButton;
    this.productPlanText = productPlanText;
    this.productPriceDescription = productPriceDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallPlansListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaywallPlansListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is non-null and attachToParent is false, the row gets layout parameters from
    // parent without being added to it. Adding it is left to whoever receives the binding.
    View root = inflater.inflate(R.layout.paywall_plans_list_item, parent, false);
    // Attaching here needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaywallPlansListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // If only product_price_description is missing, the first two lookups succeed, id is left at
    // that ID, and the exception names it.
    missingId: {
      id = R.id.paywall_plans_button;
      CardView paywallPlansButton = ViewBindings.findChildViewById(rootView, id);
      if (paywallPlansButton == null) {
        break missingId;
      }

      id = R.id.product_plan_text;
      TextView productPlanText = ViewBindings.findChildViewById(rootView, id);
      if (productPlanText == null) {
        break missingId;
      }

      id = R.id.product_price_description;
      TextView productPriceDescription = ViewBindings.findChildViewById(rootView, id);
      if (productPriceDescription == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child has been found, so a different
      // root type fails here with ClassCastException.
      return new PaywallPlansListItemBinding((LinearLayout) rootView, paywallPlansButton,
          productPlanText, productPriceDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
