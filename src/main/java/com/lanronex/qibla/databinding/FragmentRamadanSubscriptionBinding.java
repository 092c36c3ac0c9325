/*
 * Gives typed, non-null access to the views of the fragment_ramadan_subscription layout, whose
 * root is a ScrollView. A caller either uses an inflate overload, which inflates the layout and
 * passes the root to bind, or calls bind on a root it already inflated. bind looks up every
 * required child by id in a fixed order and builds an instance only when all of them are found.
 * The first id that comes back null is turned into its resource name and reported in a
 * NullPointerException. After that the object only exposes the views, through final fields and
 * getRoot.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanronex.qibla.R;

import org.seltetia.moneytextview.MoneyTextView;

public final class FragmentRamadanSubscriptionBinding implements ViewBinding {
  /**
   * The same view that bind received, cast to ScrollView; getRoot returns it so the caller can
   * place or return the whole hierarchy.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field below is final and set once by the private constructor. bind calls that
   * constructor only after checking each lookup for null, so none of these fields is null on a
   * built instance.
   */
  @NonNull
  public final TabLayout indicator;

  @NonNull
  public final LinearLayout planOne;

  @NonNull
  public final TextView planOneName;

  @NonNull
  public final MoneyTextView planOnePricing;

  @NonNull
  public final TextView planOneSale;

  @NonNull
  public final LinearLayout planThree;

  @NonNull
  public final TextView planThreeName;

  @NonNull
  public final MoneyTextView planThreePricing;

  @NonNull
  public final TextView planThreeSale;

  @NonNull
  public final LinearLayout planTwo;

  @NonNull
  public final TextView planTwoName;

  @NonNull
  public final MoneyTextView planTwoPricing;

  @NonNull
  public final TextView planTwoSale;

  @NonNull
  public final LinearLayout plansContainer;

  @NonNull
  public final TextView premiumZenviZa;

  @NonNull
  public final TextView privacyAndTerms;

  @NonNull
  public final Button remindMeLater;

  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final RelativeLayout slider;

  @NonNull
  public final RelativeLayout sliderContainer;

  @NonNull
  public final Button upgradeMyButton;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private so that bind is the only way to create an instance; it does no checks of its own and
   * relies on bind having rejected every null view.
   */
  private FragmentRamadanSubscriptionBinding(@NonNull ScrollView rootView,
      @NonNull TabLayout indicator, @NonNull LinearLayout planOne, @NonNull TextView planOneName,
      @NonNull MoneyTextView planOnePricing, @NonNull TextView planOneSale,
      @NonNull LinearLayout planThree, @NonNull TextView planThreeName,
      @NonNull MoneyTextView planThreePricing, @NonNull TextView planThreeSale,
      @NonNull LinearLayout planTwo, @NonNull TextView planTwoName,
      @NonNull MoneyTextView planTwoPricing, @NonNull TextView planTwoSale,
      @NonNull LinearLayout plansContainer, @NonNull TextView premiumZenviZa,
      @NonNull TextView privacyAndTerms, @NonNull Button remindMeLater,
      @NonNull RelativeLayout rootContainer, @NonNull RelativeLayout slider,
      @NonNull RelativeLayout sliderContainer, @NonNull Button upgradeMyButton,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.planOne = planOne;
    this.planOneName = planOneName;
    this.planOnePricing = planOnePricing;
    this.planOneSale = planOneSale;
    this.planThree = planThree;
    this.planThreeName = planThreeName;
    this.planThreePricing = planThreePricing;
    this.planThreeSale = planThreeSale;
    this.planTwo = planTwo;
    this.planTwoName = planTwoName;
    this.planTwoPricing = planTwoPricing;
    this.planTwoSale = planTwoSale;
    this.plansContainer = plansContainer;
    this.premiumZenviZa = premiumZenviZa;
    this.privacyAndTerms = privacyAndTerms;
    this.remindMeLater = remindMeLater;
    this.rootContainer = rootContainer;
    this.slider = slider;
    this.sliderContainer = sliderContainer;
    this.upgradeMyButton = upgradeMyButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: inflates with no parent, so the root gets no layout params from a
   * container and is not attached anywhere.
   */
  @NonNull
  public static FragmentRamadanSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRamadanSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent,
    // which is what bind must receive. A given parent still supplies layout params, and attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.fragment_ramadan_subscription, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly. The
    // one-argument overload passes false, so its null parent is never touched.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRamadanSubscriptionBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, when a lookup fails and the block is left, it
    // still holds the id that was not found.
    int id;
    // A break out of this labeled block skips the return and falls through to the error path. The
    // block cannot end normally, because its last statement returns.
    missingId: {
      id = R.id.indicator;
      // Searches beneath rootView for the id; null means no view there carries it. A view of the
      // wrong type would instead fail with a ClassCastException at this assignment.
      TabLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.planOne;
      LinearLayout planOne = ViewBindings.findChildViewById(rootView, id);
      if (planOne == null) {
        break missingId;
      }

      id = R.id.planOneName;
      TextView planOneName = ViewBindings.findChildViewById(rootView, id);
      if (planOneName == null) {
        break missingId;
      }

      id = R.id.planOnePricing;
      MoneyTextView planOnePricing = ViewBindings.findChildViewById(rootView, id);
      if (planOnePricing == null) {
        break missingId;
      }

      id = R.id.planOneSale;
      TextView planOneSale = ViewBindings.findChildViewById(rootView, id);
      if (planOneSale == null) {
        break missingId;
      }

      id = R.id.planThree;
      LinearLayout planThree = ViewBindings.findChildViewById(rootView, id);
      if (planThree == null) {
        break missingId;
      }

      id = R.id.planThreeName;
      TextView planThreeName = ViewBindings.findChildViewById(rootView, id);
      if (planThreeName == null) {
        break missingId;
      }

      id = R.id.planThreePricing;
      MoneyTextView planThreePricing = ViewBindings.findChildViewById(rootView, id);
      if (planThreePricing == null) {
        break missingId;
      }

      id = R.id.planThreeSale;
      TextView planThreeSale = ViewBindings.findChildViewById(rootView, id);
      if (planThreeSale == null) {
        break missingId;
      }

      id = R.id.planTwo;
      LinearLayout planTwo = ViewBindings.findChildViewById(rootView, id);
      if (planTwo == null) {
        break missingId;
      }

      id = R.id.planTwoName;
      TextView planTwoName = ViewBindings.findChildViewById(rootView, id);
      if (planTwoName == null) {
        break missingId;
      }

      id = R.id.planTwoPricing;
      MoneyTextView planTwoPricing = ViewBindings.findChildViewById(rootView, id);
      if (planTwoPricing == null) {
        break missingId;
      }

      id = R.id.planTwoSale;
      TextView planTwoSale = ViewBindings.findChildViewById(rootView, id);
      if (planTwoSale == null) {
        break missingId;
      }

      id = R.id.plansContainer;
      LinearLayout plansContainer = ViewBindings.findChildViewById(rootView, id);
      if (plansContainer == null) {
        break missingId;
      }

      id = R.id.premiumZenviZa;
      TextView premiumZenviZa = ViewBindings.findChildViewById(rootView, id);
      if (premiumZenviZa == null) {
        break missingId;
      }

      id = R.id.privacyAndTerms;
      TextView privacyAndTerms = ViewBindings.findChildViewById(rootView, id);
      if (privacyAndTerms == null) {
        break missingId;
      }

      id = R.id.remindMeLater;
      Button remindMeLater = ViewBindings.findChildViewById(rootView, id);
      if (remindMeLater == null) {
        break missingId;
      }

      id = R.id.rootContainer;
      RelativeLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.slider;
      RelativeLayout slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.sliderContainer;
      RelativeLayout sliderContainer = ViewBindings.findChildViewById(rootView, id);
      if (sliderContainer == null) {
        break missingId;
      }

      id = R.id.upgradeMyButton;
      Button upgradeMyButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeMyButton == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView; any other root type throws
      // ClassCastException here rather than the NullPointerException below.
      return new FragmentRamadanSubscriptionBinding((ScrollView) rootView, indicator, planOne,
          planOneName, planOnePricing, planOneSale, planThree, planThreeName, planThreePricing,
          planThreeSale, planTwo, planTwoName, planTwoPricing, planTwoSale, plansContainer,
          premiumZenviZa, privacyAndTerms, remindMeLater, rootContainer, slider,
          sliderContainer, upgradeMyButton, viewPager);
    }
    // Example: if planTwoName is the first view not found, id still equals R.id.planTwoName.
    // getResourceName gives a name of the form package:id/planTwoName, and the message becomes
    // "Missing required view with ID: " followed by that name. Checks stop at the first failure,
    // so later missing ids go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
