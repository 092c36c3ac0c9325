/*
 * Fixed analytics event names grouped by screen or flow; GDPR sends GDPR_VIEW as a page view once
 * the consent info update succeeds.
 */
package com.lanronex.qibla.data

/**
 * Each value is its constant's name in lower case, so new entries should keep that pattern to
 * match the existing ones.
 */
object GoogleAnalyticsConstants {

    // first screen
    const val SPLASH_VIEW = "splash_view"

    //notifications
    const val NOTIFICATION_VIEW = "notification_view"
    const val ALLOW_NOTIFICATION = "allow_notification"

    //onboarding
    const val ONBOARDING_PAYWALL_VIEW = "onboarding_paywall_view"
    /**
     * The close, success, fail and continue outcomes share the onboarding paywall prefix with the
     * view event above.
     */
    const val ONBOARDING_PAYWALL_CLOSE = "onboarding_paywall_close"
    const val ONBOARDING_PAYWALL_SUCCESS = "onboarding_paywall_success"
    const val ONBOARDING_PAYWALL_FAIL = "onboarding_paywall_fail"
    const val ONBOARDING_PAYWALL_CONTINUE = "onboarding_paywall_continue"


    //first notification paywall
    const val FIRST_NOTIFICATION_PAYWALL_VIEW = "first_notification_paywall_view"
    /**
     * This mirrors the onboarding paywall set, but has no continue event.
     */
    const val FIRST_NOTIFICATION_PAYWALL_CLOSE = "first_notification_paywall_close"
    const val FIRST_NOTIFICATION_PAYWALL_SUCCESS = "first_notification_paywall_success"
    const val FIRST_NOTIFICATION_PAYWALL_FAIL = "first_notification_paywall_fail"

    //community
    const val COMMUNITY_VIEW = "community_view"
    const val COMMUNITY_CONTINUE = "community_continue"

    //location
    const val LOCATION_VIEW = "location_view"
    const val LOCATION_CONTINUE = "location_continue"

    //gdpr
    const val GDPR_VIEW = "gdpr_view"

    //rating
    const val RATING_DIALOG_VIEW = "rating_dialog_view"
    const val RATING_STARS = "rating_stars"
    const val RATING_SEND = "rating_send"

    //help button onboarding
    const val HELP_BUTTON_ONBOARDING = "help_button_onboarding"

    //login
    const val LOGIN_VIEW = "login_view"
    const val LOGIN_CLOSE = "login_close"

}
