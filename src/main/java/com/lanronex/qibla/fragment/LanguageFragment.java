/*
 * Lists the app's languages as radio buttons and starts a language change when one is tapped.
 * onCreateView builds a RadioGroup from a string array, gives each button its array index as id,
 * and checks the entries that match the current language. onActivityCreated sets the toolbar and
 * sends page-view events. A tap records that the user changed the language and passes the tapped
 * index to Utils.changeLanguageAlert.
 */
package com.lanronex.qibla.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bugsnag.android.Bugsnag;
import com.lanronex.qibla.R;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.databinding.FragmentLanguageScreenBinding;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.LanguageHelper;
import com.lanronex.qibla.utils.Utils;

public class LanguageFragment extends BaseFragment implements View.OnClickListener {
    public static String TAG = "Language Setting ";
    private String[] _arrayDatas;
    private RadioButton _radioButton;
    private RadioGroup _radioGroup;
    private RelativeLayout.LayoutParams _relativeParams;
    private Toolbar toolbar;
    private GoogleAnalyticsHelper mGoogleAnalyticsHelper;

    FragmentLanguageScreenBinding unbinder;

    public LanguageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        unbinder = FragmentLanguageScreenBinding.inflate(inflater, container, false);
        return radioButtonList(unbinder.getRoot());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolBar();
        mGoogleAnalyticsHelper = GoogleAnalyticsHelper.getInstance(getContext());
        // Sent after setToolBar's own page view, so each creation logs two page-view events.
        mGoogleAnalyticsHelper.sendPageViewEvent(getActivity(), "Friday Message");
    }

    private void setToolBar() {
        toolbar = unbinder.getRoot().findViewById(R.id.toolbar);
        AppCompatActivity activity = ((AppCompatActivity) getActivity());
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(getString(R.string.language_setting));
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        // Obtain the shared Tracker instance.
        mGoogleAnalyticsHelper = GoogleAnalyticsHelper.getInstance(getContext());
        mGoogleAnalyticsHelper.sendPageViewEvent(getActivity(), "Language Setting Screen");
    }

    private View radioButtonList(View view) {
        //Create a new RadioButton group
        _radioGroup = new RadioGroup(getContext());

        //Set group's layout, horizontal, LinearLayout, RelativeLayout, etc.
        _radioGroup.setOrientation(LinearLayout.VERTICAL);
        _relativeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        _radioGroup.setLayoutParams(_relativeParams);

        // One radio button is created per string in this array, in array order.
        _arrayDatas = getResources().getStringArray(R.array.select_language_array);
        mGoogleAnalyticsHelper = GoogleAnalyticsHelper.getInstance(getContext());
        //dynamically create RadioButtons and add them to _radioGroup
        for (int i = 0; i < _arrayDatas.length; i++) {
            _radioButton = new RadioButton(getContext());
            _radioButton.setText(_arrayDatas[i]);
            _radioButton.setTextColor(Color.BLACK);
            _radioButton.setOnClickListener(this);
            // The id is the array index, which onClick passes on. The string array and
            // Constants.ALL_SUPPORT_LANGUAGE are read by the same index.
            _radioButton.setId(i);
            _radioButton.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#4caf50")));
            _radioButton.setPadding(Utils.dp(getContext(), 12), Utils.dp(getContext(), 6), Utils.dp(getContext(), 12), Utils.dp(getContext(), 6));
            // Added to the group before being checked, so the group unchecks any earlier match and
            // only the last match stays selected.
            _radioGroup.addView(_radioButton);
            try {
                // A substring test on the supported-language entry. An index past the end of that
                // array throws, the exception is ignored, and the button stays unchecked.
                if (Constants.ALL_SUPPORT_LANGUAGE[i].contains(LanguageHelper.getInstance(getContext()).getCurrentLanguage())) {
                    _radioButton.setChecked(true);
                    // This analytics event fires while the list is being built, once per matching
                    // entry, not when the user taps.
                    mGoogleAnalyticsHelper.sendEvent("Change Language", Constants.ALL_SUPPORT_LANGUAGE[i], "");
                }
            } catch (Exception ignored) {
            }

        }
        //Add the RadioGroup to the layout
        unbinder.rl.setPadding(Utils.dp(getContext(), 15), Utils.dp(getContext(), 13), Utils.dp(getContext(), 15), Utils.dp(getContext(), 13));
        // The group is appended to the container from the binding, so every call to
        // radioButtonList adds another group.
        unbinder.rl.addView(_radioGroup);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Set before the alert runs, so the flag stays true even if the alert throws.
        AppSettings.getInstance(getContext()).set("user_language_change_status", true);
        try {
            Utils.changeLanguageAlert(getActivity(), view.getId());
        } catch (Exception e) {
            // Failures from the alert are reported to Bugsnag instead of crashing the tap handler.
            Bugsnag.notify(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    public void goBackScreen() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Returning true marks the Up item as handled by this fragment after goBackScreen is
        // called.
        if (id == android.R.id.home) {
            goBackScreen();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
