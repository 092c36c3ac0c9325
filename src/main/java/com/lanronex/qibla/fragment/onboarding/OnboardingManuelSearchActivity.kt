package com.lanronex.qibla.fragment.onboarding

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lanronex.qibla.R

/**
 * Manuel search
 */
class OnboardingManuelSearchActivity : AppCompatActivity() {

    companion object {
        var activity: OnboardingManuelSearchActivity? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_manuel_search)
        // The companion reference is set on each creation and cleared on destroy.
        activity = this
    }

    override fun onDestroy() {
        if (activity === this) activity = null
        super.onDestroy()
    }
}
