/*
 * Shows a four-column grid of feature shortcuts and, once per process, a spotlight tutorial over
 * the upgrade entry. onCreateView binds the layout, and initViews sets up the grid, hooks a global
 * layout listener and asks RemoteDataHelper for promotion cards with this fragment as the
 * listener. The load callback then builds the entries with getAllData and installs a new
 * OtherScreenAdapter. Each layout pass calls showTutorial, which starts a timer that searches the
 * visible cells for the upgrade text. onDestroyView closes the spotlight, cancels the timer and
 * removes the listener.
 */
package com.lanronex.qibla.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bugsnag.android.Bugsnag;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.adapter.OtherScreenAdapter;
import com.lanronex.qibla.data.model.Other;
import com.lanronex.qibla.data.model.PromotionCard;
import com.lanronex.qibla.data.model.PurchaseAction;
import com.lanronex.qibla.databinding.FragmentOtherBinding;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.InAppPurchaseHelper;
import com.lanronex.qibla.helper.RamadanHelper;
import com.lanronex.qibla.helper.RemoteDataHelper;
import com.lanronex.qibla.helper.ads.AdsHelper;
import com.lanronex.qibla.listeners.PromotionCardListener;
import com.lanronex.qibla.service.inapppurchase.PaywallActions;
import com.lanronex.qibla.service.inapppurchase.PurchaseService;
import com.lanronex.qibla.utils.Utils;
import com.lanronex.qibla.view.BottomView;
import com.takusemba.spotlight.OnTargetStateChangedListener;
import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.shape.Circle;
import com.takusemba.spotlight.target.CustomTarget;

import java.util.ArrayList;
import java.util.List;

public class OtherFragment extends BaseFragment implements PromotionCardListener {

    FragmentOtherBinding binder;
    Toolbar toolbar;

    private List<Other> mList;
    private OtherScreenAdapter mAdapterScreen;
    private String[] titles;
    /**
     * Kept so the close button and onDestroyView can close the tutorial that the timer's onFinish
     * started.
     */
    private Spotlight spotlight;
    /**
     * Preference key; a stored value of 1 means the tutorial was ended or dismissed, and
     * showTutorial will not offer it again.
     */
    private final String ALL_SCREEN_TUTORIAL = "all_screen_tutorial";
    private final String TAG = OtherFragment.class.getSimpleName();
    /**
     * Static, so it is shared by every instance of this fragment: after the first showTutorial
     * call in the process, the tutorial is never tried again, even for a new fragment.
     */
    private static boolean isTutorialshown;
    /**
     * Set by the timer for each visible cell that is not the upgrade cell; showTutorial declines
     * to start while it is true.
     */
    private boolean isLoaded = false;
    /**
     * Holds the title count once getAllData has run; -1 until then.
     */
    private int tutorialItem = -1;
    /**
     * 0 while no spotlight is showing; onFinish sets it to 1 before starting one and refuses to
     * start another while it is non-zero.
     */
    private int isActiveTutorial = 0;

    public int getIsActiveTutorial() {
        return isActiveTutorial;
    }

    public void setIsActiveTutorial(int isActiveTutorial) {
        this.isActiveTutorial = isActiveTutorial;
    }


    public int getTutorialItem() {
        return tutorialItem;
    }

    public void setTutorialItem(int tutorialItem) {
        this.tutorialItem = tutorialItem;
    }

    private CountDownTimer countDownTimer;

    /**
     * Held in a field so onDestroyView can remove this same instance; a fresh method reference
     * would be a different object and would stay registered.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener tutorialLayoutListener = this::showTutorial;

    List<Other> allData;
    /**
     * Read by the paywall success callback to choose between removeMultiItem and removeItem;
     * onDestroyView resets it to false.
     */
    boolean iconsRemoved = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mView = inflater.inflate(R.layout.fragment_other, container, false);
        binder = FragmentOtherBinding.bind(mView);
        return initViews(mView);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolBar();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start makes the bottom bar visible again and lets it pick its own state.
        BottomView.forceHide(false);
        BottomView.changeView(BottomView.BottomStatus.AUTO);
        GoogleAnalyticsHelper.getInstance(getActivity()).sendScreenEvent("AllScreen", "AllScreen");
    }


    private View initViews(View root) {

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        binder.fragmentOtherRecylerview.setLayoutManager(layoutManager);
        binder.fragmentOtherRecylerview.setItemAnimator(new DefaultItemAnimator());

        // Fires on every layout of the grid; the static guard in showTutorial lets only the first
        // call go further.
        binder.fragmentOtherRecylerview.getViewTreeObserver().addOnGlobalLayoutListener(tutorialLayoutListener);

        // Fresh list for getAllData to append to; it stays empty until load runs.
        mList = new ArrayList<>();
        // The grid stays empty until RemoteDataHelper calls load on this fragment with the
        // promotion cards.
        RemoteDataHelper.getInstance(getContext()).getPromotionCard(this);

        return root;
    }

    /**
     * Builds the grid entries in display order by walking the title array and inserting extra
     * entries before fixed title indexes. Example with Ramadan off: titles 0, 1, 2, then the
     * promotion cards, then title 3. With Ramadan on: Ramadan, titles 0, 1, then the promotion
     * cards, then title 2. Either way the cards start at list position 3. Appends to mList and
     * returns that same list.
     */
    private List<Other> getAllData(List<PromotionCard> promotionCardList) {
        Other ot;

        titles = getResources().getStringArray(R.array.more_screen_name_list_updated);
        // Same array as titles, read as a TypedArray so each title's string resource id can be
        // stored with its entry.
        TypedArray titleIds = getResources().obtainTypedArray(R.array.more_screen_name_list_updated);
        TypedArray imageIds = getResources().obtainTypedArray(R.array.more_screen_image_list);

        for (int i = 0; i < titles.length; i++) {

            if (i == 0) {
                if (RamadanHelper.isRamadanActive(getContext())) {
                    ot = new Other();
                    ot.setTitle(getString(R.string.ramadan_table));
                    ot.setResourceID(R.string.ramadan_table);
                    ot.setIcon(R.drawable.ramadan);
                    mList.add(ot);
                }
            }

            // The insertion index drops by one when the Ramadan entry is present, which keeps the
            // promotion cards at the same grid position.
            if (i == (RamadanHelper.isRamadanActive(getContext()) ? 2 : 3)) {
                if (promotionCardList != null) {
                    for (PromotionCard promotionCard : promotionCardList) {
                        ot = new Other();
                        ot.setTitle(promotionCard.getTitle());
                        ot.setIconUrl(promotionCard.getIcon().getImage());
                        ot.setIndicator(promotionCard.isSpinner());
                        ot.setIconUrl(promotionCard.getIcon().getImage());
                        // A click logs the card's tracking key and opens its link in a browser if
                        // the fragment still has a context.
                        ot.setOnClickListener(view -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("action", promotionCard.getTrack_event_key());
                            GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("more_screen", bundle);

                            if (getContext() != null) {
                                Utils.openBrowserLink(getContext(), promotionCard.getIcon().getUrl());
                            }
                        });

                        // Only cards flagged for this screen are added; the others are built and
                        // dropped.
                        if (promotionCard.isAll_screen()) {
                            mList.add(ot);
                        }
                    }
                }
            }

            try {
                // The purchase entry goes in just before title 8, and only while the purchase
                // action is on and the user does not own the lifetime plan.
                if (InAppPurchaseHelper.purchaseAction(getContext()) && !InAppPurchaseHelper.isLifeTime(getContext()) && i == 8) {
                    PurchaseAction purchaseAction = RemoteDataHelper.getInstance(getContext()).getPurchaseAction();


                    ot = new Other();
                    // A remote title containing "local" is replaced by the bundled string;
                    // otherwise the remote text is shown.
                    ot.setTitle(purchaseAction.getTitle().contains("local") ? getString(R.string.life_time_premium_other) : purchaseAction.getTitle());
                    ot.setIconUrl(purchaseAction.getIcon());
                    ot.setIndicator(false);
                    ot.setOnClickListener(view -> {
                        GoogleAnalyticsHelper.getInstance(getContext()).sendScreenEvent("LifetimePremiumScreen", "LifetimePremiumScreen");

                        PurchaseService.getInstance()
                                .withCallback(new PurchaseService.PaywallCloseCallback() {
                                    @Override
                                    public void onSuccess() {
                                        // After a successful purchase, the entry at adapter
                                        // position 7 is removed. removeMultiItem is used when the
                                        // purchase is lifetime and iconsRemoved is still false,
                                        // removeItem otherwise.
                                        if (InAppPurchaseHelper.isLifeTime(getContext()) && !iconsRemoved) {
                                            mAdapterScreen.removeMultiItem(7);
                                        } else mAdapterScreen.removeItem(7);
                                    }

                                    @Override
                                    public void onClose() {

                                    }

                                    @Override
                                    public void onError() {

                                    }

                                    @Override
                                    public void restoreSuccess() {

                                    }

                                    @Override
                                    public void event() {

                                    }
                                })
                                .showPaywall(PaywallActions.SECOND_ALL_SCREEN, getActivity());

                        Bundle bundle = new Bundle();
                        bundle.putString("action", purchaseAction.getEvent());
                        GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("more_screen", bundle);
                    });

                    {
                        mList.add(ot);
                    }
                }
            } catch (Exception exception) {
                // Any failure while building the purchase entry is reported to Bugsnag, and the
                // loop carries on with the regular title.
                Bugsnag.notify(new Exception(exception));
            }

                ot = new Other();
                ot.setTitle(titles[i]);
                // -1 is the fallback when the array slot holds no resource.
                ot.setResourceID(titleIds.getResourceId(i, -1));
                ot.setIcon(imageIds.getResourceId(i, -1));

                // Title 7 is left out only when the purchase action is on and the user is premium;
                // every other title is added.
                if (!InAppPurchaseHelper.purchaseAction(getContext()) ||
                        !InAppPurchaseHelper.isPremium(getContext()) || i != 7) {

                    {
                        mList.add(ot);
                    }
                }
            // Runs on every pass with the same value, leaving tutorialItem at the title count.
            setTutorialItem(titles.length);

        }

        // Both TypedArrays are recycled once the loop is done; titles is a plain String array and
        // needs no recycling.
        titleIds.recycle();
        imageIds.recycle();

        return mList;
    }

    /**
     * Offers a spotlight over the upgrade cell at most once per process, and only to non-premium
     * users who have not ended it before. After 1450 + 250 = 1700 ms, onFinish scans the currently
     * attached grid children for the cell whose text matches upgrade_my_plan, ignoring case.
     */
    private void showTutorial() {
        if (isTutorialshown) return;
        isTutorialshown = true;

        try {
            if (!isLoaded && AppSettings.getInstance(getContext()).getInt(ALL_SCREEN_TUTORIAL, 0) != 1 && getActivity() != null && !InAppPurchaseHelper.isPremium(getContext())) {
                // Interval and duration are equal and onTick is empty, so all the work happens in
                // onFinish.
                countDownTimer = new CountDownTimer(1450 + 250, 1450 + 250) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        // Only attached children are checked, so an upgrade cell scrolled out of
                        // view is not found and no tutorial is shown.
                        for (int i = 0; i < binder.fragmentOtherRecylerview.getChildCount(); i++) {

                            TextView moreText = binder.fragmentOtherRecylerview.getChildAt(i).findViewById(R.id.moreText);
                            String text = moreText.getText().toString();

                            if (text.equalsIgnoreCase(getString(R.string.upgrade_my_plan))) {

                                View target = binder.fragmentOtherRecylerview.getChildAt(i).findViewById(R.id.moreContainer);
                                // A cell still at x or y 0 is treated as not yet positioned, and
                                // an active tutorial blocks a second one; in either case the scan
                                // stops.
                                if (target.getX() == 0 || target.getY() == 0 || getIsActiveTutorial() != 0) {
                                    return;
                                }

                                View inflate = View.inflate(getContext(), R.layout.layout_bottom_target, null);
                                ((TextView) inflate.findViewById(R.id.tutorialContent)).setText(R.string.do_you_want_to_see_features);

                                setIsActiveTutorial(1);

                                // Circle of radius 220 around the upgrade container, with the
                                // bottom-target layout as the overlay.
                                CustomTarget customTarget = new CustomTarget
                                        .Builder(getActivity())
                                        .setPoint(target)
                                        .setShape(new Circle(220))
                                        .setOverlay(inflate)
                                        .setOnSpotlightStartedListener(new OnTargetStateChangedListener<CustomTarget>() {
                                            @Override
                                            public void onStarted(CustomTarget target) {
                                                // Ads are paused while the spotlight is up. When it
                                                // ends they are switched back on and the preference
                                                // is stored, so the tutorial is not offered again.
                                                AdsHelper.setIsActive(false);
                                            }

                                            @Override
                                            public void onEnded(CustomTarget target) {
                                                AdsHelper.setIsActive(true);
                                                AppSettings.getInstance(getContext()).set(ALL_SCREEN_TUTORIAL, 1);
                                            }
                                        })
                                        .build();

                                // Touching outside also closes the spotlight, in addition to the
                                // close button.
                                spotlight = Spotlight.with(getActivity())
                                        .setDuration(1000L)
                                        .setAnimation(new DecelerateInterpolator(3f))
                                        .setTargets(customTarget)
                                        .setClosedOnTouchedOutside(true);
                                spotlight.start();

                                ((Button) inflate.findViewById(R.id.closeTarget)).setOnClickListener(view -> {
                                    // The close button stores the preference before closing, then
                                    // logs the tutorial event.
                                    AppSettings.getInstance(getContext()).set(ALL_SCREEN_TUTORIAL, 1);
                                    spotlight.closeSpotlight();
                                    GoogleAnalyticsHelper.getInstance(getActivity()).sendEvent("Tutorial", "All Screen", "");
                                });

                                return;
                            }

                            isLoaded = true;
                        }
                    }
                }.start();
            }
        } catch (Exception e) {
        }
    }


    private void setToolBar() {
        toolbar = binder.getRoot().findViewById(R.id.toolbar);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Requires the host to be an AppCompatActivity; the cast fails for any other activity.
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        toolbar.setTitle(R.string.all);
        // Up navigation switches to the cards screen with interstitials disabled.
        toolbar.setNavigationOnClickListener(view -> MainActivity.switchScreen(CardsFragment.getInstance(), null, AdTriggerType.INTERSTITIAL_DISABLED));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Closing the spotlight and cancelling the timer here stops a late onFinish from reaching
        // views that are being torn down.
        if (spotlight != null) {
            spotlight.closeSpotlight();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        binder.fragmentOtherRecylerview.getViewTreeObserver().removeOnGlobalLayoutListener(tutorialLayoutListener);

        iconsRemoved = false;
    }

    @Override
    public void load(List<PromotionCard> promotionCardList) {
        allData = getAllData(promotionCardList);
        // A new adapter is created on each call, wrapping the list returned by getAllData.
        mAdapterScreen = new OtherScreenAdapter(getActivity(), allData);

        binder.fragmentOtherRecylerview.setAdapter(mAdapterScreen);
    }
}
