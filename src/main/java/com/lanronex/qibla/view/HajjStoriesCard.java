/*
 * Shows a Hajj stories card with an icon, a cover image, a title and two actions, built from a
 * view-binding layout. Tapping share opens the share-story screen, and tapping read, the title
 * area or the cover opens the story list. Each of these goes through MainActivity.switchScreen
 * with interstitial ads enabled.
 */
package com.lanronex.qibla.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.databinding.HajjStoriesCardViewBinding;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.fragment.HajjStories.HajjStoriesFragment;
import com.lanronex.qibla.fragment.HajjStories.ShareHajjStoryFragment;

public class HajjStoriesCard extends BaseView {
    private Activity mActivity;
    private RelativeLayout relativeLayout;
    /**
     * Binding for the inflated card layout, used to reach and wire its child views.
     */
    private HajjStoriesCardViewBinding unbinder;

    public HajjStoriesCard(Context context) {
        super(context);
        // Set before init(), which adds children through this field.
        relativeLayout = this;
        init();
    }

    public HajjStoriesCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        relativeLayout = this;
        init();
    }

    public HajjStoriesCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        relativeLayout = this;
        init();
    }


    /**
     * Inflates without a parent, fills in the images and texts, then attaches the binding root to
     * this layout.
     */
    private void init() {
        mView = View.inflate(this.getContext(), R.layout.hajj_stories_card_view, null);
        unbinder = HajjStoriesCardViewBinding.bind(mView);

        // Tags the card and clears any earlier children so the layout holds only the bound root.
        relativeLayout.setTag("HAJJ_STORIES_CARD");
        relativeLayout.removeAllViews();

        unbinder.titleIcon.setImageResource(R.drawable.ic_hajj_stories);
        unbinder.coverImage.setImageResource(R.drawable.hajj_stories_image);

        unbinder.cardTitle.setText(R.string.hajj_stories_card_title);
        unbinder.shareText.setText(R.string.hajj_stories_card_share);
        unbinder.readText.setText(R.string.hajj_stories_card_read);

        relativeLayout.addView(unbinder.getRoot());

        // Each tap creates a new fragment instance; the string is the screen tag passed to
        // switchScreen.
        unbinder.shareText.setOnClickListener(v -> MainActivity.switchScreen(new ShareHajjStoryFragment(), "SHARE_HAJJ_STORY", AdTriggerType.INTERSTITIAL_ENABLED));
        unbinder.readText.setOnClickListener(v -> MainActivity.switchScreen(new HajjStoriesFragment(), "HAJJ_STORY_LIST", AdTriggerType.INTERSTITIAL_ENABLED));
        unbinder.titleContainer.setOnClickListener(v -> MainActivity.switchScreen(new HajjStoriesFragment(), "HAJJ_STORY_LIST", AdTriggerType.INTERSTITIAL_ENABLED));
        unbinder.coverImageContainer.setOnClickListener(v -> MainActivity.switchScreen(new HajjStoriesFragment(), "HAJJ_STORY_LIST", AdTriggerType.INTERSTITIAL_ENABLED));
    }

    /**
     * Stores the activity and returns this card for chaining.
     */
    public HajjStoriesCard setActivity(Activity mActivity) {
        this.mActivity = mActivity;
        return this;
    }
}
