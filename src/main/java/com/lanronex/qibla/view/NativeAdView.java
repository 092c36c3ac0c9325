/*
 * Inflates view_card_view and copies each bound child into a package-visible field, so code in
 * this package can fill the card. It then adds the layout as a child of this view. Every
 * constructor runs init after the superclass constructor, so all fields are set once construction
 * returns. Taps on the cover image and on both buttons are forwarded through performClick, so one
 * listener on the card serves all three.
 */
package com.lanronex.qibla.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanronex.qibla.R;
import com.lanronex.qibla.databinding.ViewCardViewBinding;

/**
 * Card-shaped ad view built on view_card_view. Taps on the cover image or either button count as
 * a click on this view, so its owner handles them with a plain OnClickListener.
 */
public class NativeAdView extends BaseView {
    ImageView titleIcon;
    TextView cardTitle;
    RelativeLayout titleContainer;
    ImageView coverImage;
    TextView coverImageTopTxt;
    TextView coverImageBottomTxt;
    RelativeLayout coverImageContainer;
    TextView content;
    TextView leftButton;
    TextView rightButton;
    LinearLayout actionButtonContainer;
    LinearLayout cardViewCard;
    LinearLayout cardViewContainer;

    public NativeAdView(Context context) {
        super(context);
        init();
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout is inflated without a parent and attached by addView below; the generated
        // binding looks up the children inside this inflated tree.
        mView = View.inflate(getContext(), R.layout.view_card_view, null);
        ViewCardViewBinding binder = ViewCardViewBinding.bind(mView);

        titleIcon = binder.titleIcon;
        cardTitle = binder.cardTitle;
        titleContainer = binder.titleContainer;
        coverImage = binder.coverImage;
        coverImageTopTxt = binder.coverImageTopTxt;
        coverImageBottomTxt = binder.coverImageBottomTxt;
        coverImageContainer = binder.coverImageContainer;
        content = binder.content;
        leftButton = binder.leftButton;
        rightButton = binder.rightButton;
        actionButtonContainer = binder.actionButtonContainer;
        cardViewCard = binder.cardViewCard;
        cardViewContainer = binder.cardViewContainer;

        coverImage.setOnClickListener(this::onViewClicked);
        leftButton.setOnClickListener(this::onViewClicked);
        rightButton.setOnClickListener(this::onViewClicked);

        addView(mView);
    }

    /**
     * performClick fires the OnClickListener set on this card itself, if there is one. Every
     * forwarded tap therefore reaches the same handler, whichever child was pressed.
     */
    public void onViewClicked(View view) {
        performClick();
    }
}
