/*
 * Loads one stored dhikr into a form, lets the user change it and writes the changes back to the
 * same row. The row id comes from the arguments set by the int constructor. getDhikrID reads it,
 * and both fillInputs at start-up and saveData on save use it. onActivityCreated opens the
 * database helper, wires the toolbar and the save button, hides the meaning and Arabic fields for
 * Arabic locales, then fills the inputs, or switches to the cards screen if the row is missing. A
 * save click runs validateControl and then saveData, which checks the current count against the
 * target before updating the row, closing the screen and sending analytics.
 */
package com.lanronex.qibla.fragment.DhikrScreen;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.data.db.DBHelper;
import com.lanronex.qibla.data.model.Dhikr;
import com.lanronex.qibla.databinding.FragmentDhikrEditBinding;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.fragment.BaseFragment;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.ads.AdsHelper;
import com.lanronex.qibla.sweetalertdialog.SweetAlertDialog;
import com.lanronex.qibla.utils.Utils;
import com.lanronex.qibla.view.BottomView;
import com.lanronex.qibla.widgets.helper.WidgetHelper;

import java.util.Calendar;
import java.util.Locale;

public class DhikrEditFragment extends BaseFragment implements View.OnClickListener {

    FragmentDhikrEditBinding binder;
    Toolbar layoutToolbar;
    private DBHelper _dhikrDBHelper;
    /**
     * Set by the int constructor, but the id is always read through getDhikrID, which takes it
     * from the arguments bundle.
     */
    private int dhikrID;
    private Dhikr dhikrDetail;
    private GoogleAnalyticsHelper mGoogleAnalyticsHelper;
    private final String TAG = " Dhikr Add Activity";

    public DhikrEditFragment() {
    }

    /**
     * Putting the id into the arguments bundle keeps it when the fragment is re-created through
     * the no-argument constructor.
     */
    public DhikrEditFragment(int Id) {
        dhikrID = Id;
        Bundle args = new Bundle();
        args.putInt(Constants.DHIKR_ID, Id);
        setArguments(args);

    }

    /**
     * Dhikr ıd başka bir fragment'den gelmezse bu degisken default değeri kullanır
     */
    private int getDhikrID() {
        // With no arguments at all the id is 1. With arguments that lack the DHIKR_ID key, the
        // default -1 triggers a switch to the cards screen and 1 is returned, so callers never
        // receive -1.
        int id = getArguments() != null ?
                getArguments().getInt(Constants.DHIKR_ID, -1) :
                1;
        if (id == -1) {
            // go to home
            MainActivity.switchScreen(
                    CardsFragment.getInstance(),
                    "CARDS",
                    AdTriggerType.INTERSTITIAL_ENABLED);

            return 1;
        }

        return id;
    }

    @Override
    public void onStart() {
        super.onStart();
        AdsHelper.setIsActive(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dhikr_edit, container, false);
        binder = FragmentDhikrEditBinding.bind(view);
        binder.dhikrEditContainer.setOnClickListener((tapped) -> {
            System.out.println("dhikirEditTap");
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        _dhikrDBHelper = new DBHelper(getContext());
        setToolBar();
        initListener();
        arabicControl();

        BottomView.changeView(BottomView.BottomStatus.AUTO);

        fillInputs();
        mGoogleAnalyticsHelper = GoogleAnalyticsHelper.getInstance(getContext());
        mGoogleAnalyticsHelper.sendPageViewEvent(getActivity(),"Add New Dhikr");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dhikr_add_button:
                validateControl();
                break;

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Utils.hideKeyboard(getView(), getContext());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Utils.hideKeyboard(getView(), getContext());
        BottomView.changeView(BottomView.BottomStatus.AUTO);
        mView = null;
    }

    private void setToolBar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(layoutToolbar = (Toolbar) binder.getRoot().findViewById(R.id.toolbar));
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        layoutToolbar.setTitle(R.string.dhikr_edit_title);
    }

    private void fillInputs() {
        // Uses the shared DBHelper instance rather than _dhikrDBHelper. When no row matches, it
        // switches to the cards screen and leaves the form empty.
        dhikrDetail = DBHelper.getInstance(getContext()).getDetail(getContext(), getDhikrID());
        if (dhikrDetail == null) {
            MainActivity.switchScreen(
                    CardsFragment.getInstance(),
                    "CARDS",
                    AdTriggerType.INTERSTITIAL_ENABLED);
            return;
        }

        binder.dhikrName.setText(dhikrDetail.dhikrTitle);
        // Both counts are ints, turned into text here so that the number fields can be parsed back
        // on save.
        binder.dhikrPieces.setText(String.valueOf(dhikrDetail.dhikrCount));
        binder.dhikrCurrent.setText(String.valueOf(dhikrDetail.dhikrCurrentCount));
        binder.dhikrRead.setText(dhikrDetail.dhikrRead);
        binder.dhikrMeaning.setText(dhikrDetail.dhikrMeaning);
        binder.dhikrArabic.setText(dhikrDetail.dhikrArabic);
    }

    private void initListener() {
        binder.dhikrAddButton.setOnClickListener(this);
    }

    private void validateControl() {
        // All three fields must be non-empty. The short-circuit stops at the first empty one, so
        // only that field gets an error mark.
        boolean isValid = validateEmptyControl(binder.dhikrName, R.string.no_empty)
                && validateEmptyControl(binder.dhikrPieces, R.string.no_empty)
                && validateEmptyControl(binder.dhikrCurrent, R.string.no_empty);

        if (isValid) {
            long count;
            try {
                // Same rule as on the add screen: the target must be 1..999999, and text that is
                // not numeric or is too long becomes 0 and is rejected. The message is filled with
                // the bounds 0 and 999999.
                count = Long.parseLong(binder.dhikrPieces.getText().toString());
            } catch (NumberFormatException e) {
                count = 0;
            }
            if (count > 999999 || count < 1) {
                Utils.messageBox(getContext(), getString(R.string.dhikr_max_counter, "0", "999999"), Toast.LENGTH_SHORT);
            } else {
                saveData();
            }
        }
    }

    private void saveData() {
        // Returns silently if onActivityCreated has not yet created the helper.
        if (_dhikrDBHelper == null) return;

        // Cannot fail, because validateControl has already limited the target to 1..999999.
        int targetCount = Integer.parseInt(binder.dhikrPieces.getText().toString());
        int currentCount;
        try {
            currentCount = Integer.parseInt(binder.dhikrCurrent.getText().toString());
        } catch (NumberFormatException e) {
            currentCount = targetCount;
        }
        // The current count is compared with the target typed into the form, and one too long to
        // parse counts as out of range. For a target of 33, a current count of 33 or more is
        // rejected and the message shows the range 0..32.
        if (currentCount >= targetCount) {
            Utils
                    .showCustomThemeAlert(getContext())
                    .setTitleText(getString(R.string.an_error_occurred))
                    .setContentText(getString(R.string.dhikr_max_counter, "0", targetCount-1 + ""))
                    .setConfirmClickListener((SweetAlertDialog dialog) -> {
                        // On confirm the dialog closes and focus moves to the current-count field
                        // so the user can correct it.
                        if (dialog != null) dialog.dismiss();
                        binder.dhikrCurrent.setFocusableInTouchMode(true);
                        binder.dhikrCurrent.requestFocus();
                    })
                    .show();
            return;
        }

        // The current count is parsed again here, and this parse succeeds because a failed parse
        // above would have equalled the target and returned. The row gets the present time as its
        // timestamp.
        Dhikr dhikr = new Dhikr(
                String.valueOf(binder.dhikrName.getText()),
                Calendar.getInstance().getTimeInMillis(),
                Integer.parseInt(binder.dhikrPieces.getText().toString()),
                Integer.parseInt(binder.dhikrCurrent.getText().toString()),
                binder.dhikrRead.getText().toString(),
                binder.dhikrMeaning.getText().toString(),
                binder.dhikrArabic.getText().toString()
        );

        // getDhikrID is called again, so the update goes to the same id that fillInputs loaded, as
        // long as the arguments are unchanged.
        _dhikrDBHelper.updateDhikr(dhikr, getDhikrID());

        Utils.hideKeyboard(getView(), getContext());
        // The fragment is removed through MainActivity before Back is sent; the analytics events
        // below still read the form through binder.
        MainActivity.deleteFragment(this);
        MainActivity.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        // When the analytics helper has not been set, this return also skips the widget refresh at
        // the end.
        if(mGoogleAnalyticsHelper == null) return;

        mGoogleAnalyticsHelper.sendEvent("Update Dhikr", "Dhikr Name", String.valueOf(binder.dhikrName.getText()));
        mGoogleAnalyticsHelper.sendEvent("Update Dhikr", "Dhikr Count", String.valueOf(binder.dhikrPieces.getText()));
        mGoogleAnalyticsHelper.sendEvent("Update Dhikr", "Dhikr Reading", String.valueOf(binder.dhikrRead.getText()));
        mGoogleAnalyticsHelper.sendEvent("Update Dhikr", "Dhikr Meaning", String.valueOf(binder.dhikrMeaning.getText()));
        mGoogleAnalyticsHelper.sendEvent("Update Dhikr", "Dhikr Arabic", String.valueOf(binder.dhikrArabic.getText()));

        try {
            WidgetHelper.getInstance(getContext()).dhikrListChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private boolean validateEmptyControl(EditText et, int message) {
        if (et.getText().toString().trim().isEmpty()) {
            et.setError(getString(message));
            return false;
        }
        return true;
    }

    private void arabicControl() {
        // Arabic locales hide the meaning and Arabic fields, in the same way as the add screen.
        String lang = Locale.getDefault().getISO3Language();
        switch (lang) {
            case "ara":
                binder.dhikrMeaning.setVisibility(View.GONE);
                binder.dhikrArabic.setVisibility(View.GONE);
                break;
        }
    }

}
