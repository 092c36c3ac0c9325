package com.lanronex.qibla.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.listeners.UserInteraction;

/**
 * Base of the app's screens. While resumed, the fragment is MainActivity's user interaction
 * listener, so subclasses that override onUserInteraction learn about touches.
 */
public class BaseFragment extends Fragment implements UserInteraction {
    public View mView;

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.onUserInteraction(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (MainActivity.mUserInteraction == this) {
            MainActivity.onUserInteraction(null);
        }
    }

    @Override
    public void onUserInteraction() {
    }
}
