/*
 * Shows a community onboarding step that logs analytics page views when the screen appears and
 * when continue is tapped, then opens a rating dialog. Tapping the dialog's button starts the
 * in-app review flow. Both that flow's completion block and cancelling the dialog save the
 * onboarding-shown flag and call changePosition on a view model shared with the host activity. The
 * binding follows the usual pattern: it is set in onCreateView and cleared in onDestroyView.
 */
package com.lanronex.qibla.fragment.onboarding

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.lanronex.qibla.R
import com.lanronex.qibla.activity.MainActivity
import com.lanronex.qibla.data.Constants
import com.lanronex.qibla.databinding.FragmentOnboardingCommunityBinding
import com.lanronex.qibla.extensions.launchInAppReview
import com.lanronex.qibla.helper.AppSettings
import com.lanronex.qibla.helper.GoogleAnalyticsHelper

class OnboardingCommunityFragment : Fragment() {

    private var _binding: FragmentOnboardingCommunityBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so every fragment in that activity gets this same instance and sees
     * the changePosition call.
     */
    private val viewModel: OnboardingViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentOnboardingCommunityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        GoogleAnalyticsHelper.getInstance(MainActivity.activity).sendPageViewEvent(
            MainActivity.activity, "community_view")

        binding.btnContinue.setOnClickListener {
            GoogleAnalyticsHelper.getInstance(MainActivity.activity).sendPageViewEvent(
                MainActivity.activity, "community_continue")

                showDialog()
        }
    }


    private fun showDialog() {
        val dialog = Dialog(requireContext(), R.style.RoundedCornersDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Lets the back key cancel the dialog, which runs the cancel listener below.
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_onboarding_community)

        GoogleAnalyticsHelper.getInstance(MainActivity.activity).sendPageViewEvent(
            MainActivity.activity, "rating_dialog_view")

        var button = dialog.findViewById(R.id.btn_continue) as TextView
        button.setOnClickListener {

            GoogleAnalyticsHelper.getInstance(MainActivity.activity).sendPageViewEvent(
                MainActivity.activity, "help_button_onboarding")

            // Saving and advancing happen only inside this completion block. The dismiss call
            // right after it does not fire the cancel listener, so the button path depends on this
            // block running.
            requireActivity().launchInAppReview {
                dialog.dismiss()
                saveUserShowOnboardingPage()
                viewModel.changePosition()
            }
            dialog.dismiss()
        }
        // This is the other way to finish the step: cancelling without rating still saves the flag
        // and advances.
        dialog.setOnCancelListener{
            dialog.dismiss()
            saveUserShowOnboardingPage()
            viewModel.changePosition()
        }

        dialog.show()
    }

    /**
     * Always writes true. Calling it again on both paths just rewrites the same value.
     */
    fun saveUserShowOnboardingPage() {
        AppSettings.getInstance(MainActivity.activity)
            .set(Constants.ONBOARDING_COMMUNITY_SHOWED, true)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
