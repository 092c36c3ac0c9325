/*
 * Lets the user type a place name and lists the matching places, which are fetched over HTTP as a
 * JSON array. onCreateView inflates the binding, sets up the toolbar and wires the search button,
 * and init wires the keyboard's search action, so both lead to searchItems. searchItems fills a
 * URL template from remote config with the typed text and the current language, then shows the
 * progress bar. The response callback maps each array element to a Places object and hands the
 * list to a PlacesAdapter. onResume hides the bottom view and swaps the search area for a
 * no-connection view when offline, and onDestroyView sets the bottom view back to AUTO.
 */
package com.lanronex.qibla.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.bugsnag.android.Bugsnag;
import com.google.gson.Gson;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.adapter.PlacesAdapter;
import com.lanronex.qibla.data.model.Places;
import com.lanronex.qibla.databinding.FragmentManuelSearchBinding;
import com.lanronex.qibla.fragment.onboarding.OnboardingManuelSearchActivity;
import com.lanronex.qibla.helper.FirebaseRemoteConfigHelper;
import com.lanronex.qibla.helper.LanguageHelper;
import com.lanronex.qibla.helper.ads.AdsHelper;
import com.lanronex.qibla.utils.Utils;
import com.lanronex.qibla.view.BottomView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ManuelSearchFragment extends BaseFragment {

    FragmentManuelSearchBinding unbinder;
    public static String BUNDLE_SHOW_ACTION_BAR = "bundle_show_action_bar";


    private PlacesAdapter _placesAdapter;

    private Toolbar toolbar;
    /**
     * These are placeholder tokens that searchItems replaces in the URL template, so the template
     * must contain them literally for the query and language to be filled in.
     */
    final String PLACE_NAME = "{place_name}";
    final String COUNTRY_CODE = "{country_code}";
    /**
     * This is only a starting value. searchItems overwrites this field from remote config before
     * building each request, so this string itself is never requested.
     */
    String placesApiUrl = "https://nominatim.openstreetmap.org/search?q=" + PLACE_NAME + "&addressdetails=1&limit=10&accept-language=" + COUNTRY_CODE + "&format=json";
    private String TAG = "ManuelSearchFragment";
    /**
     * Replaced by a new list on each response, so results from an earlier search never mix with a
     * new one.
     */
    private List<Places> _places = new ArrayList<Places>();

    public ManuelSearchFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        unbinder = FragmentManuelSearchBinding.inflate(inflater, container, false);

        // setToolBar must run after inflation because it looks up the toolbar inside the binding's
        // root view.
        setToolBar();


        init();
        unbinder.searchButton.setOnClickListener(view -> {
            searchItems();
        });
        return unbinder.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        AdsHelper.setIsActive(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        BottomView.changeView(BottomView.BottomStatus.HIDE);
        // Connectivity is checked on every resume, so coming back to the screen after reconnecting
        // shows the search area again.
        if (getContext() != null && !Utils.isNetworkConnected(getContext())) {
            unbinder.internetConnection.setVisibility(View.VISIBLE);
            unbinder.searchContainer.setVisibility(View.GONE);
        } else {
            unbinder.internetConnection.setVisibility(View.GONE);
            unbinder.searchContainer.setVisibility(View.VISIBLE);
        }
    }

    private void setToolBar() {
        toolbar = unbinder.getRoot().findViewById(R.id.toolbar);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.setTitle(getString(R.string.manuel_location_find));
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);

        }
        // Back navigation goes to the onboarding activity when its companion holds one. Otherwise
        // a back key-down event is sent to MainActivity.
        toolbar.setNavigationOnClickListener(view -> {
            Utils.hideKeyboard(getView(), getContext());
            if (OnboardingManuelSearchActivity.Companion.getActivity() != null)
                OnboardingManuelSearchActivity.Companion.getActivity().onBackPressed();
            else
                MainActivity.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        });
    }

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        unbinder.placesList.setLayoutManager(layoutManager);

        unbinder.searchPlaces.setFocusable(true);
        // The keyboard is only opened when online, because the search field is hidden on resume
        // while offline.
        if (getContext() != null && Utils.isNetworkConnected(getContext()))
            Utils.showKeyboard(unbinder.searchPlaces, getContext());

        if (getContext() != null)
            unbinder.searchButton.setColorFilter(getContext().getResources().getColor(R.color.colorPrimary));

        // Returning true for the search action consumes it. Any other action returns false and
        // gets the default handling.
        unbinder.searchPlaces.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchItems();

                return true;
            }
            return false;
        });
    }

    /**
     * Switches between the list and the progress bar. Any exception is swallowed, so a network
     * callback that arrives when the views are no longer usable does not crash.
     */
    private void setLoading(boolean loading) {
        try {
            if (loading) {
                unbinder.placesList.setVisibility(View.GONE);
                unbinder.progressBar.setVisibility(View.VISIBLE);
            } else {
                unbinder.placesList.setVisibility(View.VISIBLE);
                unbinder.progressBar.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    public void searchItems() {
        Utils.hideKeyboard(getView(), getContext());

        // An empty field stops the search with a centred toast and sends no request.
        // Whitespace-only text is not empty, so it is sent.
        if (unbinder.searchPlaces.getText().toString().isEmpty()) {
            Toast toast = Toast.makeText(getContext(), getString(R.string.no_empty), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        placesApiUrl = FirebaseRemoteConfigHelper.getInstance(getContext()).getDatas().getString("places_api_url");
        // The typed text is upper-cased before it goes into the place placeholder, so "istanbul"
        // is sent as "ISTANBUL".
        String place = unbinder.searchPlaces.getText().toString().toUpperCase();

        String languageCode = LanguageHelper.getInstance(getContext()).getCurrentLanguage();

        // With a template holding "q={place_name}" and "accept-language={country_code}", language
        // "tr" and text "ISTANBUL" give "q=ISTANBUL" and "accept-language=tr".
        String urlSearch = placesApiUrl.replace(COUNTRY_CODE, languageCode);
        urlSearch = urlSearch.replace(PLACE_NAME, place);
        urlSearch = urlSearch.replace("*****", "ddsad");
        // Shows the progress bar before the request. Both onResponse and onError call
        // setLoading(false) to bring the list back.
        setLoading(true);
        AndroidNetworking.get(urlSearch)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        _places = new ArrayList<Places>();
                        // Each element is turned back into a string and mapped by Gson. An element
                        // that is not a JSON object shows a no-results toast and is skipped while
                        // the loop goes on, so several bad elements give several toasts.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                Places places = new Gson().fromJson(response.getJSONObject(i).toString(), Places.class);
                                _places.add(places);
                            } catch (JSONException e) {
                                Toast toast = Toast.makeText(getContext(), getString(R.string.no_results) + unbinder.searchPlaces.getText().toString(), Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                e.printStackTrace();
                            }
                        }
                        setLoading(false);
                        // A new adapter is set only for a non-empty result. An empty array, or one
                        // where every element was skipped, keeps the previous adapter on screen
                        // and shows a no-results toast followed by the query text.
                        if (_places.size() >= 1) {
                            _placesAdapter = new PlacesAdapter(_places);
                            unbinder.placesList.setAdapter(_placesAdapter);
                        } else {
                            try {
                                Toast toast = Toast.makeText(getContext(), getString(R.string.no_results) + unbinder.searchPlaces.getText().toString(), Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        setLoading(false);
                        // Network failures are reported to Bugsnag before the generic message is
                        // shown. A screen left meanwhile shows none.
                        Bugsnag.notify(anError);
                        try {
                            Toast.makeText(getContext(), getString(R.string.an_error_occurred_please_try_again_later), Toast.LENGTH_LONG).show();
                        } catch (Exception ignored) {
                        }

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the bottom view that onResume hid.
        BottomView.changeView(BottomView.BottomStatus.AUTO);
    }
}
