/*
 * Gathers ad consent through Google's User Messaging Platform at most once per process, unless a
 * stored flag already records it, then initializes Mobile Ads. checkConsentWithCMPCap starts the
 * caller's timer, requests a consent info update and shows the form if required. Once ads can be
 * requested, it stores the flag and hands off to initAdMob, which cancels the timer and invokes
 * the callback with true. A failed update invokes the callback with false instead.
 */
package com.lanronex.qibla.data

import android.app.Activity
import android.os.CountDownTimer
import android.util.Log
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.lanronex.qibla.activity.MainActivity
import com.lanronex.qibla.helper.AppSettings
import com.lanronex.qibla.helper.GoogleAnalyticsHelper

object GDPR {

    /**
     * Set before the asynchronous request and never reset, so any later call in the same process
     * does nothing and never invokes its callback, even after a failure.
     */
    var gdprRequested = false

    fun checkConsentWithCMPCap(
        activity: Activity,
        timer: CountDownTimer?,
        consentStatus: ((initialized: Boolean) -> Unit)?
    ) {
        if (!AppSettings.getInstance(activity).getBoolean(
                Constants.IS_GDPR_GRANTED,
                false
            ) && !gdprRequested
        ) {
            timer?.start()
            gdprRequested = true
            var params: ConsentRequestParameters = ConsentRequestParameters.Builder().build()
            val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
            consentInformation.requestConsentInfoUpdate(activity, params, {
                setLog("consentDialogSuccess", activity)
                GoogleAnalyticsHelper.getInstance(MainActivity.activity).sendPageViewEvent(MainActivity.activity, GoogleAnalyticsConstants.GDPR_VIEW)
                timer?.cancel()
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) {
                    if (it != null) setLog("ConsentError : ${it.message}", activity)
                    // A form error is only logged, and the flag is still stored from whatever
                    // status the SDK reports.
                    if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                        AppSettings.getInstance(activity).set(Constants.IS_GDPR_GRANTED, true)
                    }
                    // This can be true when consent is not required, so the flag is stored then
                    // too and later launches skip the request.
                    if (consentInformation.canRequestAds()) {
                        timer?.cancel()
                        setLog("gathered", activity)
                        AppSettings.getInstance(activity).set(Constants.IS_GDPR_GRANTED, true)
                        initAdMob(activity, timer, consentStatus)
                    }
                }
            }, {
                setLog("FormError", activity)
                timer?.cancel()
                consentStatus?.invoke(false)
            })
        }
    }

    fun initAdMob(
        activity: Activity,
        timer: CountDownTimer?,
        consentStatus: ((initialized: Boolean) -> Unit)?
    ) {
        setLog("Admob init started", activity)
        MobileAds.initialize(activity) {
            setLog("Admob init finished", activity)
            timer?.cancel()
            consentStatus?.invoke(true)
        }
    }

    /**
     * The activity argument is ignored, and messages go to Logcat at error level under one fixed
     * tag.
     */
    private fun setLog(message: String, context: Activity? = null) {
        Log.e("GDPR", message)
    }
}
