/*
 * Runs the onboarding location step. The continue button requests location permissions through
 * Dexter; if all are granted, it marks the step as seen and advances the activity-shared
 * OnboardingViewModel. On any denial or rationale request, it shows an error dialog whose buttons
 * both lead to the manual search activity. Before that activity opens, this fragment registers
 * itself as the places listener, so a pick made there comes back to onPlacesClick. onPlacesClick
 * saves a place label, updates the widget, notifications and prayer-time settings, closes the
 * search activity and advances the same way as a grant.
 */
package com.lanronex.qibla.fragment.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.batoulapps.adhan.Coordinates
import com.facebook.FacebookSdk
import com.lanronex.qibla.R
import com.lanronex.qibla.activity.MainActivity
import com.lanronex.qibla.data.Constants
import com.lanronex.qibla.data.model.Places
import com.lanronex.qibla.databinding.FragmentOnboardingLocationSearchBinding
import com.lanronex.qibla.helper.AppSettings
import com.lanronex.qibla.helper.GoogleAnalyticsHelper
import com.lanronex.qibla.helper.ListenerHelper
import com.lanronex.qibla.helper.LocationHelper
import com.lanronex.qibla.helper.NotificationHelper
import com.lanronex.qibla.helper.PrayerTimesHelper
import com.lanronex.qibla.listeners.PlacesClickListener
import com.lanronex.qibla.sweetalertdialog.SweetAlertDialog
import com.lanronex.qibla.utils.Utils
import com.lanronex.qibla.widgets.helper.WidgetHelper
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class OnboardingFindLocationFragment : Fragment(), PlacesClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so reading binding outside that window
     * throws.
     */
    private var _binding: FragmentOnboardingLocationSearchBinding? = null
    private val binding
        get() = _binding!!

    /**
     * Once true, later taps skip the permission request and go straight to the error dialog.
     */
    private var isPermissionShowed = false

    /**
     * Scoped to the activity, so changePosition here acts on the same view model instance as any
     * other fragment of that activity using activityViewModels.
     */
    private val viewModel: OnboardingViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentOnboardingLocationSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GoogleAnalyticsHelper.getInstance(MainActivity.activity)
            .sendPageViewEvent(MainActivity.activity, "location_view")

        binding.btnContinue.setOnClickListener {
            //Send Log
            GoogleAnalyticsHelper.getInstance(MainActivity.activity)
                .sendPageViewEvent(MainActivity.activity, "location_continue")
            checkPermission()
        }
    }

    private fun checkPermission() {
        if (!isPermissionShowed) {
            Dexter.withActivity(MainActivity.activity).withPermissions(*Constants.LOCATION_PERMISSIONS)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        // A single denied permission counts as failure; only a report with zero
                        // denials saves the flag and advances.
                        if (report.deniedPermissionResponses.size >= 1) {
                            isPermissionShowed = true
                            showLocationErrorDialog()
                        } else {
                            saveUserShowOnboardingPage()
                            viewModel.changePosition()
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: MutableList<PermissionRequest>,
                        token: PermissionToken
                    ) {
                        // The token is not used here; the error dialog is shown in place of a
                        // rationale.
                        showLocationErrorDialog()
                        isPermissionShowed = true
                    }
                }).check()
        } else {
            showLocationErrorDialog()
        }
    }

    private fun saveUserShowOnboardingPage() {
        AppSettings.getInstance(MainActivity.activity)
            .set(Constants.ONBOARDING_LOCATION_SHOWED, true)
    }

    /**
     * Both buttons open manual search; only cancel also reports an error to
     * LocationHelper.callback, and only if that callback is set.
     */
    private fun showLocationErrorDialog() {
        val dialog =
            Utils.showCustomThemeAlert(
                requireContext()
            ).setTitleText(getString(R.string.map_error))
                .setContentText(getString(R.string.manuel_location_find))
                .setConfirmText(
                    resources.getString(R.string.okay)
                ).setConfirmClickListener { sweetAlertDialog ->
                    sweetAlertDialog.dismiss()
                    showManuelSearchFragment()
                }.setCancelClickListener { sweetAlertDialog ->
                    sweetAlertDialog.dismissWithAnimation()
                    showManuelSearchFragment()
                    LocationHelper.callback?.onError("Canceled from user")
                };

        dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE)
        dialog.show()
    }

    private fun showManuelSearchFragment() {
        // Must run before startActivity so the search activity can deliver its selection back to
        // onPlacesClick on this fragment.
        ListenerHelper.setPlacesClickListener(this)
        startActivity(Intent(requireContext(), OnboardingManuelSearchActivity::class.java))
    }


    override fun onPlacesClick(places: Places?) {
        // Label fallback runs county, then city, then state, then country. For example, a null
        // county with city "Konya" saves "Konya". If all four are null, the current-location
        // string stays.
        var cityCounty = resources.getString(R.string.current_location)
        if (places!!.address.county != null) {
            cityCounty = places.address.county
        } else if (places.address.city != null) {
            cityCounty = places.address.city
        } else if (places.address.state != null) {
            cityCounty = places.address.state
        } else if (places.address.country != null) {
            cityCounty = places.address.country
        }
        // Settings, widget and notifications are updated through the application context taken
        // from FacebookSdk, not through this fragment's context.
        var appContext = FacebookSdk.getApplicationContext()
        AppSettings.getInstance(appContext).set("saved_city_name", cityCounty)
        cityCounty?.let { WidgetHelper.getInstance(appContext).setCity(it) }
        NotificationHelper.getInstance(appContext).setNotifications()


        // Coordinates are set before changePrayerTimesSettings, which receives the place's country
        // code.
        PrayerTimesHelper.getInstance(context)
            .setCoordinates(Coordinates(places.lat, places.lon))
            .changePrayerTimesSettings(places.address.country_code)
        Utils.hideKeyboard(view, context)

        // Closes the search activity through its static reference. The last two steps match the
        // permission-granted path, so both routes end onboarding the same way.
        OnboardingManuelSearchActivity.activity?.finish()
        saveUserShowOnboardingPage()
        viewModel.changePosition()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
