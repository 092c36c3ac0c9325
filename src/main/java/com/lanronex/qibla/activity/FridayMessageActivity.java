/*
 * Shows each entry of the friday_message string array as a clickable text row, and tapping a row
 * opens a share dialog for that message and logs an event. initView builds one TextView per entry
 * and gives it the array index as its view id, which lets onClick find the text again. The toolbar
 * up button and the back key both just finish the activity.
 */
package com.lanronex.qibla.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanronex.qibla.R;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.LanguageHelper;
import com.lanronex.qibla.utils.Utils;

import java.util.Arrays;

public class FridayMessageActivity extends BaseActivity implements View.OnClickListener {

    // UI
    private LinearLayout _linearLayout;
    private LinearLayout.LayoutParams _linearLayoutParams;
    private TextView _textView;

    // Variable
    private String[] _messageList = null;

    // Google Analytics
    private GoogleAnalyticsHelper mGoogleAnalyticsHelper;

    // Helper
    private Context _context;
    private String TAG = "Friday Message Activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friday_message_screen);

        setToolBar();

        initView();

        // Google Analytics
        mGoogleAnalyticsHelper = GoogleAnalyticsHelper.getInstance(FridayMessageActivity.this);

        mGoogleAnalyticsHelper.sendPageViewEvent("Cuma Mesajı");

    }

    private void setToolBar(){
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.friday_message));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
    }

    private void initView() {
        _context = getBaseContext();
        _messageList = getResources().getStringArray(R.array.friday_message);
        _linearLayout = (LinearLayout) findViewById(R.id.fridayMessage);

        //define values you wish to have
        final float scale = getResources().getDisplayMetrics().density;

        // Converts 10dp to pixels with rounding; at density 2.0 this is 10 * 2 + 0.5 = 20.5, which
        // truncates to 20 px.
        int left_right = (int) (10 * scale + 0.5f);
        int top_bottom = (int) (10 * scale + 0.5f);

        for (int i = 0; i < _messageList.length; i++) {
            _textView = new TextView(getApplicationContext());
            // The view id is the array index, and onClick uses it to look up the message to share
            // and log.
            _textView.setId(i);
            _textView.setText(_messageList[i]);
            _textView.setTextSize(14);
            _textView.setTextColor(getResources().getColor(R.color.black));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                _textView.setBackground(getResources().getDrawable(R.drawable.bottom_line_shape));
            }
            // Resolves the theme's selectableItemBackground so rows show touch feedback; setting
            // it replaces the background set just above.
            TypedValue outValue = new TypedValue();
            getApplicationContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            _textView.setBackgroundResource(outValue.resourceId);
            _textView.setOnClickListener(this);
            _linearLayout.addView(_textView);
            // Padding is applied after the view is added, using the same pixel values on all four
            // sides.
            _textView.setPadding(left_right, top_bottom, left_right , top_bottom);
        }
    }

    /**
     * Joins the codes into one string such as "[tr, en, fr, ...]" and tests whether the current
     * language occurs in it as a substring.
     */
    public static boolean isSupportLangauge(Context context) {
        String[] lang = {"tr", "en", "fr", "es", "ar", "ms", "ru", "in", "de"};
        return Arrays.toString(lang).toLowerCase().contains(LanguageHelper.getInstance(context).getCurrentLanguage());
    }

    /**
     * Shares and logs the message whose index equals the tapped view's id.
     */
    @Override
    public void onClick(View v) {

        // ShareDialog
        Utils.shareDialog(this, _messageList[v.getId()]);

        // Google Analytics
        mGoogleAnalyticsHelper.sendEvent("Friday Message", _messageList[v.getId()], "Share");
    }

    /**
     * The toolbar home button closes the screen and reports the item as handled; other items go to
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean result;
        switch (id) {
            case android.R.id.home:
                goBeforeScreen();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * The back key finishes the screen and returns true, while other keys keep their default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBeforeScreen();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void goBeforeScreen(){
        finish();
    }

}
