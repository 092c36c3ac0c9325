/*
 * Builds a horizontal row of shortcut icons from string and drawable resource arrays, mixing in a
 * Ramadan timetable shortcut and remote promotion cards. The constructor inflates the layout, asks
 * RemoteDataHelper for promotion cards with this view as the PromotionCardListener, and registers
 * this view with ShortcutAdapter for item clicks. The row is filled only when load() receives the
 * cards and calls initShortcut(). clickItem() maps a clicked item back to its string resource id,
 * opens the matching screen through MainActivity.switchScreen, and logs a "shortcuts" Firebase
 * event with an action key. The Quran and upgrade shortcuts use the activity passed to
 * setActivity().
 */
package com.lanronex.qibla.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.adapter.ShortcutAdapter;
import com.lanronex.qibla.data.model.PromotionCard;
import com.lanronex.qibla.data.model.Shortcut;
import com.lanronex.qibla.databinding.ViewShortcutsBinding;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.flutter.FlutterAdapter;
import com.lanronex.qibla.flutter.enums.FlutterModule;
import com.lanronex.qibla.fragment.AllSettingsFragment;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.fragment.DhikrScreen.DhikrListFragment;
import com.lanronex.qibla.fragment.EsmaPrayerScreen.EsmaScreenFragment;
import com.lanronex.qibla.fragment.FridayMessageFragment;
import com.lanronex.qibla.fragment.IslamicCalendar;
import com.lanronex.qibla.fragment.MonthlyFragment;
import com.lanronex.qibla.fragment.MosqueScreen.YakinCamilerFragment;
import com.lanronex.qibla.fragment.QiblaScreen.QiblaScreenFragment;
import com.lanronex.qibla.fragment.YaseenScreen.YaseenFragment;
import com.lanronex.qibla.helper.CountDownHelper;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.InAppPurchaseHelper;
import com.lanronex.qibla.helper.RamadanHelper;
import com.lanronex.qibla.helper.RemoteDataHelper;
import com.lanronex.qibla.listeners.PromotionCardListener;
import com.lanronex.qibla.listeners.ShortcutListener;
import com.lanronex.qibla.messageeditor.fragment.EditorScreenFragment;
import com.lanronex.qibla.service.inapppurchase.PaywallActions;
import com.lanronex.qibla.service.inapppurchase.PurchaseService;
import com.lanronex.qibla.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ShortcutsView extends BaseView implements ShortcutListener, PromotionCardListener {

    /**
     * Shared across rebuilds: initShortcut() clears it only when an adapter already exists, which
     * is the case on every load after the first.
     */
    private final ArrayList<Shortcut> _shortcutList = new ArrayList<>();
    ViewShortcutsBinding binder;
    /**
     * Stays null until setActivity() is called; clickItem() passes it on for the Quran and upgrade
     * targets.
     */
    private Activity activity;
    /**
     * Alias of this view; the shortcut row is attached to it once.
     */
    private final RelativeLayout _mRelativeLayout = ShortcutsView.this;
    private final String TAG = "ShortcutsView";
    private ShortcutAdapter _shortcutAdapter;

    public ShortcutsView(Context context) {
        super(context);
        init();
    }

    public ShortcutsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShortcutsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The row itself is not built here but in load(), when the promotion card request calls back.
     */
    private void init() {
        initViews();
        RemoteDataHelper.getInstance(getContext()).getPromotionCard(this);

        // Registration goes through a static call on ShortcutAdapter, so it holds before any
        // adapter instance exists.
        ShortcutAdapter.shortcutListener(this);
    }

    private void initViews() {
        this.mView = View.inflate(getContext(), R.layout.view_shortcuts, null);
        binder = ViewShortcutsBinding.bind(mView);

    }

    private void initShortcut(List<PromotionCard> promotionCards) {
        // On a repeat load the old adapter is detached and the list emptied, so entries are not
        // duplicated.
        if (_shortcutAdapter != null) {
            binder.recyclerViewShortcut.setAdapter(null);
            _shortcutList.clear();
        }
        binder.recyclerViewShortcut.smoothScrollToPosition(binder.recyclerViewShortcut.getRight());
        // A new horizontal LinearLayoutManager is set on every build.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binder.recyclerViewShortcut.setLayoutManager(layoutManager);

        // The cover array is indexed in parallel with the name array, so both must list the same
        // shortcuts in the same order.
        TypedArray shortcut_cover_list = getResources().obtainTypedArray(R.array.shortcut_image_list);
        String[] shortcut_name_list = getResources().getStringArray(R.array.shortcut_name_list);
        for (int shortcut_count = 0; shortcut_count < shortcut_name_list.length; shortcut_count++) {
            // A TypedArray over the name array is obtained and recycled on each pass; its entry's
            // resource id, or -1, becomes the shortcut id.
            TypedArray shortcut_id_list = getResources().obtainTypedArray(R.array.shortcut_name_list);
            Log.d(TAG, "Ramadan is active : " + RamadanHelper.isRamadanActive(getContext()));
            // The Ramadan timetable shortcut goes first, ahead of the first regular entry, and
            // only while Ramadan is active.
            if (shortcut_count == 0 && RamadanHelper.isRamadanActive(getContext())) {
                Shortcut shortcut = new Shortcut();
                shortcut.setShortcutID(R.string.ramadan_table);
                shortcut.setShortcutTitle(getResources().getString(R.string.ramadan_table));
                shortcut.setShortcutCover(R.drawable.ramadan);

                _shortcutList.add(shortcut);
            }
            // Promotion cards are inserted before this position of the shortcut list
            int promotionInsertIndex = 3;
            // With the Ramadan entry at the front, the index drops to 2, so the promotions still
            // come after three entries, e.g. Ramadan, name 0, name 1, promotions, name 2.
            if (RamadanHelper.isRamadanActive(getContext()))
                promotionInsertIndex = 2;
            // If the name array has no entry at that index, or promotionCards is null, no
            // promotion is inserted.
            if (shortcut_count == promotionInsertIndex && promotionCards != null) {
                for (final PromotionCard promotionCard : promotionCards) {
                    // Promotion items carry an icon URL and their own click listener instead of a
                    // resource id and a cover.
                    Shortcut shortcut = new Shortcut();
                    shortcut.setIconUrl(promotionCard.getIcon().getImage());
                    shortcut.setShortcutTitle(promotionCard.getTitle());
                    shortcut.setIndicator(promotionCard.isSpinner());
                    // A tap logs the card's track_event_key and opens its icon URL in the browser.
                    shortcut.setOnClickListener(view -> {

                        Bundle bundle = new Bundle();
                        bundle.putString("action", promotionCard.getTrack_event_key());
                        GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("shortcuts", bundle);

                        Utils.openBrowserLink(getContext(), promotionCard.getIcon().getUrl());
                    });
                    // Cards not flagged as shortcuts are built but not added.
                    if (promotionCard.isShortcut())
                        _shortcutList.add(shortcut);
                }
            }

            Shortcut shortcut = new Shortcut();
            shortcut.setShortcutID(shortcut_id_list.getResourceId(shortcut_count, -1));
            shortcut_id_list.recycle();
            shortcut.setShortcutTitle(shortcut_name_list[shortcut_count]);
            shortcut.setShortcutCover(shortcut_cover_list.getResourceId(shortcut_count, -1));
            // The upgrade entry is left out only when purchaseAction and isPremium are both true;
            // every other entry is added.
            if (!InAppPurchaseHelper.purchaseAction(getContext()) || !InAppPurchaseHelper.isPremium(getContext())
                    || !shortcut_name_list[shortcut_count].equals(getContext().getString(R.string.upgrade_my_plan)))
                _shortcutList.add(shortcut);
        }
        // Recycled after the loop because it is read on every pass.
        shortcut_cover_list.recycle();
        // A fresh adapter wraps the shared list on each build.
        _shortcutAdapter = new ShortcutAdapter(_shortcutList);
        binder.recyclerViewShortcut.setAdapter(_shortcutAdapter);
        // The row is attached on the first build only; later builds just swap the adapter.
        if (binder.relativeViewShortcut.getParent() == null)
            _mRelativeLayout.addView(binder.relativeViewShortcut);
    }


    @Override
    public void clickItem(int position, final Object object) {

        // Each case fills this bundle's "action" key before sending the "shortcuts" Firebase
        // event.
        Bundle bundle = new Bundle();
        switch (Utils.getIdentifier(getContext(), object.toString())) {

            case R.string.settings: {
                MainActivity.switchScreen(new AllSettingsFragment().builder(CardsFragment.getInstance()), "SETTING", AdTriggerType.INTERSTITIAL_ENABLED);

                bundle.putString("action", "settings");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("shortcuts", bundle);
                break;
            }
            case R.string.calendar: {
                MainActivity.switchScreen(new IslamicCalendar(), "CALENDAR", AdTriggerType.INTERSTITIAL_ENABLED);
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Shortcut Icons", "Islamic Calendar", "Click");

                bundle.putString("action", "calendar");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("shortcuts", bundle);
                break;
            }
            case R.string.qibla_location: {
                bundle.putString("action", "qibla");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("shortcuts", bundle);

                MainActivity.switchScreen(new QiblaScreenFragment(), "QIBLA", AdTriggerType.INTERSTITIAL_ENABLED);
                break;
            }
            case R.string.find_mosque: {
                MainActivity.switchScreen(new YakinCamilerFragment(), "FIND_MOSQUE", AdTriggerType.INTERSTITIAL_ENABLED);

                bundle.putString("action", "find_mosque");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("shortcuts", bundle);


                break;
            }
            case R.string.yaseen: {
                MainActivity.switchScreen(new YaseenFragment(), "YASEEN", AdTriggerType.INTERSTITIAL_ENABLED);
                bundle.putString("action", "yaseen");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("shortcuts", bundle);
                break;
            }
            case R.string.quran: {
                // Before the Quran module opens, the countdown is stopped and the bottom view is
                // hidden and force-hidden; the Flutter screen is built with the stored activity.
                CountDownHelper.getIntance(getContext()).stop();
                BottomView.changeView(BottomView.BottomStatus.HIDE);
                BottomView.forceHide(true);

                MainActivity.switchScreen(FlutterAdapter.getInstance().addActivity(activity).open(FlutterModule.QURAN), "QURAN", AdTriggerType.INTERSTITIAL_ENABLED);
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Shortcut Icons", "Quran", "Click");
                bundle.putString("action", "quran");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("shortcuts", bundle);
                break;
            }
            case R.string.dhikr_app_name: {
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Shortcut Icons", "Dhikr", "Click");
                bundle.putString("action", "dhikr");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("shortcuts", bundle);

                MainActivity.switchScreen(new DhikrListFragment(), "DHIKR", AdTriggerType.INTERSTITIAL_ENABLED);
                break;
            }
            case R.string.esma_title: {
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Shortcut Icons", "99 Names", "Click");
                MainActivity.switchScreen(EsmaScreenFragment.newInstance(EsmaScreenFragment.ESMA), "99 Names", AdTriggerType.INTERSTITIAL_ENABLED);


                bundle.putString("action", "99_names");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("shortcuts", bundle);
                break;
            }
            case R.string.duas: {
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Shortcut Icons", "Duas", "Click");
                MainActivity.switchScreen(EsmaScreenFragment.newInstance(EsmaScreenFragment.PRAYER), "Prayer", AdTriggerType.INTERSTITIAL_ENABLED);
                bundle.putString("action", "duas");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("shortcuts", bundle);
                break;
            }

            // Same destination as the Ramadan card's buttons, but switched to under the "CALENDAR"
            // tag.
            case R.string.ramadan_table: {
                MainActivity.switchScreen(MonthlyFragment.newInstance(R.string.ramadan_table), "CALENDAR", AdTriggerType.INTERSTITIAL_ENABLED);
                bundle.putString("action", "ramadan_timetable");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("shortcuts", bundle);
                break;
            }
            case R.string.friday_message: {
                MainActivity.switchScreen(new FridayMessageFragment(), "FRIDAY_MESSAGE", AdTriggerType.INTERSTITIAL_ENABLED);
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Shortcut Icons", "Friday Message", "Click");

                bundle.putString("action", "friday_message");


                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("shortcuts", bundle);


                break;
            }
            case R.string.message_editor: {
                // The message editor also hides and force-hides the bottom view before switching.
                BottomView.changeView(BottomView.BottomStatus.HIDE);
                BottomView.forceHide(true);

                MainActivity.switchScreen(new EditorScreenFragment(), "MESSAGE_EDITOR", AdTriggerType.INTERSTITIAL_ENABLED);
                GoogleAnalyticsHelper.getInstance(getContext()).sendScreenEvent("MessageEditorScreen", "MessageEditorScreen");
                bundle.putString("action", "message_editor");


                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("shortcuts", bundle);


                break;
            }
            case R.string.upgrade_my_plan: {
                // The paywall is shown on the stored activity with the SHORTCUTS action.
                PurchaseService.getInstance().showPaywall(PaywallActions.SHORTCUTS, activity);
                bundle.putString("action", "upgrade_my_plan");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("shortcuts", bundle);
                break;


            }


        }

    }

    @Override
    public void load(List<PromotionCard> promotionCards) {
        initShortcut(promotionCards);

    }
}
