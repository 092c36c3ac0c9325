/*
 * Shows the location-search layout and, 50 ms after its view is created, asks MainActivity to
 * replace the screen with CardsFragment. The fragment therefore serves only as a brief step on the
 * way to the cards screen.
 */
package com.lanronex.qibla.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanronex.qibla.R;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.fragment.CardsFragment;

public class LocationSearchFragment extends Fragment {
    private static final String LOCATION_SEARCH = "location_search";
    private String locationSearch;

    public static LocationSearchFragment newInstance() {
        LocationSearchFragment fragment = new LocationSearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance() puts no LOCATION_SEARCH entry, so locationSearch stays null.
        if (getArguments() != null) {
            locationSearch = getArguments().getString(LOCATION_SEARCH);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Handler() binds to the calling thread's looper, here the main thread. The switch
        // therefore runs after onCreateView has returned, with the tag "CARDS" and interstitial
        // ads disabled.
        new Handler().postDelayed(() -> MainActivity.switchScreen(CardsFragment.getInstance(), "CARDS", AdTriggerType.INTERSTITIAL_DISABLED), 50);

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_location_search, container, false);
    }

}
