/*
 * Builds a one-way onboarding flow from a remote-config JSON list of pages, dropping pages already
 * recorded as shown in settings and the notification page below Android 13. The pages feed a
 * ViewPager2 whose swiping is off, so only emissions of the shared view model's positionLiveData
 * move it forward. The pager callback keeps currentPosition and the step bar in line with the
 * visible page. When the pages run out, or none qualify, goNextScreen opens either the login
 * screen, whose listener then shows the paywall, or the paywall directly. The paywall's callbacks
 * end on the cards screen.
 */
package com.lanronex.qibla.fragment.onboarding

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.lanronex.qibla.activity.MainActivity
import com.lanronex.qibla.data.Constants
import com.lanronex.qibla.data.model.OnboardingRemoteConfigModel
import com.lanronex.qibla.databinding.FragmentOnboardingBinding
import com.lanronex.qibla.enums.AdTriggerType
import com.lanronex.qibla.flutter.FlutterAdapter
import com.lanronex.qibla.flutter.enums.FlutterModule
import com.lanronex.qibla.fragment.CardsFragment
import com.lanronex.qibla.helper.AppSettings
import com.lanronex.qibla.helper.FirebaseRemoteConfigHelper
import com.lanronex.qibla.helper.GoogleAnalyticsHelper
import com.lanronex.qibla.helper.RemoteDataHelper
import com.lanronex.qibla.helper.ads.AdsHelper
import com.lanronex.qibla.listeners.AppLifeCycleListener
import com.lanronex.qibla.service.OnClearFromRecentService
import com.lanronex.qibla.service.inapppurchase.PaywallActions
import com.lanronex.qibla.service.inapppurchase.PurchaseService
import com.lanronex.qibla.view.BottomView

class OnboardingFragment : Fragment() {

    /**
     * Scoped to the activity, so every fragment of that activity that asks for OnboardingViewModel
     * reads and posts to the same positionLiveData.
     */
    private val viewModel by activityViewModels<OnboardingViewModel>()
    private var _binding: FragmentOnboardingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Filled once by checkRemoteConfigOnboardingPages. Its size is both the pager's page count and
     * the progress bar's maximum.
     */
    private val fragmentList: MutableList<Fragment> = mutableListOf()
    private var currentPosition = 0
    /**
     * Read from the fragment arguments on first use; false when no arguments were supplied.
     */
    private val showLogin by lazy {
        arguments?.getBoolean(SHOW_LOGIN, false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOnboardingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        BottomView.changeView(BottomView.BottomStatus.HIDE)
        BottomView.forceHide(true)
        // Must run before setViewPager so the list is complete when the adapter receives it. If
        // the list stays empty, this call already leaves the screen.
        checkRemoteConfigOnboardingPages()
        setViewPager()
        setObservers()
    }

    private fun setObservers() {
        viewModel.positionLiveData.observe(viewLifecycleOwner) {
            // The emitted value is ignored; each emission only advances by one. With 3 pages, an
            // emission at position 2 makes 3, which is not below the size, so goNextScreen runs
            // instead of paging.
            currentPosition += 1
            if (currentPosition >= fragmentList.size) {
                goNextScreen()
                return@observe
            } else {
                binding.viewPager.setCurrentItem(currentPosition)
            }
        }
    }

    private fun setViewPager() {
        // Swiping is disabled, so the pages cannot be skipped by hand.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter =
            OnboardingPageAdapter(childFragmentManager, lifecycle, fragmentList)
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Resyncs currentPosition with the page actually shown. The step shown is
                // one-based, so page 0 shows step 1.
                currentPosition = position
                changeSelectedStep(position + 1)
            }
        })
    }

    private fun checkRemoteConfigOnboardingPages() {
        val hasLocationOnboarding =
            AppSettings.getInstance(MainActivity.activity)
                .getBoolean(Constants.ONBOARDING_LOCATION_SHOWED, false)
        val hasNotificationOnboarding =
            AppSettings.getInstance(MainActivity.activity)
                .getBoolean(Constants.ONBOARDING_NOTIFICATION_SHOWED, false)
        val hasCommunityOnboarding =
            AppSettings.getInstance(MainActivity.activity)
                .getBoolean(Constants.ONBOARDING_COMMUNITY_SHOWED, false)

        val jsonString =
            FirebaseRemoteConfigHelper.getInstance(requireContext()).datas.getString(Constants.ANDROID_ONBOARDING)
        val config = Gson().fromJson(
            jsonString,
            OnboardingRemoteConfigModel::class.java
        )
        // Pages are ordered by their order field. Login pages are dropped because login is driven
        // by showLogin instead. A null isPublished counts as unpublished. The notification page is
        // kept only on API 33 and above.
        config.pages.sortedBy {
            it.order
        }.filter { it.type != Constants.ONBOARDING_LOGIN && it.isPublished == true &&
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || it.type != Constants.ONBOARDING_NOTIFICATION)
        }.forEach {
            // Any other page type adds nothing. Each known type is skipped when its settings flag
            // says it was already shown.
            when (it.type) {
                Constants.ONBOARDING_LOCATION -> {
                    if (!hasLocationOnboarding) {
                        fragmentList.add(OnboardingFindLocationFragment())
                    }
                }

                Constants.ONBOARDING_NOTIFICATION -> {
                    if (!hasNotificationOnboarding) {
                        fragmentList.add(OnboardingNotificationFragment())
                    }
                }

                Constants.ONBOARDING_COMMUNITY -> {
                    if (!hasCommunityOnboarding) {
                        fragmentList.add(OnboardingCommunityFragment())
                    }
                }
            }
        }
        if (fragmentList.isEmpty()) {
            goNextScreen()
            return
        }
    }


    private fun showLoginFragment() {
        // Opens the Flutter login module. Its listener records that login was shown and then
        // continues to the paywall.
        MainActivity.switchScreen(
            FlutterAdapter
                .getInstance()
                .addActivity(MainActivity.activity)
                .withListener {
                    AppSettings.getInstance(MainActivity.activity)
                        .set(Constants.ONBOARDING_LOGIN_SHOWED, true)
                    showPaywall()
                }.open(FlutterModule.LOGIN),
            "LOGIN",
            AdTriggerType.INTERSTITIAL_DISABLED
        )
    }

    private fun showFirstInterstitial(showCondition: Boolean) {
        // The caller passes whether this is the right moment. When firstInterstitialLocation is 0
        // it fires as the paywall opens. When it is 1 it fires from the paywall's event callback.
        if (!showCondition) return

        val firstInterstitialLocation =
            RemoteDataHelper.getInstance(activity).firstInterstitialLocation
        if (firstInterstitialLocation == 1L) {
            MainActivity.closeLogin = false
        }
        // Reports a user interaction to AdsHelper with the interstitial unit id read from remote
        // config.
        AdsHelper.getInstance(activity).onUserInteraction(
            FirebaseRemoteConfigHelper.getInstance(activity).datas.getString(
                "internal_interstitial_unit_id"
            ),
            activity
        )
    }

    private fun showPaywall() {
        // Onboarding is marked as shown before the paywall appears, so it counts as finished even
        // if the paywall fails.
        AppSettings.getInstance(MainActivity.activity)
            .set(Constants.ONBOARDING_SHOWED, true)
        val firstInterstitialLocation =
            RemoteDataHelper.getInstance(activity).firstInterstitialLocation
        showFirstInterstitial(firstInterstitialLocation == 0L)
        AppLifeCycleListener.getInstance().startListening()
        // This service is started here and stopped only in onClose.
        MainActivity.activity.startService(
            Intent(
                MainActivity.activity,
                OnClearFromRecentService::class.java
            )
        )
        GoogleAnalyticsHelper.getInstance(MainActivity.activity).sendPageViewEvent(
            MainActivity.activity, "onboarding_paywall_view"
        )
        // The callback must be registered before showPaywall. The event, onSuccess, restoreSuccess
        // and onError handlers each unregister it and switch to the cards screen. onClose only
        // stops the service.
        PurchaseService.getInstance().withCallback(object : PurchaseService.PaywallCloseCallback {
            override fun event() {
                PurchaseService.getInstance().withCallback(null)
                // This is the second chance for the first interstitial, taken only when
                // firstInterstitialLocation is 1.
                showFirstInterstitial(firstInterstitialLocation == 1L)
                AppSettings.getInstance(MainActivity.activity)
                    .set("UsersFullWatchScreen_%s", 1)
                clearPreviousFragments()
            }

            override fun onSuccess() {
                GoogleAnalyticsHelper.getInstance(MainActivity.activity).sendEvent(
                    "onboarding_paywall_success", Bundle()
                )
                // After a purchase or a restore the lifecycle listener started in showPaywall is
                // removed. The event path leaves it running.
                AppLifeCycleListener.getInstance().removeListener()
                PurchaseService.getInstance().withCallback(null)
                clearPreviousFragments()
            }

            override fun restoreSuccess() {
                Log.d("PurchaseLog", "restoreSuccess")
                AppLifeCycleListener.getInstance().removeListener()
                PurchaseService.getInstance().withCallback(null)
                clearPreviousFragments()
            }

            override fun onClose() {
                MainActivity.activity.stopService(
                    Intent(
                        MainActivity.activity,
                        OnClearFromRecentService::class.java
                    )
                )
            }

            override fun onError() {
                AppLifeCycleListener.getInstance().removeListener()
                PurchaseService.getInstance().withCallback(null)
                clearPreviousFragments()
            }
        }).showPaywall(
            PaywallActions.FIRST_OPEN,
            requireActivity()
        )
    }

    private fun clearPreviousFragments() {
        // Replaces the current screen with CardsFragment with interstitials disabled, ending the
        // onboarding flow.
        MainActivity.switchScreen(
            CardsFragment(),
            "CARDS",
            AdTriggerType.INTERSTITIAL_DISABLED
        )
    }


    private fun goNextScreen() {
        // Pops the onboarding screen before the next screen is switched in.
        MainActivity.activity.onBackPressed()
        if (showLogin) {
            showLoginFragment()
        } else {
            showPaywall()
        }
    }

    private fun changeSelectedStep(position: Int) {
        val stepProgressBar = binding.stepProgressBar
        // The maximum is reset on every page change, so it always matches the number of pages
        // built.
        stepProgressBar.setMax(fragmentList.size)
        stepProgressBar.setStep(position)
    }

    companion object {
        const val SHOW_LOGIN = "show_login"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment instance itself may
        // live on.
        _binding = null
    }
}
