/*
 * Paywall and purchase event names. PaywallEvents uses each constant's name, lowercased, as the
 * analytics event name and switches on the constants to drive the paywall UI, so renaming a
 * constant changes the event that is reported.
 */
package com.lanronex.qibla.service.inapppurchase;

public enum Events {
    purchase_request,
    purchase_view,
    purchase_close,
    purchase_failed,
    purchase_success,
    purchase_continue_btn,
    purchase_payment_btn,
    purchase_prompt_view,
    purchase_bottomsheet_view,
    purchase_bottomsheet_payment_btn,
    purchase_bottomsheet_canceled,
    purchase_canceled,
    purchase_restore,
    purchase_restore_failed,
    purchase_restore_success,
    purchase_payment_restore_success,
    purchase_payment_restore_failed,
    purchase_start,
    purchase_view_error,
    purchase_privacy,
    purchase_footer_cancel
}
