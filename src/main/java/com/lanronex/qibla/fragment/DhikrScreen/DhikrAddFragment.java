/*
 * Collects a new dhikr from a form, checks it and stores it as a new database row, then leaves the
 * screen. onCreateView inflates and binds the layout and looks up the toolbar. onActivityCreated
 * then opens the database helper, wires the toolbar and the save button, and hides the meaning and
 * Arabic fields for Arabic locales. A save click runs validateControl, which calls saveData only
 * when the name and target are filled and the target lies in 1..999999. saveData inserts the row
 * with a current count of 0, goes back, sends analytics events, refreshes the widgets and notifies
 * the listener set through withListener.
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
import com.lanronex.qibla.data.db.DBHelper;
import com.lanronex.qibla.data.model.Dhikr;
import com.lanronex.qibla.databinding.FragmentDhikrAddBinding;
import com.lanronex.qibla.fragment.BaseFragment;
import com.lanronex.qibla.fragment.DhikrScreen.DhikirsListener.DhikrsListener;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.utils.Utils;
import com.lanronex.qibla.view.BottomView;
import com.lanronex.qibla.widgets.helper.WidgetHelper;

import java.util.Calendar;
import java.util.Locale;

public class DhikrAddFragment extends BaseFragment implements View.OnClickListener {

    FragmentDhikrAddBinding binder;
    private DBHelper _dhikrDBHelper;

    private GoogleAnalyticsHelper mGoogleAnalyticsHelper;
    private Toolbar toolbar;
    private String TAG = " Dhikr Add Activity";


    /**
     * Optional callback told about a successful insert; it stays null unless withListener was
     * called, and saveData checks for that before using it.
     */
    private DhikrsListener listener;


    public DhikrAddFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_dhikr_add, container, false);

        binder = FragmentDhikrAddBinding.bind(initView(mView));

        binder.dhikrAddContainer.setOnClickListener((v) -> {
            System.out.println("clicked");
        });

        return initView(mView);
    }

    /**
     * Stores the callback and returns this same fragment, so the call can be chained right after
     * the constructor.
     */
    public DhikrAddFragment withListener(DhikrsListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        _dhikrDBHelper = new DBHelper(getContext());
        setToolBar();
        initListener();

        arabicControl();

        BottomView.changeView(BottomView.BottomStatus.AUTO);
        mGoogleAnalyticsHelper = GoogleAnalyticsHelper.getInstance(getContext());
        mGoogleAnalyticsHelper.sendPageViewEvent(getActivity(),"Add New Dhikr");
        GoogleAnalyticsHelper
                .getInstance(getContext())
                .sendScreenEvent("NewDhikrScreen", this.getClass().getName());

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
        BottomView.changeView(BottomView.BottomStatus.SHOW_MENU);
        mView = null;
    }


    /**
     * Relies on toolbar having been looked up by initView in onCreateView. The navigation icon
     * sends a Back key-down through the main activity, so it leaves the screen the way the Back
     * key does.
     */
    private void setToolBar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        toolbar.setTitle(R.string.add_title);
        toolbar.setNavigationOnClickListener((View v) -> {
            MainActivity.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        });
    }

    private View initView(View v) {
        toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        return v;
    }

    private void initListener() {
        binder.dhikrAddButton.setOnClickListener(this);
    }

    /**
     * The && short-circuits, so the target field is only checked and marked with an error once the
     * name is filled.
     */
    private void validateControl() {
        boolean isValid = validateEmptyControl(binder.dhikrName, R.string.no_empty)
                && validateEmptyControl(binder.dhikrPieces, R.string.no_empty);


        if (isValid) {
            long count;
            // Parsing as a long lets values too large for an int still reach the range check, and
            // text that is not a number becomes 0 and fails it. For example, "1000000" is rejected
            // and "33" is saved.
            try {
                count = Long.parseLong(binder.dhikrPieces.getText().toString());
            } catch (NumberFormatException e) {
                count = 0;
            }
            if (count > 999999 || count < 1) {
                Utils.messageBox(getContext(), getString(R.string.dhikr_max_counter), Toast.LENGTH_SHORT);
            } else {
                saveData();
            }
        }
    }

    /**
     * Reached only after validateControl, so the target text parses to 1..999999 and
     * Integer.parseInt cannot fail here. The new row starts with a current count of 0 and the
     * present time.
     */
    private void saveData() {
        Dhikr dhikr = new Dhikr(
                String.valueOf(binder.dhikrName.getText()),
                Calendar.getInstance().getTimeInMillis(),
                Integer.parseInt(binder.dhikrPieces.getText().toString()),
                0,
                String.valueOf(binder.dhikrRead.getText()),
                String.valueOf(binder.dhikrMeaning.getText()),
                String.valueOf(binder.dhikrArabic.getText())
        );
        _dhikrDBHelper.insertDhik(dhikr);
        Utils.hideKeyboard(getView(), getContext());
        // Back is sent before the analytics events, and those events still read the form fields
        // through binder.
        MainActivity.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        mGoogleAnalyticsHelper.sendEvent("Add New Dhikr","Dhikr Name", String.valueOf(binder.dhikrName.getText()));
        mGoogleAnalyticsHelper.sendEvent("Add New Dhikr","Dhikr Count", String.valueOf(binder.dhikrPieces.getText()));
        mGoogleAnalyticsHelper.sendEvent("Add New Dhikr","Dhikr Reading", String.valueOf(binder.dhikrRead.getText()));
        mGoogleAnalyticsHelper.sendEvent("Add New Dhikr","Dhikr Meaning", String.valueOf(binder.dhikrMeaning.getText()));
        mGoogleAnalyticsHelper.sendEvent("Add New Dhikr","Dhikr Arabic", String.valueOf(binder.dhikrArabic.getText()));
        // The widget refresh and the listener call share one try block, so an exception from the
        // widget refresh also skips the listener.
        try {
            WidgetHelper.getInstance(getContext()).dhikrListChanged();
            if (listener != null) {
                listener.onUpdated();
            }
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

    /**
     * Only the ISO 639-2 code "ara" hides the two fields; every other language leaves them
     * visible.
     */
    private void arabicControl() {
        String lang = Locale.getDefault().getISO3Language();
        switch (lang) {
            case "ara":
                binder.dhikrMeaning.setVisibility(View.GONE);
                binder.dhikrArabic.setVisibility(View.GONE);
                break;
        }
    }
}
