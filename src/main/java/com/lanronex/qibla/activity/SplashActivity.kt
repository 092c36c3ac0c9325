/*
 * Shows the splash screen, logs a view event and reads a consent wait time in seconds from remote
 * config before moving on to MainActivity. On the first open it waits for the remote config fetch
 * to complete; on later opens it reads the values already held. The wait time decides whether a
 * fallback CountDownTimer is built and whether the GDPR consent check runs or ads start directly.
 * The timer is handed to GDPR rather than started here, and every exit path cancels it.
 */
package com.lanronex.qibla.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.lanronex.qibla.R
import com.lanronex.qibla.data.Constants
import com.lanronex.qibla.data.GDPR
import com.lanronex.qibla.helper.AppSettings
import com.lanronex.qibla.helper.FirebaseRemoteConfigHelper
import com.lanronex.qibla.helper.GoogleAnalyticsHelper
import com.lanronex.qibla.utils.Utils
import java.util.EnumMap

/**
 * The splash activity
 * */
class SplashActivity : AppCompatActivity() {

    /**
     * Null when no wait applies; shared with the GDPR callbacks and goNextPage so whichever path
     * ends the splash can cancel it.
     */
    var timer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mContext = this

        //send firebase analytics
        GoogleAnalyticsHelper.getInstance(mContext).sendFirebaseEvent("splash_view", Bundle())

        //activity creation
        setContentView(R.layout.activity_splash)

        //clear firebase remote config singleton
        FirebaseRemoteConfigHelper.firebaseRemoteConfigHelper = null

        //on the first open, wait for the remote config before showing the consent dialog
        if (Utils.appOpenCount("get", mContext) == 1) {
            // The instance is rebuilt after the reset above, so the listener reads freshly fetched
            // values.
            val firebaseRemoteConfig = FirebaseRemoteConfigHelper.getInstance(this)
            firebaseRemoteConfig.OnCompleteListener {
                firebaseRemoteConfig.apply {
                    var cmpWaiting = this.datas.getString(Constants.CMP_WAITING)
                    // An empty remote value falls back to a 25 second wait.
                    if (cmpWaiting.isEmpty())
                        cmpWaiting = "25"
                    setGDPRDialog(cmpWaiting)
                }
            }
        } else {
            FirebaseRemoteConfigHelper.getInstance(this).datas.apply {
                var cmpWaiting = this.getString(Constants.CMP_WAITING)
                if (cmpWaiting.isEmpty())
                    cmpWaiting = "25"
                setGDPRDialog(cmpWaiting)
            }
        }
    }

    /**
     * Show the GDPR dialog
     * */
    private fun setGDPRDialog(cmpCap: String) {

        //count down timer goes to the next page once the privacy dialog delay has passed
        timer = if (cmpCap == "0" || GDPR.gdprRequested ||
            AppSettings.getInstance(this)
                .getBoolean(Constants.IS_GDPR_GRANTED, false)
        ) {
            // No fallback timer when the wait is "0", consent was already requested in this
            // process, or consent is stored as granted.
            null
        } else {
            // For example "25" gives 25000 ms with one-second ticks; a non-numeric value makes
            // toLong throw.
            object : CountDownTimer(cmpCap.toLong() * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    goNextPage()
                }
            }
        }

        //privacy dialog
        if (cmpCap == "0" || AppSettings.getInstance(this)
                .getBoolean(Constants.IS_GDPR_GRANTED, false)
        ) {
            // A wait of "0" or stored consent skips the consent check and only initializes ads.
            GDPR.initAdMob(this, timer) {
                timer?.cancel()
                goNextPage()
            }
        } else {
            // The completion callback records consent as granted in Firebase before leaving.
            GDPR.checkConsentWithCMPCap(this, timer) {
                sendFirebaseConsent()
                timer?.cancel()
                goNextPage()
            }
        }
    }

    /**
     * Send firebase consent
     * */
    private fun sendFirebaseConsent() {
        val consent: MutableMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> =
            EnumMap(FirebaseAnalytics.ConsentType::class.java)

        consent[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] =
            FirebaseAnalytics.ConsentStatus.GRANTED
        consent[FirebaseAnalytics.ConsentType.AD_STORAGE] = FirebaseAnalytics.ConsentStatus.GRANTED
        consent[FirebaseAnalytics.ConsentType.AD_USER_DATA] =
            FirebaseAnalytics.ConsentStatus.GRANTED
        consent[FirebaseAnalytics.ConsentType.AD_PERSONALIZATION] =
            FirebaseAnalytics.ConsentStatus.GRANTED

        // Grants all four consent types in one call.
        FirebaseAnalytics.getInstance(this).setConsent(consent)
    }

    /**
     * Go to the home page
     * */
    private fun goNextPage() {
        // Copies the launch intent's extras onto the MainActivity intent.
        startActivity(
            Intent(this, MainActivity::class.java).putExtras(intent)
        )
        timer?.cancel()
        finish()
    }

    /**
     * Cancelling stops a pending onFinish from opening MainActivity after the user leaves.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        timer?.cancel()
        finish()
    }
}
