/*
 * Singleton that turns paywall events into UI side effects and analytics events. The enum overload
 * of sendEvent first runs combineEvents, which shows or hides PurchaseService spinners, updates
 * its static paywall flags, opens result dialogs and fires the purchase callback. After that it
 * drops an event that repeats the previous one and logs the rest through GoogleAnalyticsHelper
 * with the paywall key as the "payWall" parameter. setContext must be called before events arrive,
 * because both the purchase helper and analytics are built from the stored context.
 */
package com.lanronex.qibla.service.inapppurchase;

import android.content.Context;
import android.os.Bundle;

import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.InAppPurchaseHelper;
import com.lanronex.qibla.view.BottomView;

import java.util.Locale;
import java.util.Objects;

public class PaywallEvents {

	/**
	 * Name of the last enum event accepted; only the enum overload sets it, and both overloads
	 * compare against it to drop a repeat.
	 */
	public String event = "";
	/**
	 * Last key passed in, stored even when the event is then dropped or not logged.
	 */
	public String key = "";

	private static PaywallEvents single_instance = null;
	/**
	 * Created once MainActivity.activity exists and cached afterwards, so it stays bound to the
	 * activity present when it was first made.
	 */
	InAppPurchaseHelper helper;

	Context context;

	public void setContext(Context context){
		this.context = context;
	}

	// static method to create instance of Singleton class
	public static synchronized PaywallEvents getInstance() {
		if (single_instance == null)
			single_instance = new PaywallEvents();

		return single_instance;
	}

	/**
	 * UI side effects run before the duplicate check, so a repeated event still shows spinners or
	 * dialogs; e.g. purchase_view sent twice with key "settings" logs once, while
	 * purchase_prompt_view logs each time.
	 */
	public void sendEvent(Events eventName, String key) {

		combineEvents(eventName, key);

		this.key = key;

		// do not send same event twice
		// exception for a prompt because prompt runs onResume all the time
		if (eventName != Events.purchase_prompt_view && this.event.equals(eventName.name()))
			return;

		this.event = eventName.name();

		Bundle params = new Bundle();
		params.putString("payWall", key.toLowerCase(Locale.US));

		// The event is already recorded as the last one, so an empty key suppresses logging yet
		// still makes an immediate repeat count as a duplicate.
		if (key.length() == 0)
			return;

		GoogleAnalyticsHelper.getInstance(context).sendEvent(eventName.name().toLowerCase(Locale.US), params);
	}

	/**
	 * Logs an arbitrary event name with no UI side effects and without recording it as the last
	 * event.
	 */
	public void sendEvent(String eventName, String key) {

		this.key = key;

		// do not send same event twice
		if (this.event.equals(eventName))
			return;

		Bundle params = new Bundle();
		params.putString("payWall", key.toLowerCase());

		if (key.length() == 0)
			return;

		GoogleAnalyticsHelper.getInstance(context).sendEvent(eventName, params);
	}

	void combineEvents(Events eventName, String key) {
		if (MainActivity.activity != null && helper == null) {
			helper = InAppPurchaseHelper.getInstance(context)
					.withActivity(MainActivity.activity);
		}

		switch (eventName) {
			case purchase_request:
				// Dismissing the loading spinner, by any means, clears paywallRequested so the
				// paywall can be requested again.
				PurchaseService.getInstance()
						.showSpinner();
				PurchaseService.getInstance()
						.loadingSpinner
								.setOnDismissListener(di -> PurchaseService.paywallRequested = false);
				break;
			case purchase_view:
				PurchaseService.paywallShowing = true;
				break;

			// Closing the paywall both hides the spinner and allows a new paywall request.
			case purchase_close:
				PurchaseService.getInstance()
						.dismissSpinner();
				PurchaseService.paywallRequested = false;
				break;

			case purchase_success:
				// not for first open
				if (Objects.equals(key, PaywallActions.FIRST_OPEN.name())) {
					return;
				}

				// The callback's onSuccess runs when the dialog's button is pressed, and the view
				// is reset only while MainActivity is neither finishing nor destroyed.
				helper.dialogs(InAppPurchaseHelper.DialogType.PURCHASE_SUCCESS, dialog -> {
					if (PurchaseService.getInstance().callback != null) {
						PurchaseService.getInstance().callback.onSuccess();
					}

					if (!MainActivity.activity.isFinishing() && !MainActivity.activity.isDestroyed()) {
						BottomView.changeView(BottomView.BottomStatus.AUTO);
						dialog.dismissWithAnimation();
					}
				});
				break;
			// Resets the request flag and spinner before notifying the callback, so a handler of
			// event() can request the paywall again.
			case purchase_view_error:
				PurchaseService.paywallRequested = false;
				PurchaseService.getInstance().dismissSpinner();

				// make callback
				if (PurchaseService.getInstance().callback != null) {
					PurchaseService.getInstance().callback.event();
				}

				// show dialog
				helper.dialogs(InAppPurchaseHelper.DialogType.AN_ERROR, dialog -> {
					BottomView.changeView(BottomView.BottomStatus.AUTO);
					dialog.dismissWithAnimation();
				});
				break;
			case purchase_restore_success:
				PurchaseService.getInstance().dismissSpinner();
				// threadDialog shows the restore dialog; restoreSuccess fires only after the user
				// dismisses it.
				helper.threadDialog(InAppPurchaseHelper.DialogType.RESTORE, dialog -> {
					BottomView.changeView(BottomView.BottomStatus.AUTO);
					dialog.dismissWithAnimation();

					// make callback
					if (PurchaseService.getInstance().callback != null) {
						PurchaseService.getInstance().callback.restoreSuccess();
					}
				});

				break;
			case purchase_restore:
				// Shows the spinner both over the open dialog and in its normal place while the
				// restore runs.
				PurchaseService.getInstance().showSpinnerOnDialog();
				PurchaseService.getInstance().showSpinner();
				break;

			case purchase_restore_failed:
				// The failure dialog is queued before the spinner is dismissed; its button resets
				// the bottom view.
				helper.dialogs(InAppPurchaseHelper.DialogType.PURCHASE_FAILED, dialog -> {
					BottomView.changeView(BottomView.BottomStatus.AUTO);
					dialog.dismissWithAnimation();
				});
				PurchaseService.getInstance().dismissSpinner();
				break;
			default:
				break;
		}
	}
}
