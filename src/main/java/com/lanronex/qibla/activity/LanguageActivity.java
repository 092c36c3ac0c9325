/*
 * Shows a radio list of languages built at runtime from a string array. It checks the entry that
 * matches the device language and, on a tap, stores the chosen index and passes it to
 * Utils.changeLanguageAlert. The back key and the Up button both just close the screen.
 */
package com.lanronex.qibla.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.lanronex.qibla.R;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.utils.Utils;

import java.util.Locale;

public class LanguageActivity extends BaseActivity implements View.OnClickListener {
    public static String TAG = "Language Setting ";
    private RelativeLayout _relativeLayout;
    private RadioGroup _radioGroup;
    private RadioButton _radioButton;
    private LayoutParams _relativeParams;
    private String[] _arrayDatas;
    private GoogleAnalyticsHelper mGoogleAnalyticsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_screen);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(R.string.language_setting);
        radioButtonList();
        //Analytics Screen START
        mGoogleAnalyticsHelper = GoogleAnalyticsHelper.getInstance(this);
        mGoogleAnalyticsHelper.sendPageViewEvent("Dil Ayarlar\u0131 Ekran\u0131");
    }

    private void radioButtonList() {
        _relativeLayout = (RelativeLayout) findViewById(R.id.rl);
        // The group is built in code and added under the layout's RelativeLayout with wrap-content
        // size.
        _radioGroup = new RadioGroup(getApplicationContext());
        _radioGroup.setOrientation(RadioGroup.VERTICAL);
        _relativeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        _radioGroup.setLayoutParams(_relativeParams);
        _arrayDatas = getResources().getStringArray(R.array.select_language_array);
        for (int i = 0; i < _arrayDatas.length; i++) {
            _radioButton = new RadioButton(getApplicationContext());
            _radioButton.setText(_arrayDatas[i]);
            _radioButton.setTextColor(Color.BLACK);
            _radioButton.setOnClickListener(this);
            // Each button's id is its index in the array, which onClick then uses as the language
            // number.
            _radioButton.setId(i);
            // Tinting the button needs API 21 or newer.
            if (Build.VERSION.SDK_INT >= 21) {
                _radioButton.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#4caf50")));
            }
            _radioGroup.addView(_radioButton);
            try {
                // Checks this button when the device language contains the code at the same index.
                // The try block keeps going if the constants array is shorter than the string
                // array.
                if(Locale.getDefault().getLanguage().contains(Constants.ALL_SUPPORT_LANGUAGE[i])) {
                    _radioButton.setChecked(true);
                }
            }catch (Exception e){

            }

        }
        _relativeLayout.addView(_radioGroup);
    }

    @Override
    public void onClick(View view) {
        // Stores the tapped index as "user_language" before showing the change alert. Errors from
        // the alert are ignored.
        AppSettings.getInstance(getApplicationContext()).set("user_language", view.getId());
        try {
            Utils.changeLanguageAlert(this, getApplicationContext(), view.getId());
        } catch (Exception e) {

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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int code, KeyEvent key) {
        switch (code) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(code, key);
    }
}
