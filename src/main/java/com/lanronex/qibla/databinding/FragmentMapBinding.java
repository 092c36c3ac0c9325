/*
 * Gives typed access to the twenty controls of the fragment_map layout under a RelativeLayout
 * root, among them a Google Maps MapView, several TextViews and ImageViews, two Buttons and the
 * tooltip containers. Both inflate overloads end in bind. bind resolves nineteen of the fields by
 * id in a fixed order and takes the remaining one, mapContainer, from the root itself. A holder is
 * returned only when every lookup succeeds; otherwise bind throws with the name of the first
 * missing id.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.lanronex.qibla.R;

public final class FragmentMapBinding implements ViewBinding {
  /**
   * Also passed in as mapContainer, so getRoot() and mapContainer are the same RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView compassErrorImage;

  @NonNull
  public final ImageView findMyLocationBtn;

  @NonNull
  public final TextView magnaticErrorText;

  /**
   * Only the reference is kept here; nothing in this holder calls any MapView method.
   */
  @NonNull
  public final MapView map;

  /**
   * This is not a separate child: bind assigns the root view itself, so any change made through
   * it, such as visibility or padding, applies to the whole fragment root.
   */
  @NonNull
  public final RelativeLayout mapContainer;

  @NonNull
  public final ImageView mapTypeIcon;

  @NonNull
  public final TextView qiblaDegree;

  @NonNull
  public final TextView qiblaDistance;

  @NonNull
  public final ImageView qiblaFindIcon;

  @NonNull
  public final ImageView showQiblaOut;

  @NonNull
  public final ImageView tooltipImage;

  @NonNull
  public final ImageView tooltipMoveClose;

  @NonNull
  public final RelativeLayout tooltipMoveMarker;

  @NonNull
  public final Button tooltipMoveOkay;

  @NonNull
  public final RelativeLayout tooltipRotate;

  @NonNull
  public final ImageView tooltipRotateClose;

  @NonNull
  public final ImageView tooltipRotateImg;

  @NonNull
  public final Button tooltipRotateOkay;

  @NonNull
  public final TextView tooltipRotateTxt;

  @NonNull
  public final TextView tooltipText;

  /**
   * Private, so the only way to obtain a holder is through bind or inflate, both of which run
   * every check first.
   */
  private FragmentMapBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView compassErrorImage, @NonNull ImageView findMyLocationBtn,
      @NonNull TextView magnaticErrorText, @NonNull MapView map,
      @NonNull RelativeLayout mapContainer, @NonNull ImageView mapTypeIcon,
      @NonNull TextView qiblaDegree, @NonNull TextView qiblaDistance,
      @NonNull ImageView qiblaFindIcon, @NonNull ImageView showQiblaOut,
      @NonNull ImageView tooltipImage, @NonNull ImageView tooltipMoveClose,
      @NonNull RelativeLayout tooltipMoveMarker, @NonNull Button tooltipMoveOkay,
      @NonNull RelativeLayout tooltipRotate, @NonNull ImageView tooltipRotateClose,
      @NonNull ImageView tooltipRotateImg, @NonNull Button tooltipRotateOkay,
      @NonNull TextView tooltipRotateTxt, @NonNull TextView tooltipText) {
    this.rootView = rootView;
    this.compassErrorImage = compassErrorImage;
    this.findMyLocationBtn = findMyLocationBtn;
    this.magnaticErrorText = magnaticErrorText;
    this.map = map;
    this.mapContainer = mapContainer;
    this.mapTypeIcon = mapTypeIcon;
    this.qiblaDegree = qiblaDegree;
    this.qiblaDistance = qiblaDistance;
    this.qiblaFindIcon = qiblaFindIcon;
    this.showQiblaOut = showQiblaOut;
    this.tooltipImage = tooltipImage;
    this.tooltipMoveClose = tooltipMoveClose;
    this.tooltipMoveMarker = tooltipMoveMarker;
    this.tooltipMoveOkay = tooltipMoveOkay;
    this.tooltipRotate = tooltipRotate;
    this.tooltipRotateClose = tooltipRotateClose;
    this.tooltipRotateImg = tooltipRotateImg;
    this.tooltipRotateOkay = tooltipRotateOkay;
    this.tooltipRotateTxt = tooltipRotateTxt;
    this.tooltipText = tooltipText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so layout_ attributes on the root of fragment_map are not turned
   * into layout parameters.
   */
  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached and added afterwards, so when attachToParent is true parent
   * must be non-null or addView fails with NullPointerException.
   */
  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids mix styles: several lookups use snake_case resource ids such as compass_error_image and
    // qibla_degree while the fields are camelCase, so a failure message names the snake_case id.
    missingId: {
      id = R.id.compass_error_image;
      ImageView compassErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (compassErrorImage == null) {
        break missingId;
      }

      id = R.id.findMyLocationBtn;
      ImageView findMyLocationBtn = ViewBindings.findChildViewById(rootView, id);
      if (findMyLocationBtn == null) {
        break missingId;
      }

      id = R.id.magnaticErrorText;
      TextView magnaticErrorText = ViewBindings.findChildViewById(rootView, id);
      if (magnaticErrorText == null) {
        break missingId;
      }

      // If this MapView lookup fails, the checks after it, including the root cast for
      // mapContainer, never run.
      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      // No lookup and no break: the root is reused, so a root that is not a RelativeLayout ends
      // here in ClassCastException, after the four lookups above have succeeded.
      RelativeLayout mapContainer = (RelativeLayout) rootView;

      id = R.id.mapTypeIcon;
      ImageView mapTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapTypeIcon == null) {
        break missingId;
      }

      // Example: a layout lacking qibla_degree breaks out with id still at R.id.qibla_degree,
      // skipping the thirteen lookups after it.
      id = R.id.qibla_degree;
      TextView qiblaDegree = ViewBindings.findChildViewById(rootView, id);
      if (qiblaDegree == null) {
        break missingId;
      }

      id = R.id.qibla_distance;
      TextView qiblaDistance = ViewBindings.findChildViewById(rootView, id);
      if (qiblaDistance == null) {
        break missingId;
      }

      id = R.id.qibla_find_icon;
      ImageView qiblaFindIcon = ViewBindings.findChildViewById(rootView, id);
      if (qiblaFindIcon == null) {
        break missingId;
      }

      id = R.id.showQiblaOut;
      ImageView showQiblaOut = ViewBindings.findChildViewById(rootView, id);
      if (showQiblaOut == null) {
        break missingId;
      }

      id = R.id.tooltipImage;
      ImageView tooltipImage = ViewBindings.findChildViewById(rootView, id);
      if (tooltipImage == null) {
        break missingId;
      }

      id = R.id.tooltipMoveClose;
      ImageView tooltipMoveClose = ViewBindings.findChildViewById(rootView, id);
      if (tooltipMoveClose == null) {
        break missingId;
      }

      id = R.id.tooltipMoveMarker;
      RelativeLayout tooltipMoveMarker = ViewBindings.findChildViewById(rootView, id);
      if (tooltipMoveMarker == null) {
        break missingId;
      }

      id = R.id.tooltipMoveOkay;
      Button tooltipMoveOkay = ViewBindings.findChildViewById(rootView, id);
      if (tooltipMoveOkay == null) {
        break missingId;
      }

      // tooltipRotate and its close, image, okay and text children are each looked up from the
      // root, not from the tooltipRotate container.
      id = R.id.tooltipRotate;
      RelativeLayout tooltipRotate = ViewBindings.findChildViewById(rootView, id);
      if (tooltipRotate == null) {
        break missingId;
      }

      id = R.id.tooltipRotateClose;
      ImageView tooltipRotateClose = ViewBindings.findChildViewById(rootView, id);
      if (tooltipRotateClose == null) {
        break missingId;
      }

      id = R.id.tooltipRotateImg;
      ImageView tooltipRotateImg = ViewBindings.findChildViewById(rootView, id);
      if (tooltipRotateImg == null) {
        break missingId;
      }

      id = R.id.tooltipRotateOkay;
      Button tooltipRotateOkay = ViewBindings.findChildViewById(rootView, id);
      if (tooltipRotateOkay == null) {
        break missingId;
      }

      id = R.id.tooltipRotateTxt;
      TextView tooltipRotateTxt = ViewBindings.findChildViewById(rootView, id);
      if (tooltipRotateTxt == null) {
        break missingId;
      }

      id = R.id.tooltipText;
      TextView tooltipText = ViewBindings.findChildViewById(rootView, id);
      if (tooltipText == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order; several neighbours share
      // a type, such as the ImageViews and TextViews, so a swap would still compile.
      return new FragmentMapBinding((RelativeLayout) rootView, compassErrorImage, findMyLocationBtn,
          magnaticErrorText, map, mapContainer, mapTypeIcon, qiblaDegree, qiblaDistance,
          qiblaFindIcon, showQiblaOut, tooltipImage, tooltipMoveClose, tooltipMoveMarker,
          tooltipMoveOkay, tooltipRotate, tooltipRotateClose, tooltipRotateImg, tooltipRotateOkay,
          tooltipRotateTxt, tooltipText);
    }
    // The message comes from getResourceName, so for a missing tooltipText it ends with
    // id/tooltipText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
