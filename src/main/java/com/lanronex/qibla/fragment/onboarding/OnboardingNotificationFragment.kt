/*
 * The notification-permission page of onboarding. Tapping continue requests POST_NOTIFICATIONS
 * through Dexter. Both the granted and the denied callbacks log an analytics event and then call
 * finishPage, which stores the shown flag in AppSettings and calls changePosition on the
 * activity-scoped OnboardingViewModel. Only when the permission is granted does it set up
 * notifications through NotificationHelper.
 */
package com.lanronex.qibla.fragment.onboarding

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.facebook.FacebookSdk
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.lanronex.qibla.activity.MainActivity
import com.lanronex.qibla.data.Constants
import com.lanronex.qibla.databinding.FragmentOnboardingNotificationBinding
import com.lanronex.qibla.helper.AppSettings
import com.lanronex.qibla.helper.GoogleAnalyticsHelper
import com.lanronex.qibla.helper.NotificationHelper

/**
 * Onboarding page that asks for the notification permission (only added on Android 13 and
 * above). Whatever the answer, the page is marked as shown and onboarding moves on.
 */
class OnboardingNotificationFragment : Fragment() {

    private var _binding: FragmentOnboardingNotificationBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws,
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so every onboarding page shares this instance and its position.
     */
    private val viewModel: OnboardingViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentOnboardingNotificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnContinue.setOnClickListener {
            requestPermission()
        }
    }

    private fun requestPermission() {
        // Dexter is given the activity held in MainActivity.activity, not this fragment's own
        // host.
        Dexter.withActivity(MainActivity.activity)
            .withPermission(Manifest.permission.POST_NOTIFICATIONS)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    GoogleAnalyticsHelper.getInstance(MainActivity.activity)
                        .sendEvent("notification_allowed", Bundle())
                    // NotificationHelper is given the application context from FacebookSdk, so it
                    // is not tied to this fragment or to MainActivity.
                    NotificationHelper.getInstance(FacebookSdk.getApplicationContext()).setNotifications()
                    finishPage()
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    GoogleAnalyticsHelper.getInstance(MainActivity.activity)
                        .sendEvent("notification_denied", Bundle())
                    finishPage()
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest,
                    token: PermissionToken
                ) {
                    // No rationale is shown. The request goes straight on to the system dialog.
                    token.continuePermissionRequest()
                }
            }).check()
    }

    private fun finishPage() {
        // Stored before the page advances, under Constants.ONBOARDING_NOTIFICATION_SHOWED, so the
        // flag is set whether the permission was granted or denied.
        AppSettings.getInstance(MainActivity.activity)
            .set(Constants.ONBOARDING_NOTIFICATION_SHOWED, true)
        viewModel.changePosition()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
