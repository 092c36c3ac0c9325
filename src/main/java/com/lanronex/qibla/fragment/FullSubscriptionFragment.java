/*
 * Shows the full-screen subscription offer, loads the yearly plan's price from InAppPurchaseHelper
 * and starts its purchase dialog when the user taps the offer. init() registers this fragment as
 * the helper's listener before connecting. Price, ownership and load-failure results then come
 * back through skuDetail, alreadyItems and isLoadedFail. Remote-config values choose the
 * close-button style and how back presses behave. ListenerHelper's static listeners let the
 * fragment hide and restore the host's bottom container and banner, and enable or disable back
 * presses. Every exit path sets "UsersFullWatchScreen_%s" from 2 (set on open) to 3, except the
 * buttonless back press with type 0 and a failed load.
 */
package com.lanronex.qibla.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.billingclient.api.Purchase;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.FirebaseRemoteConfigHelper;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.InAppPurchaseHelper;
import com.lanronex.qibla.helper.ListenerHelper;
import com.lanronex.qibla.listeners.OnBackPressListener;
import com.lanronex.qibla.utils.Utils;

import java.util.ArrayList;

/**
 * Acts both as the purchase helper's callback target and as the back-press handler registered in
 * onResume, so it receives billing results and back presses only while those registrations point
 * at it.
 */
public class FullSubscriptionFragment extends BaseFragment implements InAppPurchaseHelper.InAppPurchaseListener,OnBackPressListener {
    @BindView(R.id.sevenDaysText)
    TextView sevenDaysText;
    @BindView(R.id.closeButton)
    ImageButton closeButton;
    @BindView(R.id.bottomPricingText)
    TextView bottomPricingText;
    @BindView(R.id.freeTrialTime)
    TextView freeTrialTime;
    Unbinder unbinder;

    /**
     * Stays null until skuDetail finds the yearly SKU, so the purchase clicks return early and
     * fillTextViews shows nothing until the store answers.
     */
    private InAppPurchaseHelper.BridgePurchase yearlyItem;
    /**
     * Sent as "color_code" with the close event; it becomes "lightColor" only when the remote
     * button type is 1.
     */
    String buttonColor = "darkColor";
    /**
     * 0 means a back press is only logged; any other value also leaves for CardsFragment (see
     * pressed).
     */
    int backPressType = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_full_subscription, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }



    /**
     * Set by onUserInteraction and never reset, so after the first interaction every later click
     * passes the guard in onViewClicked.
     */
    private boolean isUserInterAction = false;
    private void init() {

        // The bar colours are reset to the app colour in onDestroyView, so this screen's colours
        // last only while its view exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null) {
            getActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.full_subs_bg_color));
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.full_subs_top_color));
        }

        AppSettings.getInstance(getContext()).set("UsersFullWatchScreen_%s", 2);
        // The listener is attached before connecting, so the billing callbacks below reach this
        // instance.
        InAppPurchaseHelper.getInstance(getActivity()).withListener(this).walletCheck(false).connectGPlayStore();

        // The remote string must hold an integer or Integer.parseInt throws NumberFormatException;
        // only the value 1 changes the close button.
        buttonType = Integer.parseInt(FirebaseRemoteConfigHelper.getInstance(getContext()).getDatas().getString("setup_subscription_button_type"));

        if (buttonType == 1) {
            closeButton.setImageResource(R.drawable.custom_close_button);
            buttonColor = "lightColor";
            // A malformed colour string only leaves the filter unset; for example, a config value
            // "FF0000" becomes "#FF0000" for Color.parseColor.
            try {
                String getClosebuttonColor = FirebaseRemoteConfigHelper.getInstance(getContext()).getDatas().getString("firstopen_subscription_closecolor");
                closeButton.setColorFilter(Color.parseColor("#"+getClosebuttonColor));
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        backPressType = Integer.parseInt(FirebaseRemoteConfigHelper.getInstance(getActivity()).getDatas().getString("setup_subscription_backpress_type"));
        // Type 1 turns off normal back handling; onDestroyView turns it back on through the same
        // listener.
        if (backPressType == 1 && ListenerHelper.mBackPressDisableListener != null) {
            ListenerHelper.mBackPressDisableListener.onChangeBackPressStatus(false);
        }
        GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("firstopen_subscription_view", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ListenerHelper.hideBottomContainerListener != null) {
            ListenerHelper.hideBottomContainerListener.onShowStatus(false);
        }
        if (ListenerHelper.mBottomBannerListener != null) {
            ListenerHelper.mBottomBannerListener.adStatus(194);
        }
        // Re-registering on each resume makes pressed() handle back presses again after returning.
        // Refilling the texts covers prices that arrived while the view was paused.
        ListenerHelper.setOnBackPressListener(this);
        fillTextViews();
    }

    private void fillTextViews() {
        // Both checks are needed: yearlyItem arrives asynchronously, and the view fields are set
        // to null once the bindings are cleared.
        if (yearlyItem != null && sevenDaysText != null) {
            sevenDaysText.setText(getString(R.string.after_seven_days_yearly_only,
                    Utils.convertToArabic("1"),
                    yearlyItem.getPurchaseSymbol() + Utils.convertToArabic(String.valueOf(yearlyItem.getPurchasePrice()))));

            bottomPricingText.setText(getString(R.string.try_seven_days_for_free));
            freeTrialTime.setText(getString(R.string.seven_days_free_premium));
        }
    }

    private String TAG = "FullSubscriptionFragment";
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null) {
            getActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.accentWhiteCardEdition));
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.accentWhiteCardEdition));
        }
        Log.d(TAG, "onDestroyView: ");
        unbinder.unbind();
        if (ListenerHelper.mBackPressDisableListener != null) {
            ListenerHelper.mBackPressDisableListener.onChangeBackPressStatus(true);
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        isUserInterAction = true;
    }

    @OnClick({R.id.next, R.id.closeButton, R.id.bottomPricingText})
    public void onViewClicked(View view) {
        // Clicks are ignored until the user has interacted with the screen
        if (!isUserInterAction) return;
            // Written on every click that passes the guard, including close, before the button is
            // identified.
            AppSettings.getInstance(getContext()).set("alarm_tutorial", true);
            switch (view.getId()) {
            case R.id.next:
                // Returning here also skips the analytics event and the state 3 write, so a tap
                // before prices load leaves no record.
                if (yearlyItem == null) return;
                InAppPurchaseHelper.getInstance(getActivity()).startBuyDialog(yearlyItem.getSkuDetails());
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("firstopen_subscription_continue_tap", new Bundle());
                AppSettings.getInstance(getContext()).set("UsersFullWatchScreen_%s", 3);
                break;
            case R.id.closeButton:
                Bundle bundle1 = new Bundle();
                bundle1.putString("color_code", buttonColor);
                AppSettings.getInstance(getContext()).set("UsersFullWatchScreen_%s", 3);
                Utils.fullSubsOpenSize("set", getContext());
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("firstopen_subscription_topleft_cancel", bundle1);
                // Closing switches to CardsFragment and then restores the banner, the bottom
                // container and the splash-complete signal; isLoadedFail repeats these steps but
                // stays on this screen.
                MainActivity.switchScreen(new CardsFragment(), "CARDS", AdTriggerType.INTERSTITIAL_DISABLED);
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).adStatus(193);
                }
                if (ListenerHelper.hideBottomContainerListener != null) {
                    ListenerHelper.hideBottomContainerListener.onShowStatus(true);
                }
                if (ListenerHelper.splashScreenCompleted != null) {
                    ListenerHelper.splashScreenCompleted.onLoaded();
                }
                break;
            case R.id.bottomPricingText:
                if (yearlyItem == null) return;
                AppSettings.getInstance(getContext()).set("UsersFullWatchScreen_%s", 3);
                InAppPurchaseHelper.getInstance(getActivity()).startBuyDialog(yearlyItem.getSkuDetails());
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("firstopen_subscription_one_week_for_free", new Bundle());
                break;
        }
    }

    @Override
    public void skuDetail(ArrayList<InAppPurchaseHelper.BridgePurchase> skuDetailsList) {
        for (int i = 0; i < skuDetailsList.size(); i++) {
            InAppPurchaseHelper.BridgePurchase bridgePurchase = skuDetailsList.get(i);
            // The first entry whose SKU equals the yearly ID wins and the method returns; with no
            // match, yearlyItem stays as it was.
            if (bridgePurchase.getSkuDetails().getSku().equals("subscription_a_yearly_1")) {
                yearlyItem = bridgePurchase;
                fillTextViews();
                return;
            }
        }
    }

    @Override
    public void alreadyItems(ArrayList<Purchase> purchases) {
        boolean alreadyOwned = false;

        for (int i = 0; i < purchases.size(); i++) {
            // Matches on the list's string form, e.g. "[subscription_a_month_1]", so a purchase
            // counts as owned if any of its SKUs contains one of the three IDs.
            if (purchases.get(i).getSkus().toString().contains("subscription_a_yearly_1") ||
                    purchases.get(i).getSkus().toString().contains("subscription_a_month_1") ||
                    purchases.get(i).getSkus().toString().contains("life_time_1")) {
                alreadyOwned = true;
            }
        }

        // Only an owned subscription or lifetime item skips the offer; with an empty list the
        // screen stays.
        if (alreadyOwned) {
            MainActivity.switchScreen(new CardsFragment(), "CARDS", AdTriggerType.INTERSTITIAL_DISABLED);
            AppSettings.getInstance(getContext()).set("UsersFullWatchScreen_%s", 3);
        }
    }

    @Override
    public void isLoadedFail(boolean isLoaded) {
        // Only a true argument triggers the failure event and UI restore; false does nothing.
        if (isLoaded) {
            GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("firstopen_subscription_continue_fail", new Bundle());
            if (getActivity() != null) {
                ((MainActivity) getActivity()).adStatus(193);
            }
            if (ListenerHelper.hideBottomContainerListener != null) {
                ListenerHelper.hideBottomContainerListener.onShowStatus(true);
            }
            if (ListenerHelper.splashScreenCompleted != null) {
                ListenerHelper.splashScreenCompleted.onLoaded();
            }
        }
    }

    private int buttonType = 0;

    @Override
    public void isSuccess() {
        GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("firstopen_subscription_continue_success", new Bundle());
    }

    @Override
    public void pressed() {
        if (getContext() != null) {
            Bundle bundle1 = new Bundle();
            // With type 0 the user stays on this screen and only the event is sent.
            if (backPressType == 0) {
                bundle1.putInt("back_press_type", 0);
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("firstopen_subscription_backbtn_cancel", bundle1);
            } else {
                bundle1.putInt("back_press_type", 1);
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("firstopen_subscription_backbtn_cancel", bundle1);
                MainActivity.switchScreen(new CardsFragment(), "CARDS", AdTriggerType.INTERSTITIAL_DISABLED);


                if (ListenerHelper.mBottomBannerListener != null) {
                    ListenerHelper.mBottomBannerListener.adStatus(193);
                }
            }
        }
    }
}
