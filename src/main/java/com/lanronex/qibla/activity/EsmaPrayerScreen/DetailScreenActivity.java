/*
 * Displays one prayer chosen by an index passed in the launching intent. That index selects the
 * title, content and Arabic text from three parallel string-array resources, and these fill the
 * action bar and two text views. The share button sends the description text and logs an analytics
 * event with the title. The index is also written to saved instance state. The ad view follows the
 * activity lifecycle, and both back and up finish the screen.
 */
package com.lanronex.qibla.activity.EsmaPrayerScreen;

import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.BaseActivity;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.utils.Utils;
import com.lanronex.qibla.view.QiblaAdView;

public class DetailScreenActivity extends BaseActivity implements View.OnClickListener {

    private TextView _description;
    private String _mPrayTitle;
    private GoogleAnalyticsHelper _mGoogleAnalyticsHelper;
    private int _detailID;
    private QiblaAdView _qiblaAdView;

    public static class DetailContants {
        /**
         * Key used both for the launching intent extra and for the saved instance state bundle.
         */
        public static final String DETAIL_ID = "DETAIL_ID";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called by hand before the layout exists. On a first launch the bundle is null and
        // nothing is read. init runs after it and assigns _detailID again from the intent.
        onRestoreInstanceState(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_prayer_screen);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (_qiblaAdView != null) {
            _qiblaAdView.resume();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (_qiblaAdView != null) {
            _qiblaAdView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (_qiblaAdView != null) {
            _qiblaAdView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the share button is handled here; clicks on any other view fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.share:
                Utils.shareGlobalText(this, _description.getText().toString());
                _mGoogleAnalyticsHelper.sendEvent("Duas", "Share",_mPrayTitle);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Written before calling super so the index is already in the bundle that the framework
        // stores.
        savedInstanceState.putInt(DetailContants.DETAIL_ID,_detailID);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // The framework itself passes a non-null bundle here, but the manual call from onCreate
        // passes null on a first launch, which this guard covers.
        if(savedInstanceState != null)
        {
            super.onRestoreInstanceState(savedInstanceState);
            _detailID = savedInstanceState.getInt(DetailContants.DETAIL_ID);
        }
    }

    private void init(){

        //Get params from the intent
        _detailID = getIntent().getExtras().getInt(DetailContants.DETAIL_ID);
        _mPrayTitle = getResources().getStringArray(R.array.pray_title)[_detailID];
        String prayContent = getResources().getStringArray(R.array.pray_content)[_detailID];
        String prayArabic = getResources().getStringArray(R.array.pray_arabic)[_detailID];

        if (getSupportActionBar() != null){
             // Evaluated left to right, so the int addition happens first. For example, index 4
             // with title "T" gives "5. T".
             getSupportActionBar().setTitle(_detailID+1 + ". " + _mPrayTitle);
             getSupportActionBar().setDisplayHomeAsUpEnabled(true);
             getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        /*Google Analytics Page Logger*/
        _mGoogleAnalyticsHelper = new GoogleAnalyticsHelper(getApplicationContext());
        _mGoogleAnalyticsHelper.sendPageViewEvent(_mPrayTitle);

        /*Initialize UI Components*/
        TextView arabic = (TextView) findViewById(R.id.detailArabic);
        _description = (TextView) findViewById(R.id.detailDescription);
        FloatingActionButton share = (FloatingActionButton) findViewById(R.id.share);
        _qiblaAdView = (QiblaAdView) findViewById(R.id.facebookRelative);

        /*Set pray content over text view*/
        arabic.setText(prayArabic);
        _description.setText(prayContent);

        /*onClick Listener*/
        share.setOnClickListener(this);

    }
}
