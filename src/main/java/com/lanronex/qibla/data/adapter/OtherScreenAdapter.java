/*
 * Builds the cards of the "more" screen, each with an icon (from a URL through Picasso or from a
 * local resource), a capitalized title and, for indicator items, a progress animation that runs
 * only until the ALL_HALAL_BOOKING setting has been written. A tap runs the item's own listener if
 * it has one. Otherwise the icon's tag is turned into a string resource id, the matching fragment
 * is opened through MainActivity, and a "more_screen" analytics event with an action name is sent.
 * The upgrade card opens the paywall with this adapter as its callback and stores its position.
 * onSuccess and callback later use that stored position to remove the card from the list, and
 * onSuccess may remove the following card too.
 */
package com.lanronex.qibla.data.adapter;

import static com.lanronex.qibla.enums.AdTriggerType.INTERSTITIAL_ENABLED;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bugsnag.android.Bugsnag;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.model.Other;
import com.lanronex.qibla.flutter.FlutterAdapter;
import com.lanronex.qibla.flutter.enums.FlutterModule;
import com.lanronex.qibla.fragment.AllSettingsFragment;
import com.lanronex.qibla.fragment.DhikrScreen.DhikrListFragment;
import com.lanronex.qibla.fragment.EsmaPrayerScreen.EsmaScreenFragment;
import com.lanronex.qibla.fragment.FridayMessageFragment;
import com.lanronex.qibla.fragment.IslamicCalendar;
import com.lanronex.qibla.fragment.MonthlyFragment;
import com.lanronex.qibla.fragment.MosqueScreen.YakinCamilerFragment;
import com.lanronex.qibla.fragment.OtherFragment;
import com.lanronex.qibla.fragment.QiblaScreen.QiblaScreenFragment;
import com.lanronex.qibla.fragment.YaseenScreen.YaseenFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.CountDownHelper;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.InAppPurchaseHelper;
import com.lanronex.qibla.helper.ads.AdsHelper;
import com.lanronex.qibla.messageeditor.fragment.EditorScreenFragment;
import com.lanronex.qibla.messageeditor.interfaces.CheckPremiumStatusListener;
import com.lanronex.qibla.service.inapppurchase.PaywallActions;
import com.lanronex.qibla.service.inapppurchase.PurchaseService;
import com.lanronex.qibla.utils.Utils;
import com.lanronex.qibla.view.BottomView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OtherScreenAdapter extends RecyclerView.Adapter<OtherScreenAdapter.ViewHolder> implements PurchaseService.PaywallCloseCallback, CheckPremiumStatusListener {

    private final String TAG = OtherScreenAdapter.class.getSimpleName();

    private final List<Other> model;
    private final Activity activity;
    /**
     * Adapter position of the upgrade card, written when that card is tapped and read by onSuccess
     * and callback to know what to remove. It starts at 7 if no tap has stored one yet. The
     * parameter of onBindViewHolder hides this field, which is why the click handler writes
     * this.position.
     */
    private int position = 7;
    /**
     * Set to true once removeItem has succeeded. onSuccess reads it to choose between removing one
     * card or up to two.
     */
    public boolean iconsRemoved = false;

    public OtherScreenAdapter(@NonNull Activity activity, List<Other> model) {
        this.model = model;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View itemView = inflater.inflate(R.layout.fragment_other_card, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Context context = holder.icon.getContext();
        Other item = model.get(position);

        // When the item has a URL, Picasso loads it and shows pre_load while loading and on error.
        // Items loaded this way get no tag in this method.
        if (item.getIconUrl() != null)
            // load image using picasso
            Picasso.get().load(item.getIconUrl()).placeholder(R.drawable.pre_load).error(R.drawable.pre_load).into(holder.icon);
        else {
            // Cancels any pending Picasso load on this ImageView, so a late download meant for the
            // row this holder showed before cannot overwrite the local icon.
            Picasso.get().cancelRequest(holder.icon);
            holder.icon.setImageResource(item.getIcon());
            // The click switch below reads this tag back through Utils.getIdentifier to choose
            // where the card leads.
            holder.icon.setTag(model.get(position).getResourceID());
        }
        holder.title.setText(Utils.capitalize(item.getTitle()));

        // -1 is the default when the key has never been stored. onFinish writes 1, so once one
        // timer has finished, later binds skip the animation for good.
        int settingsCheck = AppSettings.getInstance(context).getInt("ALL_HALAL_BOOKING", -1);

        // Non-indicator rows hide the bar, so a recycled holder does not keep a bar from an
        // indicator row.
        if (!item.getIndicator()) {
            holder.progressBar.setVisibility(View.GONE);
        }

        if (settingsCheck == -1 && item.getIndicator()) {
            holder.progressBar.setVisibility(View.VISIBLE);
            // The bar moves to 50 over 1500 ms. The timer's duration and interval are both 1500,
            // so its onFinish runs when the animation ends: it stores the flag and resets the bar
            // to 0.
            holder.progressBar.setProgressWithAnimation(50, 1500L);

            new CountDownTimer(1500, 1500) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    AppSettings.getInstance(context).set("ALL_HALAL_BOOKING", 1);
                    holder.progressBar.setIndeterminateMode(false);
                    holder.progressBar.setProgress(0);
                }
            }.start();
        }

        // An item's own listener takes priority, and the early return skips the built-in
        // navigation below.
        if (item.getOnClickListener() != null) {
            holder.icon.setOnClickListener(item.getOnClickListener());
            return;
        }

        // One Bundle is shared by every tap on this holder. Each case overwrites "action" before
        // sending, so the event carries only the latest value.
        Bundle bundle = new Bundle();

        holder.icon.setOnClickListener(v -> {

            // v is the icon, whose tag was set during binding. Utils.getIdentifier turns it into a
            // string resource id, and each case matches the title resource of one card.
            switch (Utils.getIdentifier(context, v.getTag().toString())) {

                case R.string.qibla_location:
                    MainActivity.switchScreen(new QiblaScreenFragment(), "QIBLA", INTERSTITIAL_ENABLED);
                    // Sending event to firebase
                    bundle.putString("action", "qibla");
                    GoogleAnalyticsHelper.getInstance(context).sendFirebaseEvent("more_screen", bundle);
                    break;

                case R.string.ramadan_table:
                    MainActivity.addScreen(MonthlyFragment.newInstance(R.string.ramadan_table), "CALENDAR", INTERSTITIAL_ENABLED);
                    // Sending event to firebase
                    bundle.putString("action", "ramadan_calendar");
                    GoogleAnalyticsHelper.getInstance(context).sendFirebaseEvent("more_screen", bundle);
                    break;

                case R.string.esma_title:
                    MainActivity.switchScreen(EsmaScreenFragment.newInstance(EsmaScreenFragment.ESMA), "99 Names", INTERSTITIAL_ENABLED);
                    // Sending event to firebase
                    bundle.putString("action", "99_names");
                    GoogleAnalyticsHelper.getInstance(context).sendFirebaseEvent("more_screen", bundle);
                    break;

                case R.string.duas:
                    MainActivity.switchScreen(EsmaScreenFragment.newInstance(EsmaScreenFragment.PRAYER), "Prayer", INTERSTITIAL_ENABLED);
                    // Sending event to firebase
                    bundle.putString("action", "pray");
                    GoogleAnalyticsHelper.getInstance(context).sendFirebaseEvent("more_screen", bundle);
                    break;

                case R.string.calendar:
                    MainActivity.switchScreen(IslamicCalendar.newInstance(Utils.getCountryCode(activity)), "CALENDAR", INTERSTITIAL_ENABLED);

                    // Sending event to firebase
                    bundle.putString("action", "calendar");
                    GoogleAnalyticsHelper.getInstance(context).sendFirebaseEvent("more_screen", bundle);
                    break;

                case R.string.yaseen:
                    MainActivity.switchScreen(new YaseenFragment(), "YASEEN", INTERSTITIAL_ENABLED);

                    bundle.putString("action", "yaseen");
                    GoogleAnalyticsHelper.getInstance(context).sendFirebaseEvent("more_screen", bundle);

                    break;

                // Before the Quran module opens, the countdown stops, ads are switched off and the
                // bottom view is hidden and forced to stay hidden. FlutterAdapter is given a new
                // OtherFragment tagged "OTHER_SCREEN" as its next screen.
                case R.string.quran:
                    CountDownHelper.getIntance(context).stop();
                    AdsHelper.setIsActive(false);
                    BottomView.changeView(BottomView.BottomStatus.HIDE);
                    BottomView.forceHide(true);
                    MainActivity.switchScreen(FlutterAdapter.getInstance().addActivity(activity).nextScreen(new OtherFragment(), "OTHER_SCREEN").open(FlutterModule.QURAN), "QURAN", INTERSTITIAL_ENABLED);

                    bundle.putString("action", "quran");
                    GoogleAnalyticsHelper.getInstance(context).sendFirebaseEvent("more_screen", bundle);

                    break;

                case R.string.upgrade_my_plan:
                    // enable google firebase analytics screen event
                    GoogleAnalyticsHelper.getInstance(context).sendScreenEvent("InternalOfferScreen", "InternalOfferScreen");
                    // This adapter is registered as the paywall callback, so a finished purchase
                    // ends in onSuccess, which removes the card at the position stored just below.
                    PurchaseService.getInstance().withCallback(this).showPaywall(PaywallActions.ALL_SCREEN, activity);

                    // Sending event to firebase
                    bundle.putString("action", "upgrade_my_plan");

                    this.position = position;
                    GoogleAnalyticsHelper.getInstance(context).sendFirebaseEvent("more_screen", bundle);

                    break;

                case R.string.dhikr_app_name:
                    MainActivity.switchScreen(new DhikrListFragment(), "DHIKR", INTERSTITIAL_ENABLED);
                    // Sending event to firebase
                    bundle.putString("action", "dhikr");
                    GoogleAnalyticsHelper.getInstance(context).sendFirebaseEvent("more_screen", bundle);
                    break;

                case R.string.message_editor:
                    // The bottom view is hidden and forced to stay hidden before the editor screen
                    // is shown.
                    BottomView.changeView(BottomView.BottomStatus.HIDE);
                    BottomView.forceHide(true);
                    MainActivity.switchScreen(new EditorScreenFragment(), "MESSAGE_EDITOR", INTERSTITIAL_ENABLED);
                    // enable google firebase analytics screen event
                    GoogleAnalyticsHelper.getInstance(context).sendScreenEvent("MessageEditorScreen", "MessageEditorScreen");

                    // Sending event to firebase
                    bundle.putString("action", "message_editor");
                    GoogleAnalyticsHelper.getInstance(context).sendFirebaseEvent("more_screen", bundle);
                    break;

                case R.string.find_mosque:
                    MainActivity.switchScreen(new YakinCamilerFragment(), "FIND_MOSQUE", INTERSTITIAL_ENABLED);
                    // Sending event to firebase
                    bundle.putString("action", "find_mosque");
                    GoogleAnalyticsHelper.getInstance(context).sendFirebaseEvent("more_screen", bundle);
                    break;

                case R.string.friday_message:
                    MainActivity.switchScreen(new FridayMessageFragment(), "FRIDAY_MESSAGE", INTERSTITIAL_ENABLED);
                    // Sending event to firebase
                    bundle.putString("action", "friday_message");
                    GoogleAnalyticsHelper.getInstance(context).sendFirebaseEvent("more_screen", bundle);
                    break;

                case R.string.settings:
                    MainActivity.switchScreen(new AllSettingsFragment().builder(new OtherFragment()), "OTHER_SCREEN", INTERSTITIAL_ENABLED);
                    // Sending event to firebase
                    bundle.putString("action", "setting");
                    GoogleAnalyticsHelper.getInstance(context).sendFirebaseEvent("more_screen", bundle);
                    break;

                default:
                    // Taps whose tag matches no case are only logged.
                    Log.d(TAG, "Not any item selected, That's Selected : " + Utils.getIdentifier(context, v.toString()) + " - " + v.getTag().toString());
                    break;
            }
        });
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    /**
     * If the user holds a lifetime purchase and no card has been removed yet, up to two cards are
     * removed; otherwise only one. For example, with 13 cards and the stored position 7:
     * removeMultiItem removes index 7, leaving 12; since 12 > 11, it removes index 7 again (the
     * card that was at 8), leaving 11.
     */
    @Override
    public void onSuccess() {
        if (activity == null) return;

        if (InAppPurchaseHelper.isLifeTime(activity.getApplicationContext()) && !iconsRemoved) {
            removeMultiItem(this.position);
        } else
            removeItem(this.position);
    }

    /**
     * Removes the card from the list given to the constructor, which this adapter shares with its
     * caller. Any exception, such as an out-of-range position, is reported to Bugsnag instead of
     * crashing. iconsRemoved is set only when the removal succeeded.
     */
    public void removeItem(int position) {
        try {
            model.remove(position);
            notifyItemRemoved(position);
            notifyItemChanged(position);
            notifyItemRangeChanged(position, model.size());
            iconsRemoved = true;
        } catch (Exception e) {
            Bugsnag.notify(e);
        }
    }

    /**
     * Same steps as removeItem, but it leaves iconsRemoved unchanged.
     */
    public void removeMultiItem(int position) {
        try {
            model.remove(position);
            notifyItemRemoved(position);
            notifyItemChanged(position);
            notifyItemRangeChanged(position, model.size());

            // The second removal uses the same index, so it takes the card that moved into that
            // slot. It happens only while more than 11 cards remain after the first removal.
            if (model.size() > 11) {
                model.remove(position);
                notifyItemRemoved(position);
                notifyItemChanged(position);
                notifyItemRangeChanged(position, model.size());
            }
        } catch (Exception e) {
            Bugsnag.notify(e);
        }
    }

    /**
     * Restore, close, error and event callbacks take no action in this adapter.
     */
    @Override
    public void restoreSuccess() {

    }

    @Override
    public void onClose() {

    }

    /**
     * The premium-status callback removes the single card at the stored position.
     */
    @Override
    public void callback() {
        removeItem(position);
    }

    @Override
    public void onError() {

    }

    @Override
    public void event() {

    }

    /**
     * Holds the icon, title and progress bar of one card, found once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;
        CircularProgressBar progressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.moreImageCover);
            title = itemView.findViewById(R.id.moreText);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Interface for getting onUpgrade callback from adapter
     */
    public interface OnUpgradeApplication {
        void onUpgrade();
    }
}
