/*
 * Runs the message editor, the home card visibility, the settings screen, the home menu and the
 * in-app review prompt end to end under Robolectric with native graphics, so text measurement and
 * view widths are real. Rows are found by their visible text through PaywallTest.withText and then
 * resolved to their clickable ancestor. Chooser intents are unwrapped through EXTRA_INTENT. The
 * tests seed Hawk and AppSettings beforehand and read them afterwards to confirm what the screens
 * stored. Paywall checks read PurchaseService's paywallKey and then close the paywall that was
 * shown.
 */
package com.lanronex.qibla.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.R;
import com.lanronex.qibla.service.inapppurchase.PaywallTest;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.fragment.AllSettingsFragment;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.InAppPurchaseHelper;
import com.lanronex.qibla.messageeditor.data.model.Message;
import com.lanronex.qibla.messageeditor.fragment.EditorScreenFragment;
import com.lanronex.qibla.service.inapppurchase.PurchaseService;
import com.lanronex.qibla.sweetalertdialog.SweetAlertDialog;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorCardsAndSettingsTest {

    private static void settle() {
        // Runs the tasks due within two seconds of simulated time, so work posted by pager
        // changes, list updates and dialog clicks runs before the next assertion.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** The clickable row holding the given text. */
    private static View row(View root, String text) {
        // Labels usually sit on a text view inside the row, so the climb through parents stops at
        // the first clickable one, the view that carries the row's click listener.
        View view = PaywallTest.withText(root, text);
        while (!view.isClickable()) view = (View) view.getParent();
        return view;
    }

    private static Intent chosen(MainActivity main) {
        // Shares and mails go through a chooser: its action is asserted, and the target intent is
        // taken from EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void typedMessageOnAWallpaperIsSharedAsAnImage() throws Exception {
        // Storage permissions are granted before launch, so the share step can write the composed
        // image through MediaStore.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = AppHost.startMain(true);
        EditorScreenFragment editor = AppHost.open(new EditorScreenFragment(), "MESSAGE_EDITOR");
        // The editor's first child fragment is the message list page, and its item count before
        // any add is the number of bundled messages.
        View messages = editor.getChildFragmentManager().getFragments().get(0).getView();
        RecyclerView list = messages.findViewById(R.id.list);
        int bundled = list.getAdapter().getItemCount();

        ((EditText) messages.findViewById(R.id.messageText)).setText("Peace be upon you all");
        // Adding saves the typed text to Hawk at index 0 of SAVED_MESSAGES and grows the list by
        // one, with the new message as the first row.
        messages.findViewById(R.id.messageAddButton).performClick();
        settle();
        List<Message> saved = Hawk.get("SAVED_MESSAGES");
        assertEquals("Peace be upon you all", saved.get(0).getMessageValue());
        assertEquals(bundled + 1, list.getAdapter().getItemCount());
        TextView shown = list.getChildAt(0).findViewById(R.id.messageItemText);
        assertEquals("Peace be upon you all", shown.getText().toString());
        // Tapping a row copies its text into the editor's message view.
        list.getChildAt(0).performClick();
        assertEquals("Peace be upon you all", ((TextView) editor.mView.findViewById(R.id.message)).getText().toString());

        ((ViewPager) editor.mView.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        // Page 1 is the background grid, whose fragment root view is itself the RecyclerView.
        RecyclerView grid = (RecyclerView) editor.getChildFragmentManager().getFragments().get(1).getView();
        View locked = null;
        // Keeps the last grid cell whose lock icon is visible. Tapping it must open the paywall
        // under the key in_app_default.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(R.id.lockIcon).getVisibility() == View.VISIBLE) locked = grid.getChildAt(i);
        }
        locked.performClick();
        settle();
        assertEquals("in_app_default", PurchaseService.getInstance().paywallKey);
        PaywallTest.close(PaywallTest.paywallShown());

        while (shadowOf(main).getNextStartedActivity() != null) ;
        editor.mView.findViewById(R.id.share).performClick();
        settle();
        Intent share = chosen(main);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // The shared stream is a MediaStore images URI, so the composed card was saved as an image
        // before it was sent.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

        ((ViewPager) editor.mView.findViewById(R.id.viewpager)).setCurrentItem(0);
        settle();
        // Deleting asks for confirmation. Only the confirm removes the message from Hawk and from
        // the list, which brings the count back to the bundled number.
        list.getChildAt(0).findViewById(R.id.messageItemDelete).performClick();
        settle();
        SweetAlertDialog delete = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // a dialog's width, not its icon's: the title on one line, the button's word whole
        TextView title = delete.findViewById(R.id.sweet_title);
        TextView confirm = delete.findViewById(R.id.sweet_confirm);
        assertEquals(1, title.getLineCount());
        assertTrue(confirm.getWidth() > confirm.getPaint().measureText(confirm.getText().toString()));
        confirm.performClick();
        settle();
        assertTrue(((List<?>) Hawk.get("SAVED_MESSAGES")).isEmpty());
        assertEquals(bundled, list.getAdapter().getItemCount());
    }

    private static int indexOf(ViewGroup cards, String tag) {
        // Returns the index of the first visible child whose tag starts with the key, or -1 if
        // there is none. A card that is present but not VISIBLE counts as absent, so -1 covers
        // both removed and hidden cards.
        for (int i = 0; i < cards.getChildCount(); i++) {
            Object t = cards.getChildAt(i).getTag();
            if (t != null && t.toString().startsWith(tag) && cards.getChildAt(i).getVisibility() == View.VISIBLE) return i;
        }
        return -1;
    }

    @Test
    public void hiddenHadithCardLeavesHomeAndTheSettingsSwitchBringsItBack() {
        MainActivity main = AppHost.startMain(true);
        ViewGroup cards = CardsFragment.getInstance().getView().findViewById(R.id.cardList);
        int hadith = indexOf(cards, "HADITH_CARD");
        // remote "cards" order: Qibla, Hadith, Quran (the builders run Quran, Hadith, ..., Qibla)
        assertTrue(indexOf(cards, "QIBLA_CARD") < hadith && hadith < indexOf(cards, "QURAN_CARD"));

        // The card's right icon opens a bottom sheet. Its hide row then asks for confirmation in a
        // SweetAlertDialog.
        cards.getChildAt(hadith).findViewById(R.id.rightIcon).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        row(sheet.getWindow().getDecorView(), main.getString(R.string.hide_card_view)).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.sweet_confirm).performClick();
        settle();
        // Hiding writes 0 under the card key. The default of 1 in this read means a missing key
        // would fail the check.
        assertEquals(0, AppSettings.getInstance(main).getInt("HADITH_CARD", 1));
        assertEquals(-1, indexOf(cards, "HADITH_CARD"));

        // Settings opens from the home menu and takes over the R.id.screens container.
        main.onMenuItemClick(new RoboMenuItem(R.id.menu_activity_setting));
        settle();
        AllSettingsFragment settings = (AllSettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.screens);
        row(settings.getView(), main.getString(R.string.card_settings)).performClick();
        settle();
        View cardSettings = main.getSupportFragmentManager().findFragmentByTag("CARD_SETTINGS").getView();
        ((SwitchCompat) ((View) PaywallTest.withText(cardSettings, main.getString(R.string.HADITH_CARD)).getParent()).findViewById(R.id.cardSwitch)).performClick();
        // Reopening the cards screen rebuilds its list, so the list view is fetched again instead
        // of reusing the old reference.
        AppHost.open(CardsFragment.getInstance(), "CARDS");
        settle();
        cards = CardsFragment.getInstance().getView().findViewById(R.id.cardList);
        assertTrue(indexOf(cards, "HADITH_CARD") >= 0);
    }

    @Test
    public void settingsRowsOpenWhatTheyName() throws Exception {
        MainActivity main = AppHost.startMain(true);
        // a lapsed subscriber: the renewal date the billing check stored
        InAppPurchaseHelper.getInstance(main).setExpireDate("01 December 2026");
        main.onMenuItemClick(new RoboMenuItem(R.id.menu_activity_setting));
        settle();
        View settings = main.getSupportFragmentManager().findFragmentById(R.id.screens).getView();
        // The settings screen must show the expiry string stored through InAppPurchaseHelper as
        // text.
        assertNotNull(PaywallTest.withText(settings, "01 December 2026"));
        main.onUserInteraction();
        settings.findViewById(R.id.instagram).performClick();
        Intent social = shadowOf(main).getNextStartedActivity();
        assertEquals("https://instagram.example/appmaker/", social.getDataString());
        // The social link opens as a view intent sent to one fixed browser package.
        assertEquals("com.android.chrome", social.getPackage());

        // The row label is a format string with the settings word inserted, so it is built the
        // same way to match.
        row(settings, main.getString(R.string.android_setting, main.getString(R.string.settings))).performClick();
        Intent app = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, app.getAction());
        // The application details screen opens for the app's own package.
        assertEquals("package:com.lanronex.qibla", app.getDataString());

        row(settings, main.getString(R.string.language_setting)).performClick();
        assertEquals("android.settings.LOCALE_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());

        // the lapsed subscriber's card offers the upgrade
        PurchaseService.getInstance().paywallKey = null;
        row(settings, main.getString(R.string.upgrade_my_plan)).performClick();
        assertEquals("in_app_default", PurchaseService.getInstance().paywallKey);
        PaywallTest.close(PaywallTest.paywallShown());
    }

    @Test
    public void homeMenuMailsFeedbackSharesAndOpensLinks() {
        // The city name is seeded before launch and must appear in the body of the feedback mail.
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).set("saved_city_name", "Medina");
        MainActivity main = AppHost.startMain(true);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        main.onMenuItemClick(new RoboMenuItem(R.id.menu_activity_feedback));
        Intent mail = chosen(main);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:"));
        // With a mailto intent the recipient and the body sit in the data URI, so the city and the
        // address are both checked there.
        assertTrue(mail.getDataString().contains("City : Medina"));
        assertTrue(mail.getDataString().contains("help@support.example"));

        main.onMenuItemClick(new RoboMenuItem(R.id.menu_activity_share));
        assertEquals(main.getString(R.string.share_text), chosen(main).getStringExtra(Intent.EXTRA_TEXT));

        main.onMenuItemClick(new RoboMenuItem(R.id.menu_activity_about));
        assertEquals("https://www.companyhome.example/#contact", shadowOf(main).getNextStartedActivity().getDataString());
        main.onMenuItemClick(new RoboMenuItem(R.id.menu_activity_faq));
        assertEquals("https://www.companyhome.example/faq/", shadowOf(main).getNextStartedActivity().getDataString());
    }

    private static boolean reviewAsked() {
        // Returns true if any log captured so far in the test mentions requestInAppReview. The
        // search covers the lines from both launches together.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) if (item.msg.contains("requestInAppReview")) return true;
        return false;
    }

    @Test
    public void thirdOpenAsksPlayForAReviewAndItsFailureLeavesTheRateAskable() {
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        // With a stored open count of 2, the launch must not ask for a review. The count is then
        // set to 3, and a second launch must ask.
        settings.set("AppOpenCount_%s", 2);
        AppHost.leave(AppHost.startMain(true));
        assertFalse(reviewAsked());

        settings.set("AppOpenCount_%s", 3);
        AppHost.startMain(true);
        settle();
        assertTrue(reviewAsked());
        // The review request fails here and logs "Failed" under the tag Utils. app_review must
        // then stay false, so the rate prompt can still be offered later.
        assertTrue(ShadowLog.getLogsForTag("Utils").stream().anyMatch(item -> item.msg.equals("Failed")));
        assertFalse(settings.getBoolean("app_review", false));
    }
}
