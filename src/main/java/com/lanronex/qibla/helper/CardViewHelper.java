/*
 * Turns Card models into views inside a LinearLayout, ordered by a "cards" JSON value from
 * FirebaseRemoteConfigHelper. addCardView first tries the remote order through _addCardView and
 * falls back to plain list order; both paths call addSingleCardView. That method either adds a
 * card's custom view or inflates view_card_view, fills it from the card's fields and wires its
 * clicks. Default clicks go through clickProcess, which notifies ListenerHelper and then opens a
 * screen, starts an Intent or shares, logging analytics events. The last layout and inflated view
 * stay in static fields until onDestroy clears them.
 */
package com.lanronex.qibla.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bugsnag.android.Bugsnag;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.model.Card;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds card views into a LinearLayout. The singleton keeps the Activity from the latest
 * getInstance call. A call with another Activity replaces the instance.
 */
public class CardViewHelper {
    private static CardViewHelper cardViewHelper;
    private final String TAG = "CardViewHelper";
    /**
     * Public and static; every addSingleCardView call sets it to the layout last passed in, and
     * onDestroy sets it to null.
     */
    public static LinearLayout linearLayout;
    private static View view;

    /**
     * Cards added by the latest _addCardView call. It is cleared at the start of each call.
     */
    private final ArrayList<Card> _cardsList = new ArrayList<>();
    private final Activity _mActivity;

    private CardViewHelper(Activity activity) {
        this._mActivity = activity;
    }

    public static CardViewHelper getInstance(Activity activity) {
        // The Activity is compared by identity: a different Activity gets a fresh helper with an
        // empty _cardsList, while the same Activity reuses the existing one.
        if (cardViewHelper == null || cardViewHelper._mActivity != activity) {
            return cardViewHelper = new CardViewHelper(activity);
        } else {
            return cardViewHelper;
        }
    }

    /**
     * Drops only the static view references; the singleton and the Activity it holds stay in
     * place.
     */
    public static void onDestroy() {
        view = null;
        linearLayout = null;
    }

    /**
     * If reading or parsing the remote "cards" order throws, every card is added in list order
     * instead. The layout is cleared first on this path.
     */
    public void addCardView(ArrayList<Card> list, LinearLayout linearLayout) {
        try {
            _addCardView(list, linearLayout);
        } catch (Exception e) {
            if (linearLayout != null) {
                linearLayout.removeAllViews();
            }
            // No de-duplication on this path, so a card that appears twice in list is added twice;
            // list must not be null here.
            for (int counter = 0; counter < list.size(); counter++) {
                addSingleCardView(list.get(counter), linearLayout);
            }
        }

    }

    private void _addCardView(ArrayList<Card> list, LinearLayout linearLayout) throws JSONException {
        // If the value is not valid JSON, the JSONObject constructor throws JSONException before
        // any view is removed, and addCardView then takes its fallback.
        String fireCards = FirebaseRemoteConfigHelper.getInstance(_mActivity).getDatas().getString("cards");
        JSONObject jsonObject = new JSONObject(fireCards);

        if (linearLayout != null && linearLayout.getChildCount() > 0) {
            linearLayout.removeAllViews();
        }
        _cardsList.clear();

        // The remote config maps position indexes ("0", "1", ...) to card tags in display order
        for (int j = 0; j < jsonObject.length(); j++) {
            // Keys must run without gaps from "0", because length() counts keys. For keys "0" and
            // "2", j = 1 makes getString throw, and the fallback clears the layout and re-adds
            // every card.
            String key = jsonObject.getString(String.valueOf(j));
            for (int i = 0; i < list.size(); i++) {
                Card card = list.get(i);
                // Matching is by substring: for example, the key "prayer" picks both "prayer" and
                // "prayer_times" tags, in list order. The contains check stops a card matched by a
                // later key from being added twice. Cards that match no key are not shown on this
                // path.
                if (card.mTag.contains(key) && !_cardsList.contains(card)) {
                    _cardsList.add(card);
                    addSingleCardView(card, linearLayout);
                }
            }
        }
    }

    private void addSingleCardView(Card card, LinearLayout linearLayout) {
        // Writes the static field through this, so the most recent layout is shared by every
        // instance.
        this.linearLayout = linearLayout;
        // A custom view is added unchanged, and the layout itself takes the card's tag; none of
        // the template setup below applies to it.
        if (card.mCustomView != null) {
            this.linearLayout.setTag(card.mTag);
            this.linearLayout.addView(card.mCustomView);
        } else {
            // The inflated view is stored in the static view field, which each later card
            // overwrites.
            view = View.inflate(_mActivity, R.layout.view_card_view, null);
            view.setTag(card.mTag);
            LinearLayout cardViewContainer = view.findViewById(R.id.cardViewContainer);
            LinearLayout cardViewCard = view.findViewById(R.id.cardViewCard);
            ImageView titleIcon = view.findViewById(R.id.titleIcon);
            TextView cardTitle = view.findViewById(R.id.cardTitle);
            ImageView coverImage = view.findViewById(R.id.coverImage);
            RelativeLayout coverImageContainer = view.findViewById(R.id.coverImageContainer);
            TextView coverImageTopTxt = view.findViewById(R.id.coverImageTopTxt);
            TextView coverImageBottomTxt = view.findViewById(R.id.coverImageBottomTxt);
            TextView content = view.findViewById(R.id.content);
            ImageView rightIcon = view.findViewById(R.id.rightIcon);
            RelativeLayout titleContainer = view.findViewById(R.id.titleContainer);
            LinearLayout actionButtonContainer = view.findViewById(R.id.actionButtonContainer);
            TextView leftButton = view.findViewById(R.id.leftButton);
            TextView rightButton = view.findViewById(R.id.rightButton);
            // set tags and listeners
            cardViewCard.setTag(card.mTag);
            titleContainer.setTag(card.mTag);
            rightIcon.setTag(card.mTag);
            cardTitle.setTag(card.mTag);
            cardViewContainer.setTag(card.mTag);

            // Builds a bottom-sheet menu whose hide item appears only when mCardHide is false; any
            // exception while building or showing it is swallowed.
            rightIcon.setOnClickListener(view -> {
                try {
                    BottomSheetBuilder bottomSheetBuilder = new BottomSheetBuilder(_mActivity, R.style.AppTheme_BottomSheetDialog);
                    bottomSheetBuilder.setMode(BottomSheetBuilder.MODE_LIST);
                    if (!card.mCardHide) {
                        bottomSheetBuilder.addItem(R.id.menu_close_card, R.string.hide_card_view, R.drawable.ic_block_black_24dp).setIconTintColor(content.getResources().getColor(R.color.light_black));
                    }
                    bottomSheetBuilder.addItem(R.id.menu_share_card, R.string.share, R.drawable.ic_share).setIconTintColor(content.getResources().getColor(R.color.light_black));
                    bottomSheetBuilder.addItem(R.id.menu_setting_card, R.string.card_settings, R.drawable.ic_view_day_gray_24dp).setIconTintColor(content.getResources().getColor(R.color.light_black));
                    bottomSheetBuilder.addItem(R.id.menu_cancel, R.string.cancel, R.drawable.ic_cancel_black_24dp).setIconTintColor(content.getResources().getColor(R.color.light_black));
                    bottomSheetBuilder.setIconTintColor(_mActivity.getResources().getColor(R.color.light_black));
                    // Each choice is logged to both analytics channels and then passed, with the
                    // card container, to the ListenerHelper card menu listener if one is set.
                    bottomSheetBuilder.setItemClickListener(item -> {
                        GoogleAnalyticsHelper.getInstance(_mActivity).sendEvent("Card Hide Menu", Utils.getResourceName(_mActivity, item.getItemId()), "Click");

                        Bundle parameters = new Bundle();
                        parameters.putString(CardsFragment.getProperties(view.getTag().toString(), 0), "hide_menu");
                        GoogleAnalyticsHelper.getInstance(_mActivity).sendFirebaseEvent("cards", parameters);

                        if (ListenerHelper.mOnClickListener != null) {
                            ListenerHelper.mOnClickListener.onCardMenuClickListener(item, cardViewContainer);
                        }
                    });
                    bottomSheetBuilder.createDialog().show();
                } catch (Exception ignore) {
                }

            });
            // set card data
            if (card.mTitleIcon == 0) {
                // A title icon id of 0 hides the icon, but a drawable set just below puts an image
                // back and makes it visible again.
                titleIcon.setVisibility(View.GONE);
            } else {
                titleIcon.setImageResource(card.mTitleIcon);
            }

            if (card.mTitleDrawableIcon != null) {
                titleIcon.setImageDrawable(card.mTitleDrawableIcon);
                titleIcon.setVisibility(View.VISIBLE);
            }

            if (card.mTitleColorFilter != 0) {
                // mTitleColorFilter is a color resource id, applied with SRC_IN to whichever icon
                // was set.
                titleIcon.setColorFilter(_mActivity.getResources().getColor(card.mTitleColorFilter), PorterDuff.Mode.SRC_IN);
            }

            if (card.mCoverImageTopText != null) {
                coverImageTopTxt.setText(card.mCoverImageTopText);
                coverImageTopTxt.setVisibility(View.VISIBLE);
            }

            if (card.mCoverImageTopTextSize != 0) {
                coverImageTopTxt.setTextSize(Utils.dp(_mActivity, card.mCoverImageTopTextSize));
            }

            if (card.mCoverImageBottomText != null) {
                coverImageBottomTxt.setText(card.mCoverImageBottomText);
                coverImageBottomTxt.setVisibility(View.VISIBLE);
            }

            if (card.mCoverImageBottomTextSize != 0) {
                coverImageBottomTxt.setTextSize(Utils.dp(_mActivity, card.mCoverImageBottomTextSize));
            }

            // Cover priority: a local resource, then a URL loaded by Picasso with the error
            // wallpaper as placeholder; with neither, the whole cover area is hidden.
            if (card.mCoverImage != 0) {
                coverImage.setImageResource(card.mCoverImage);
            } else {
                if (card.mURLCoverImage != null) {
                    Picasso
                            .get()
                            .load(card.mURLCoverImage)
                            .placeholder(R.drawable.image_load_error_wallpaper)
                            .into(coverImage);
                } else {
                    coverImageContainer.setVisibility(View.GONE);
                }
            }

            if (card.mContent == null) {
                content.setVisibility(View.GONE);
            }

            // Either action button with a non-zero text id makes the shared button container
            // visible.
            if (card.mLeftActionButton != 0) {
                actionButtonContainer.setVisibility(View.VISIBLE);
                leftButton.setText(card.mLeftActionButton);
                leftButton.setVisibility(View.VISIBLE);
            }
            if (card.mRightActionButton != 0) {
                actionButtonContainer.setVisibility(View.VISIBLE);
                if (_mActivity != null)
                    rightButton.setText(_mActivity.getResources().getString(card.mRightActionButton));
                rightButton.setVisibility(View.VISIBLE);
            }

            // A title string resource takes precedence over mTitle.
            if (card.intTitle != 0) {
                cardTitle.setText(card.intTitle);
            } else {
                cardTitle.setText(card.mTitle);
            }

            content.setText(card.mContent);

            this.linearLayout.addView(view);

            if (card.mTitleOnClickListener != null) {
                cardTitle.setOnClickListener(card.mTitleOnClickListener);
            }

            // Clicks on the title row only send the Google Analytics and Firebase "cards" events.
            titleContainer.setOnClickListener(view -> {
                GoogleAnalyticsHelper.getInstance(_mActivity).sendEvent("Card PaywallText", CardsFragment.getProperties(view.getTag().toString(), 0), "Click");

                Bundle parameters = new Bundle();
                parameters.putString(CardsFragment.getProperties(view.getTag().toString(), 0), "title");
                GoogleAnalyticsHelper.getInstance(_mActivity).sendFirebaseEvent("cards", parameters);
            });

            if (coverImage != null) {
                coverImage.setTag(card.mTag);
                // The cover image reuses the right button's custom listener when one is set;
                // otherwise it runs clickProcess without the extra Firebase "button" event.
                if (card.mRightButtonOnClickListener != null) {
                    coverImage.setOnClickListener(card.mRightButtonOnClickListener);
                } else {
                    coverImage.setOnClickListener(view -> clickProcess(view, card, cardViewContainer));
                }
            }

            leftButton.setTag(card.mTag);
            if (card.mLeftButtonOnClickListener != null) {
                leftButton.setOnClickListener(card.mLeftButtonOnClickListener);
            } else {
                // Default handler: runs clickProcess, then logs a Firebase "button" event keyed by
                // the card's property name.
                leftButton.setOnClickListener(view -> {
                    Log.d("CardViewHelper", "Left Click : " + cardTitle);
                    clickProcess(view, card, cardViewContainer);

                    Bundle parameters = new Bundle();
                    parameters.putString(CardsFragment.getProperties(view.getTag().toString(), 0), "button");
                    GoogleAnalyticsHelper.getInstance(_mActivity).sendFirebaseEvent("cards", parameters);
                });
            }

            rightButton.setTag(card.mTag);
            if (card.mRightButtonOnClickListener != null) {
                rightButton.setOnClickListener(card.mRightButtonOnClickListener);
            } else {
                // Same default behaviour as the left button.
                rightButton.setOnClickListener(view -> {
                    Log.d("CardViewHelper", "Right Click : " + cardTitle);
                    clickProcess(view, card, cardViewContainer);

                    Bundle parameters = new Bundle();
                    parameters.putString(CardsFragment.getProperties(view.getTag().toString(), 0), "button");
                    GoogleAnalyticsHelper.getInstance(_mActivity).sendFirebaseEvent("cards", parameters);
                });
            }
        }
    }

    /**
     * If a shared card listener is set, it is notified first; then only the first matching action
     * runs: mGoScreen switches screens, otherwise mIntent starts an Activity with CLEAR_TOP,
     * otherwise mShare shares the clicked view. A card with none of these only notifies the
     * listener.
     */
    private void clickProcess(View view, Card card, LinearLayout cardViewContainer) {
        if (ListenerHelper.mOnClickListener != null) {
            ListenerHelper.mOnClickListener.onCardClickListener(view, cardViewContainer);
        }

        if (card.mGoScreen != null) {
            MainActivity.switchScreen(card.mGoScreen, card.mTitle, AdTriggerType.INTERSTITIAL_ENABLED);
            GoogleAnalyticsHelper.getInstance(_mActivity).sendEvent("Cards", CardsFragment.getProperties(view.getTag().toString(), 0), "Click");

            Bundle parameters = new Bundle();
            parameters.putString(CardsFragment.getProperties(view.getTag().toString(), 0), "click");
            GoogleAnalyticsHelper.getInstance(_mActivity).sendFirebaseEvent("cards", parameters);
            return;
        }

        if (card.mIntent != null) {
            try {
                // The analytics calls sit inside the try, so a failure in them or in startActivity
                // is reported to Bugsnag and does not escape the click.
                GoogleAnalyticsHelper.getInstance(_mActivity).sendEvent("Cards", CardsFragment.getProperties(view.getTag().toString(), 0), "Click");

                Bundle parameters = new Bundle();
                parameters.putString(CardsFragment.getProperties(view.getTag().toString(), 0), "click");
                GoogleAnalyticsHelper.getInstance(_mActivity).sendFirebaseEvent("cards", parameters);

                if (_mActivity != null) {
                    _mActivity.startActivity(card.mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            } catch (Exception ex) {
                Bugsnag.notify(ex);
            }
            return;
        }

        if (card.mShare) {
            // The view shared is the one that was clicked, such as the cover image or a button.
            Utils.shareView(_mActivity, view);

            try {
                Bundle parameters = new Bundle();
                parameters.putString(CardsFragment.getProperties(view.getTag().toString(), 0), "share");
                GoogleAnalyticsHelper.getInstance(_mActivity).sendFirebaseEvent("cards", parameters);
            } catch (Exception ignored) {
            }

            GoogleAnalyticsHelper.getInstance(_mActivity).sendEvent("Cards", CardsFragment.getProperties(view.getTag().toString(), 0), "Share");
        }
    }
}
