/*
 * Builds a settings page of five on/off switches for notification types, each stored as a boolean
 * in AppSettings under its own key with true as the default. init inflates one header row and five
 * switch rows from the same row layout, shows the matching container in each and adds them in
 * order using getViewNumber. Each switch carries its title's string resource id as its tag, and
 * onCheckedChanged maps that tag back to the key to save and the analytics events to send. Changes
 * are ignored until onUserInteraction has set _isUserInteraction.
 */
package com.lanronex.qibla.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.databinding.FragmentOtherNotificationScreenBinding;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.utils.Utils;

public class OtherNotificationFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

	FragmentOtherNotificationScreenBinding binder;
	Toolbar toolbar;

	/**
	 * Last child index used; getViewNumber pre-increments it, so the first row goes in at index 0.
	 */
	private int _number = -1;

	/**
	 * Working references reused for each row in turn; after init they point at the last row only.
	 */
	private View _rowView;
	private RelativeLayout _rowSettingContainerRelative;
	private TextView _rowTitle;
	private SwitchCompat _rowSwitch;

	/**
	 * Gate for onCheckedChanged; it is false until onUserInteraction runs, and nothing in this
	 * class sets it back.
	 */
	private boolean _isUserInteraction = false;

    @Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mView = inflater.inflate(R.layout.fragment_other_notification_screen, container, false);
		binder = FragmentOtherNotificationScreenBinding.bind(mView);
		return mView;
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The toolbar is set up before init builds the rows, and one page-view event is sent each
		// time this runs.
		super.onActivityCreated(savedInstanceState);
		setToolBar();
		init();
        GoogleAnalyticsHelper.getInstance(getContext()).sendPageViewEvent(getActivity(), "Other Notification Settings");
	}

	private void setToolBar() {
		AppCompatActivity activity = ((AppCompatActivity) getActivity());
		toolbar = binder.getRoot().findViewById(R.id.toolbar);
		activity.setSupportActionBar(toolbar);
		if (activity.getSupportActionBar() != null) {
			activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
		}

		toolbar.setTitle(R.string.other_notification_settings);
		// Back navigation sends a key-down back event to the main activity.
		toolbar.setNavigationOnClickListener(view -> MainActivity.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	private void init() {

		// Header row: only the title-only container of the shared row layout is made visible.
		_rowView = View.inflate(getContext(), R.layout.view_settings_row, null);
		_rowSettingContainerRelative = _rowView.findViewById(R.id.settingOnlyTitleContainer);
		_rowSettingContainerRelative.setVisibility(View.VISIBLE);
		_rowSettingContainerRelative.setTag("CARD_SETTINGS");

		_rowTitle = _rowView.findViewById(R.id.settingOnlyTitle);
		_rowTitle.setText(R.string.other_notification_settings);
		binder.otherNotification.addView(_rowView, getViewNumber());

		// Each switch row repeats the same steps: inflate the layout, show the switch container,
		// tag the switch with its title resource id, load the saved value, then attach the
		// listener.
		_rowView = View.inflate(getContext(), R.layout.view_settings_row, null);
		_rowSettingContainerRelative = _rowView.findViewById(R.id.settingSwicherContainer);
		_rowSettingContainerRelative.setVisibility(View.VISIBLE);

		_rowTitle = _rowView.findViewById(R.id.settingSwicherTitle);
		_rowSwitch = _rowView.findViewById(R.id.settingSwicher);
		// This tag is the only thing onCheckedChanged uses to tell the switches apart.
		_rowSwitch.setTag(R.string.quran);

		_rowTitle.setText(R.string.quran);
		// setChecked runs before the listener is attached, so loading the saved value does not
		// call onCheckedChanged.
		_rowSwitch.setChecked(AppSettings.getInstance(getContext()).getBoolean("QURAN_SETTING", true));
		_rowSwitch.setOnCheckedChangeListener(this);
		binder.otherNotification.addView(_rowView, getViewNumber());

		_rowView = View.inflate(getContext(), R.layout.view_settings_row, null);
		_rowSettingContainerRelative = _rowView.findViewById(R.id.settingSwicherContainer);
		_rowSettingContainerRelative.setVisibility(View.VISIBLE);

		_rowTitle = _rowView.findViewById(R.id.settingSwicherTitle);
		_rowSwitch = _rowView.findViewById(R.id.settingSwicher);
		_rowSwitch.setTag(R.string.duas);

		_rowTitle.setText(R.string.duas);
		_rowSwitch.setChecked(AppSettings.getInstance(getContext()).getBoolean("DUAS_SETTING", true));
		_rowSwitch.setOnCheckedChangeListener(this);
		binder.otherNotification.addView(_rowView, getViewNumber());

		_rowView = View.inflate(getContext(), R.layout.view_settings_row, null);
		_rowSettingContainerRelative = _rowView.findViewById(R.id.settingSwicherContainer);
		_rowSettingContainerRelative.setVisibility(View.VISIBLE);

		_rowTitle = _rowView.findViewById(R.id.settingSwicherTitle);
		_rowSwitch = _rowView.findViewById(R.id.settingSwicher);
		_rowSwitch.setTag(R.string.esma_title);

		_rowTitle.setText(R.string.esma_title);
		_rowSwitch.setChecked(AppSettings.getInstance(getContext()).getBoolean("NAMES_SETTING", true));
		_rowSwitch.setOnCheckedChangeListener(this);
		binder.otherNotification.addView(_rowView, getViewNumber());

		_rowView = View.inflate(getContext(), R.layout.view_settings_row, null);
		_rowSettingContainerRelative = _rowView.findViewById(R.id.settingSwicherContainer);
		_rowSettingContainerRelative.setVisibility(View.VISIBLE);

		_rowTitle = _rowView.findViewById(R.id.settingSwicherTitle);
		_rowSwitch = _rowView.findViewById(R.id.settingSwicher);
		_rowSwitch.setTag(R.string.dhikr_app_name);

		_rowTitle.setText(R.string.dhikr_app_name);
		_rowSwitch.setChecked(AppSettings.getInstance(getContext()).getBoolean("DHIKR_SETTING", true));
		_rowSwitch.setOnCheckedChangeListener(this);
		binder.otherNotification.addView(_rowView, getViewNumber());

		_rowView = View.inflate(getContext(), R.layout.view_settings_row, null);
		_rowSettingContainerRelative = _rowView.findViewById(R.id.settingSwicherContainer);
		_rowSettingContainerRelative.setVisibility(View.VISIBLE);

		_rowTitle = _rowView.findViewById(R.id.settingSwicherTitle);
		_rowSwitch = _rowView.findViewById(R.id.settingSwicher);
		_rowSwitch.setTag(R.string.friday_message);

		_rowTitle.setText(R.string.friday_message);
		_rowSwitch.setChecked(AppSettings.getInstance(getContext()).getBoolean("FRIDAY_NOTF", true));
		_rowSwitch.setOnCheckedChangeListener(this);
		binder.otherNotification.addView(_rowView, getViewNumber());
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();

		_isUserInteraction = true;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

		// Changes made before any user interaction are dropped without saving.
		if (!_isUserInteraction) {
			return;
		}

		// The tag is the Integer set in init; the cast unboxes it and selects the key to write. A
		// switch whose tag matches none of the five cases does nothing.
		switch ((int) compoundButton.getTag()) {
			case R.string.quran:
				// The value is saved before any analytics call, so a Firebase failure, caught just
				// below, leaves the stored setting in place.
				AppSettings.getInstance(getContext()).set("QURAN_SETTING", isChecked);
				// The label comes from Utils.getResourceName applied to the tag, and the value is
				// "true" or "false".
				GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Other Notifications", Utils.getResourceName(getContext(), (int) compoundButton.getTag()), String.valueOf(isChecked));
				try {
                    Bundle params = new Bundle();
                    params.putString("quran", String.valueOf(isChecked));
                    GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("settings_other_notifications", params);
                } catch (Exception e) {
				}
				break;
			case R.string.duas:
				AppSettings.getInstance(getContext()).set("DUAS_SETTING", isChecked);
				GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Other Notifications", Utils.getResourceName(getContext(), (int) compoundButton.getTag()), String.valueOf(isChecked));
				try {
                    Bundle params = new Bundle();
                    params.putString("duas", String.valueOf(isChecked));
                    GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("settings_other_notifications", params);
                } catch (Exception e) {
				}
				break;
			case R.string.esma_title:
				AppSettings.getInstance(getContext()).set("NAMES_SETTING", isChecked);
				GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Other Notifications", Utils.getResourceName(getContext(), (int) compoundButton.getTag()), String.valueOf(isChecked));
				try {
                    Bundle params = new Bundle();
                    params.putString("hadith_notification", String.valueOf(isChecked));
                    GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("settings_other_notifications", params);
                } catch (Exception e) {
				}
				break;
			case R.string.dhikr_app_name:
				AppSettings.getInstance(getContext()).set("DHIKR_SETTING", isChecked);
				GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Other Notifications", Utils.getResourceName(getContext(), (int) compoundButton.getTag()), String.valueOf(isChecked));
				try {
                    Bundle params = new Bundle();
                    params.putString("dhikr", String.valueOf(isChecked));
                    GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("settings_other_notifications", params);
                } catch (Exception e) {
				}
				break;
			case R.string.friday_message:
				AppSettings.getInstance(getContext()).set("FRIDAY_NOTF", isChecked);
				GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Other Notifications", Utils.getResourceName(getContext(), (int) compoundButton.getTag()), String.valueOf(isChecked));
				try {
                    Bundle params = new Bundle();
                    params.putString("friday_message", String.valueOf(isChecked));
                    GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("settings_other_notifications", params);
                } catch (Exception e) {
				}
				break;
		}

	}

	/**
	 * Returns 0, 1, 2 and so on over successive calls; the six rows take indexes 0 to 5.
	 */
	private int getViewNumber() {
		return ++_number;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Reset so that a recreated view adds its rows from index 0 again, matching its new, empty
		// container.
		_number = -1;
	}
}
