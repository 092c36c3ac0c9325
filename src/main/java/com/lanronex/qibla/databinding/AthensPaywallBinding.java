/*
 * Binds the athens_paywall layout. inflate parses the layout resource and passes the root to bind,
 * which looks up fifteen child views by id: images, two RecyclerViews, text views, a button, a
 * ScrollView and a nested LinearLayout. It wraps them together with the LinearLayout root. Any
 * missing id stops the lookup and throws, so a binding either carries every view or is never
 * created. Several ids here, such as app_image_view, features_list and paywall_continue_button,
 * match ids also looked up in the athens layout.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

/**
 * Instances exist only through bind, and every field is final, so a binding keeps pointing at the
 * same inflated tree; if the layout is inflated again, a new binding is needed.
 */
public final class AthensPaywallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appImageView;

  @NonNull
  public final ImageView closeIconAthens;

  @NonNull
  public final RecyclerView commentsList;

  /**
   * The spelling Botton is kept as it stands because the field name follows the layout id
   * continueBottonContainer.
   */
  @NonNull
  public final LinearLayout continueBottonContainer;

  @NonNull
  public final TextView debugPaywall;

  @NonNull
  public final TextView declineTextButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final RecyclerView featuresList;

  @NonNull
  public final TextView featuresTitle;

  @NonNull
  public final Button paywallContinueButton;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final ImageView titleBackground;

  @NonNull
  public final LinearLayout titleSection;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView userThoughts;

  /**
   * Parameter order matches the field order and the argument order in bind; adding a view means
   * changing all three in step.
   */
  private AthensPaywallBinding(@NonNull LinearLayout rootView, @NonNull ImageView appImageView,
      @NonNull ImageView closeIconAthens, @NonNull RecyclerView commentsList,
      @NonNull LinearLayout continueBottonContainer, @NonNull TextView debugPaywall,
      @NonNull TextView declineTextButton, @NonNull TextView descriptionText,
      @NonNull RecyclerView featuresList, @NonNull TextView featuresTitle,
      @NonNull Button paywallContinueButton, @NonNull ScrollView scrollView2,
      @NonNull ImageView titleBackground, @NonNull LinearLayout titleSection,
      @NonNull TextView titleText, @NonNull TextView userThoughts) {
    this.rootView = rootView;
    this.appImageView = appImageView;
    this.closeIconAthens = closeIconAthens;
    this.commentsList = commentsList;
    this.continueBottonContainer = continueBottonContainer;
    this.debugPaywall = debugPaywall;
    this.declineTextButton = declineTextButton;
    this.descriptionText = descriptionText;
    this.featuresList = featuresList;
    this.featuresTitle = featuresTitle;
    this.paywallContinueButton = paywallContinueButton;
    this.scrollView2 = scrollView2;
    this.titleBackground = titleBackground;
    this.titleSection = titleSection;
    this.titleText = titleText;
    this.userThoughts = userThoughts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AthensPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is returned detached, without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AthensPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned root equal to the layout root, which
    // bind needs; when the flag is true the view is added to parent afterwards, so parent must not
    // be null.
    View root = inflater.inflate(R.layout.athens_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AthensPaywallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The fifteen lookups run in the order of the fields, and id is updated before each search,
      // so the id left when a lookup fails is the first missing one.
      id = R.id.app_image_view;
      ImageView appImageView = ViewBindings.findChildViewById(rootView, id);
      if (appImageView == null) {
        break missingId;
      }

      id = R.id.close_icon_athens;
      ImageView closeIconAthens = ViewBindings.findChildViewById(rootView, id);
      if (closeIconAthens == null) {
        break missingId;
      }

      // comments_list and features_list are both RecyclerViews; each is found by its own id, so
      // they stay apart even though they share a type.
      id = R.id.comments_list;
      RecyclerView commentsList = ViewBindings.findChildViewById(rootView, id);
      if (commentsList == null) {
        break missingId;
      }

      id = R.id.continueBottonContainer;
      LinearLayout continueBottonContainer = ViewBindings.findChildViewById(rootView, id);
      if (continueBottonContainer == null) {
        break missingId;
      }

      id = R.id.debug_paywall;
      TextView debugPaywall = ViewBindings.findChildViewById(rootView, id);
      if (debugPaywall == null) {
        break missingId;
      }

      id = R.id.decline_text_button;
      TextView declineTextButton = ViewBindings.findChildViewById(rootView, id);
      if (declineTextButton == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.features_list;
      RecyclerView featuresList = ViewBindings.findChildViewById(rootView, id);
      if (featuresList == null) {
        break missingId;
      }

      id = R.id.features_title;
      TextView featuresTitle = ViewBindings.findChildViewById(rootView, id);
      if (featuresTitle == null) {
        break missingId;
      }

      // The button is found the same way as the text views; only the variable's declared type
      // fixes the view type that is returned.
      id = R.id.paywall_continue_button;
      Button paywallContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (paywallContinueButton == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.title_background;
      ImageView titleBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleBackground == null) {
        break missingId;
      }

      id = R.id.titleSection;
      LinearLayout titleSection = ViewBindings.findChildViewById(rootView, id);
      if (titleSection == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.user_thoughts;
      TextView userThoughts = ViewBindings.findChildViewById(rootView, id);
      if (userThoughts == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; if the layout's root type changes, this cast throws a
      // ClassCastException at bind time instead of failing at compile time.
      return new AthensPaywallBinding((LinearLayout) rootView, appImageView, closeIconAthens,
          commentsList, continueBottonContainer, debugPaywall, declineTextButton, descriptionText,
          featuresList, featuresTitle, paywallContinueButton, scrollView2, titleBackground,
          titleSection, titleText, userThoughts);
    }
    // If both title_text and user_thoughts were missing, the message would name title_text,
    // because user_thoughts is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
