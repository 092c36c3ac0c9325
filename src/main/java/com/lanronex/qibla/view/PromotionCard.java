/*
 * Card list filled through a listener: init asks RemoteDataHelper for promotion cards, passing
 * this view as the PromotionCardListener. load then builds one card per entry into a vertical
 * LinearLayout and appends it to this view. Each card loads its icon and wallpaper with Picasso
 * and has three tap targets: title, cover image and button. Each target shares the cover image,
 * opens the internal duas screen, or opens the card's URL in a browser, and then sends a Firebase
 * event. setActivity must be called before a share tap can share anything.
 */
package com.lanronex.qibla.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.fragment.EsmaPrayerScreen.EsmaScreenFragment;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.RemoteDataHelper;
import com.lanronex.qibla.listeners.PromotionCardListener;
import com.lanronex.qibla.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PromotionCard extends BaseView implements PromotionCardListener {

    /**
     * Card lists are appended to this view and never cleared, so each load call adds another set.
     */
    private RelativeLayout relativeLayout = this;

    /**
     * Used only for sharing. A share tap with no activity still logs an event but shares nothing.
     */
    private Activity mActivity;


    public PromotionCard(Context context) {
        super(context);
        init();
    }

    public PromotionCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PromotionCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        RemoteDataHelper.getInstance(this.getContext()).
                getPromotionCard(this);

    }

    public PromotionCard setActivity(Activity mActivity) {
        this.mActivity = mActivity;
        return this;
    }

    @Override
    public void load(List<com.lanronex.qibla.data.model.PromotionCard> cards) {

        // A null list shows nothing, and an empty list adds an empty layout. An exception while
        // building is printed, and the cards built so far are not shown, because the layout is
        // only attached after the loop.
        if (cards == null)
            return;

        try {
            promotionCards(cards);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void promotionCards(List<com.lanronex.qibla.data.model.PromotionCard> cards) {

        LinearLayout linearLayout = new LinearLayout(getContext());

        linearLayout.setOrientation(LinearLayout.VERTICAL);


        for (final com.lanronex.qibla.data.model.PromotionCard card : cards) {
            View cardView = inflate(getContext(), R.layout.view_card_view, null);

            ImageView titleIcon = cardView.findViewById(R.id.titleIcon);
            TextView cardTitle = cardView.findViewById(R.id.cardTitle);
            ImageView rightIcon = cardView.findViewById(R.id.rightIcon);

            ImageView coverImage = cardView.findViewById(R.id.coverImage);
            TextView content = cardView.findViewById(R.id.content);
            TextView rightButton = cardView.findViewById(R.id.rightButton);
            RelativeLayout titleContainer = cardView.findViewById(R.id.titleContainer);
            LinearLayout cardViewContainer = cardView.findViewById(R.id.cardViewContainer);

            // The right icon is hidden on every promotion card.
            rightIcon.setVisibility(GONE);

            // The icon uses the same preload drawable as placeholder and error image. The cover
            // uses the error-wallpaper drawable for both.
            Picasso.get().load(card.getIcon().getImage()).error(R.drawable.pre_load).placeholder(R.drawable.pre_load).into(titleIcon);
            Picasso.get().load(card.getWallpaper()).error(R.drawable.image_load_error_wallpaper).placeholder(R.drawable.image_load_error_wallpaper).into(coverImage);

            cardTitle.setText(card.getTitle());
            content.setText(card.getContent());
            // Taps are checked in this order: a share button shares the cover, any URL containing
            // the text internal opens the duas screen, and any other URL opens in a browser.
            titleContainer.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                if (card.getButton().isShare()) {
                    if (mActivity!=null)
                        Utils.shareView(mActivity,coverImage);
                    bundle.putString("action", "share_title");
                } else if (card.getButton().getUrl().contains("internal")) {
                    // Here the action comes only from navigateEsmaScreenFragment, which sets it to
                    // duas.
                    navigateEsmaScreenFragment(bundle);
                } else {
                    bundle.putString("action", "title");
                    Utils.openBrowserLink(getContext(),
                            card.getButton().getUrl());
                }
                // The event name is promotion_card_ followed by the card's track event key, so
                // that suffix tells events from different cards apart.
                GoogleAnalyticsHelper.getInstance(getContext())
                        .sendFirebaseEvent("promotion_card_" + card.getTrack_event_key(), bundle);
            });

            coverImage.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                if (card.getButton().isShare()) {
                    if (mActivity!=null)
                        Utils.shareView(mActivity,coverImage);
                    bundle.putString("action", "share_image");
                } else {
                    bundle.putString("action", "image");
                    // navigateEsmaScreenFragment overwrites the action image with duas, so an
                    // internal tap logs duas whichever target was used.
                    if (card.getButton().getUrl().contains("internal")) {
                        navigateEsmaScreenFragment(bundle);
                    } else {
                        Utils.openBrowserLink(getContext(),
                                card.getButton().getUrl());
                    }
                }
                GoogleAnalyticsHelper.getInstance(getContext())
                        .sendFirebaseEvent("promotion_card_" + card.getTrack_event_key(), bundle);
            });

            // Share cards label the button with the share string. Other cards show the button
            // content from the card data.
            if (card.getButton().isShare()) {
                rightButton.setText(R.string.share);
            } else {
                rightButton.setText(card.getButton().getContent());
            }
            rightButton.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                if (card.getButton().isShare()) {
                    if (mActivity!=null)
                        Utils.shareView(mActivity,coverImage);
                    bundle.putString("action", "share");
                } else {
                    bundle.putString("action", "button");
                    // As with the image tap, an internal URL ends with the action duas instead of
                    // button.
                    if (card.getButton().getUrl().contains("internal")) {
                        navigateEsmaScreenFragment(bundle);
                    } else {
                        Utils.openBrowserLink(getContext(),
                                card.getButton().getUrl());
                    }
                }
                GoogleAnalyticsHelper.getInstance(getContext())
                        .sendFirebaseEvent("promotion_card_" + card.getTrack_event_key(), bundle);
            });
            linearLayout.addView(cardViewContainer);
        }

        if (relativeLayout != null) {
            relativeLayout.addView(linearLayout);
        }

    }

    /**
     * Forces the bottom view hidden, pushes the cards screen, then switches to the Esma screen in
     * prayer mode. Both screens use the tag CARDS with interstitials disabled, and the caller's
     * bundle is set to action duas.
     */
    private static void navigateEsmaScreenFragment(Bundle bundle) {
        BottomView.forceHide(true);
        MainActivity.addScreen(CardsFragment.getInstance()
                , "CARDS", AdTriggerType.INTERSTITIAL_DISABLED);
        bundle.putString("action", "duas");
        MainActivity.switchScreen(EsmaScreenFragment.newInstance(EsmaScreenFragment.PRAYER),
                "CARDS", AdTriggerType.INTERSTITIAL_DISABLED);
    }

}
