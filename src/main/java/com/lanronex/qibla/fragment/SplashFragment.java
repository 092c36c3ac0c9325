/*
 * Hides the bottom view and holds a splash screen until either an interstitial ad is ready or a
 * remote-configured time runs out, then switches the main activity to the cards screen. A
 * CountDownTimer polls checkAd every second. checkAd cancels the timer and switches screens as
 * soon as AdsHelper reports that the splash ad unit can be shown. The switched flag records that
 * the switch has happened, so that view teardown does not check again.
 */
package com.lanronex.qibla.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.helper.FirebaseRemoteConfigHelper;
import com.lanronex.qibla.helper.ads.AdsHelper;
import com.lanronex.qibla.view.BottomView;

public class SplashFragment extends Fragment {

    private final String TAG = "SplashFragment";

    private CountDownTimer timer;

    /**
     * Set to true by both the ad path and the timeout path.
     */
    private boolean switched;

    public SplashFragment() {
        // Hidden both here and in onResume, so the bottom view stays hidden when the fragment
        // comes back to the foreground.
        BottomView.changeView(BottomView.BottomStatus.HIDE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        // The timer must exist before checkAd runs, because checkAd cancels it; with the calls
        // reversed, timer would still be null at that point.
        timer();
        checkAd();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        BottomView.changeView(BottomView.BottomStatus.HIDE);
    }

    private boolean checkAd() {
        String adId = FirebaseRemoteConfigHelper.getInstance(getContext()).getDatas().getString("splash_interstitial_unit_id");

        // When an ad can be shown, the timer is stopped first so no further tick triggers a second
        // switch.
        if(AdsHelper.getInstance(getActivity()).canShow(adId)) {
            timer.cancel();
            switched = true;
            AdsHelper.getInstance(getActivity()).onUserInteraction(adId, getActivity());

            MainActivity.switchScreen(
                    CardsFragment.getInstance(),
                    "CARDS",
                    AdTriggerType.INTERSTITIAL_ENABLED);
            return true;
        }

        return false;
    }

    private void timer() {
        String showTimeSeconds = FirebaseRemoteConfigHelper.getInstance(getContext()).getDatas().getString("splash_screen_interstitial_show_time");

        // The config value is in seconds and must parse as an int, or this throws
        // NumberFormatException; for example, "5" gives 5000 ms with a tick each second.
        int sec = 1000 * Integer.parseInt(showTimeSeconds);

        timer = new CountDownTimer(sec, 1000) {
            public void onTick(long millisUntilFinished) {
                Log.d("Interstitial", "onTick");
                checkAd();
            }

            public void onFinish() {
                Log.d("Interstitial", "onFinish");
                // One final ad check runs at timeout; if no ad is ready, the screen switches
                // anyway without showing one.
                if(checkAd()){}
                else{
                    switched = true;
                    MainActivity.switchScreen(
                            CardsFragment.getInstance(),
                            "CARDS",
                            AdTriggerType.INTERSTITIAL_ENABLED);
                }
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        // Cancels the timer first so no tick or finish callback runs once the view is gone.
        timer.cancel();
        // One last ad check when the view is torn down, unless the screen has already switched.
        if(!switched) {
            checkAd();
        }
        super.onDestroyView();
    }
}
