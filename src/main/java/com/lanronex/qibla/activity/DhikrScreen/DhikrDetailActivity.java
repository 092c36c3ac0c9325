/*
 * Shows one dhikr loaded from DBHelper by the id passed in the intent extras, with a tabbed pager
 * of its texts, a tap counter, a circular progress ring and menu toggles for vibration and sound.
 * onCreate must call init before the toolbar, pager and view setup, because all of them read
 * _dhikrDetail. Each tap reads the count shown in the counter text view and either adds one or
 * wraps to zero at the target while raising the set total, writing both values back through
 * DBHelper. The sound and vibrate flags live in AppSettings and are read on every tap. The
 * click-sound MediaPlayer exists only between onStart and onStop.
 */
package com.lanronex.qibla.activity.DhikrScreen;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanronex.qibla.sweetalertdialog.SweetAlertDialog;

import com.bugsnag.android.Bugsnag;
import com.lanronex.qibla.R;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.data.db.DBHelper;
import com.lanronex.qibla.data.model.Dhikr;
import com.lanronex.qibla.fragment.DhikrScreen.DhikrDetailTabsContentFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.utils.Utils;
import com.lanronex.qibla.view.QiblaAdView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.Locale;

public class DhikrDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Switch keys for dhikrSetting: the first two flip a stored flag, while GET_DEFAULT_SETTING
     * only applies the stored flags to the menu icons.
     */
    private static final String DHIKR_VIBRATE = "DHIKR_VIBRATE", DHIKR_SOUND = "DHIKR_SOUND", GET_DEFAULT_SETTING = "GET_DEFAULT_SETTING";
    /**
     * Assigned in onCreateOptionsMenu and null before the menu is created; every use inside
     * dhikrSetting sits in a try block.
     */
    private MenuItem _vibrateButton, _soundButton;
    private TextView _currentCount, _count, _setCount;
    private ImageView _pressUp;
    private DBHelper _dataBaseHelper;
    private Dhikr _dhikrDetail;
    private RelativeLayout _dhikrButtonBottomContainer, _dhikrButtonContainer;
    private CircularProgressBar _circularProgressBar;
    /**
     * _setCountTotal mirrors the set count in the database. It is seeded from dhikrSetCount in
     * init, raised on each wrap in counterClick and reread after a reset. _dhikrID comes from the
     * saved state or the extras and stays 0 if neither holds it.
     */
    private int _setCountTotal = 0, _dhikrID;
    /**
     * Nullable by design: created in onStart, released and nulled in onStop, and null-checked
     * before playing in counterClick.
     */
    private MediaPlayer _mediaPlayer;
    private Vibrator _vibrator;
    private NavigationView _nvView;
    private Toolbar _toolBar;
    private TabLayout _tabLayout;
    private ViewPager _mViewPager;
    private SectionsPagerAdapter _mSectionsPagerAdapter;
    private QiblaAdView _qiblaAdView;
    private GoogleAnalyticsHelper mGoogleAnalyticsHelper;
    private String TAG = "Dhikr Detail Activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called by hand before super.onCreate so a recreated activity gets its saved dhikr id
        // before init loads the record. Intent extras read below override it when present.
        onRestoreInstanceState(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dhikr_detail);
        // Get extras;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 when the key is missing, so an intent without the id loads
            // the record for id 0.
            _dhikrID = extras.getInt(Constants.DHIKR_ID);
        }
        // Init
        init();
        // Tool Bar sets and init
        setToolBar();
        // Tabs and content sets and init
        setViewPager();
        // Process bar init
        initProgcessBar();
        // View init method
        initView();
        // Click or other init listener
        initListener();
        // Sets process bar
        setProcessBar(_dhikrDetail.dhikrCurrentCount);
        // Obtain the shared Tracker instance.
        mGoogleAnalyticsHelper = GoogleAnalyticsHelper.getInstance(this);

        // The helper is obtained only at the end of onCreate. Code that runs earlier must not use
        // it; the page listener and the menu handlers fire only after onCreate returns.
        mGoogleAnalyticsHelper.sendPageViewEvent("Zikir Detay");


    }

    @Override
    protected void onStart() {
        super.onStart();
        // The player is recreated on each start because onStop releases it; R.raw.dhikr_click is
        // the sound played on counter taps.
        if (_mediaPlayer == null) {
            _mediaPlayer = MediaPlayer.create(DhikrDetailActivity.this, R.raw.dhikr_click);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A released MediaPlayer cannot be reused, so the field is nulled, which lets onStart
        // build a fresh one.
        if (_mediaPlayer != null) {
            _mediaPlayer.release();
        }
        _mediaPlayer = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes it records a date for this dhikr through updateDate, using
        // the id that init copied into _dhikrDetail.
        if (_dataBaseHelper != null)
            _dataBaseHelper.updateDate(_dhikrDetail.dhikrId);
        // The ad view's resume, pause and destroy are forwarded from the matching activity
        // callbacks.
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
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saving the id lets a recreated activity reload the same record through
        // onRestoreInstanceState and init.
        savedInstanceState.putInt(Constants.DHIKR_ID, _dhikrID);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // onCreate passes a bundle that may be null, so super is called and the id read only
            // when a bundle exists.
            super.onRestoreInstanceState(savedInstanceState);
            _dhikrID = savedInstanceState.getInt(Constants.DHIKR_ID);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the counter button registers this listener, in initListener.
        switch (v.getId()) {
            case R.id.dhikrButton:
                counterClick();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean result = false;
        switch (id) {
            // Home and the back key both route to goBackPage. Setting result to true here stops
            // super from handling home as well.
            case android.R.id.home:
                goBackPage();
                result = true;
                break;

            // The vibrate, reset and sound items leave result false, so
            // super.onOptionsItemSelected still runs and its return value is returned.
            case R.id.menu_vibrate:
                dhikrSetting(DHIKR_VIBRATE);
                break;

            case R.id.menu_reset:
                resetDhikr();
                break;

            case R.id.menu_sound:
                dhikrSetting(DHIKR_SOUND);
                break;
        }
        if (!result) {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The stored flags are reapplied to the icons every time the menu is prepared, not only
        // when it is first inflated.
        dhikrSetting(GET_DEFAULT_SETTING);

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            // Back never calls super and never finishes this activity itself; it always goes
            // through goBackPage.
            case KeyEvent.KEYCODE_BACK:
                goBackPage();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dhikr_detail, menu);
        // The items are kept so dhikrSetting can swap their icons later.
        _vibrateButton = menu.findItem(R.id.menu_vibrate);
        _soundButton = menu.findItem(R.id.menu_sound);
        dhikrSetting(GET_DEFAULT_SETTING);
        return true;
    }

    private void goBackPage() {
        Intent intent = new Intent(this, DhikrListActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing DhikrListActivity in the task to the front
        // and removes the activities above it, this one included, instead of stacking a new list
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void setToolBar() {

        _toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(_toolBar);

        if (getSupportActionBar() != null) {
            // The title comes from the loaded record, so init must have run before this method.
            getSupportActionBar().setTitle(_dhikrDetail.dhikrTitle);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    private void setViewPager() {
        // Create the adapter that will return a fragment for each of the
        // sections of the activity.
        _mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // Set up the ViewPager with the sections adapter.
        _mViewPager = (ViewPager) findViewById(R.id.container);
        _mViewPager.setAdapter(_mSectionsPagerAdapter);
        // With at most three pages, a limit of 3 keeps every page's fragment alive while swiping.
        _mViewPager.setOffscreenPageLimit(3);
        _mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int page) {
                // Each page index picks a text field, and an event is sent only when that field is
                // non-null and non-empty.
                switch (page) {
                    case 0:
                        if(_dhikrDetail.dhikrRead != null && !_dhikrDetail.dhikrRead.isEmpty()){
                            mGoogleAnalyticsHelper.sendEvent("Zikir Sekme","Okunuşu",_dhikrDetail.dhikrRead);
                        }
                        break;
                    case 1:
                        if(_dhikrDetail.dhikrMeaning != null && !_dhikrDetail.dhikrMeaning.isEmpty()){
                            mGoogleAnalyticsHelper.sendEvent("Zikir Sekme","Anlamı",_dhikrDetail.dhikrMeaning);
                        }
                        break;
                    case 2:
                        if(_dhikrDetail.dhikrArabic != null && !_dhikrDetail.dhikrArabic.isEmpty()){
                            mGoogleAnalyticsHelper.sendEvent("Zikir Sekme","Arapçası",_dhikrDetail.dhikrArabic);
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        _tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tab labels come from SectionsPagerAdapter.getPageTitle.
        _tabLayout.setupWithViewPager(_mViewPager);
    }

    private void initProgcessBar() {
        _circularProgressBar = (CircularProgressBar) findViewById(R.id.dhikrCountProgcessBar);
        _circularProgressBar.setProgressBarColor(getApplicationContext().getResources().getColor(R.color.progcess_color));
        _circularProgressBar.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.progcess_bg_color));

        _circularProgressBar.setProgressBarWidth(getResources().getDimension(R.dimen.progressBarWidth));
        _circularProgressBar.setBackgroundProgressBarWidth(getResources().getDimension(R.dimen.backgroundProgressBarWidth));
    }

    private void setProcessBar(int dhikrCurrentCount) {
        int animationDuration = 1000;
        // A zero count, as after a wrap or a reset, snaps the ring to empty at once. Any other
        // count animates over 1000 ms.
        if (dhikrCurrentCount == 0) {
            animationDuration = 0;
        }
        // The ring value is Utils.circleValue of the shown count and the target dhikrCount.
        _circularProgressBar.setProgressWithAnimation((float) Utils.circleValue(dhikrCurrentCount, _dhikrDetail.dhikrCount), Long.valueOf(animationDuration)); // =1s
    }

    private void init() {
        _dataBaseHelper = DBHelper.getInstance(getApplicationContext());
        // The returned record is used as is, and every later step dereferences it.
        _dhikrDetail = _dataBaseHelper.getDetail(getApplicationContext(), _dhikrID);
        // The id is written back into the record because onResume, counterClick and resetDhikr
        // address the database through _dhikrDetail.dhikrId.
        _dhikrDetail.dhikrId = _dhikrID;
        // The set total starts from the stored set count; counterClick and resetDhikr keep it in
        // step afterwards.
        _setCountTotal = _dhikrDetail.dhikrSetCount;
        _vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    private void initView() {
        // Component init
        _pressUp = Utils.getView(DhikrDetailActivity.this, R.id.dhikrButton, ImageView.class);
        _currentCount = Utils.getView(DhikrDetailActivity.this, R.id.currentCount, TextView.class);
        _count = Utils.getView(DhikrDetailActivity.this, R.id.count, TextView.class);
        _setCount = Utils.getView(DhikrDetailActivity.this, R.id.setCount, TextView.class);
        _currentCount.setText(Utils.convertToArabic(String.valueOf(_dhikrDetail.dhikrCurrentCount)));
        _count.setText(Utils.convertToArabic(String.valueOf(_dhikrDetail.dhikrCount)));
        _setCount.setText(Utils.convertToArabic(String.valueOf(Utils.customZeroFormat(_dhikrDetail.dhikrSetCount))));
        _dhikrButtonBottomContainer = Utils.getView(DhikrDetailActivity.this, R.id.dhikrButtonBottomContainer, RelativeLayout.class);
        _dhikrButtonContainer = (RelativeLayout) findViewById(R.id.dhikrButtonContainer);
        // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth gives the text's natural
        // width before layout. For example, a width of 80 gives 20 before Utils.dp, and that
        // padding goes on all four sides.
        _setCount.measure(0, 0);
        int padding = (_setCount.getMeasuredWidth() / 4);
        padding = Utils.dp(getBaseContext(), padding);
        _setCount.setPadding(padding, padding, padding, padding);
        // The ad view is only looked up here; the lifecycle methods null-check it before
        // forwarding calls.
        _qiblaAdView = (QiblaAdView) findViewById(R.id.facebookRelative);
    }

    private void initListener() {
        _pressUp.setOnClickListener(this);
    }

    /**
     * The counter and the reset both use this to keep the counter text and the ring in step.
     */
    private void updateCurrentCountView(int currentCount) {
        _currentCount.setText(Utils.convertToArabic(String.valueOf(currentCount)));
        setProcessBar(currentCount);
    }

    /**
     * The toggle cases read the current flag, store its opposite and show the icon for the new
     * state. Because the flag is read again after the flip, the analytics event reports the new
     * value.
     */
    private void dhikrSetting(String type) {
        String alert;
        switch (type) {
            case DHIKR_VIBRATE:
                // Vibrate Setting
                try {
                    // The message defaults to the deactivated wording and switches to the active
                    // wording only when vibration is turned on.
                    alert = getString(R.string.deactive);
                    if (AppSettings.getInstance(getApplicationContext()).getBoolean(Constants.DHIKR_VIBRATE)) {
                        _vibrateButton.setIcon(getResources().getDrawable(R.drawable.vibrate_ico_deactive));
                        AppSettings.getInstance(getApplicationContext()).set(Constants.DHIKR_VIBRATE, false);
                    } else {
                        _vibrateButton.setIcon(getResources().getDrawable(R.drawable.vibrate_ico));
                        AppSettings.getInstance(getApplicationContext()).set(Constants.DHIKR_VIBRATE, true);
                        alert = getString(R.string.active);
                    }
                    if (_dhikrDetail.dhikrTitle != null && !_dhikrDetail.dhikrTitle.isEmpty()) {
                        mGoogleAnalyticsHelper.sendEvent("Zikir Titreşim", String.valueOf(AppSettings.getInstance(getApplicationContext()).getBoolean(Constants.DHIKR_VIBRATE)),_dhikrDetail.dhikrTitle);
                    }
                    // The vibrate_alert string is formatted with the active or deactive word
                    // chosen above.
                    Utils.messageBox(getApplicationContext(), getString(R.string.vibrate_alert, alert), 1);
                } catch (Exception e) {
                    // Any failure in this branch, such as a null menu item, is reported to Bugsnag
                    // with a prefix; the rest of the method is unaffected.
                    Bugsnag.notify(new Exception("Dhikr Detail Activity : " + e));
                }
                break;
            case DHIKR_SOUND:
                // Unlike the vibrate branch, failures here are caught without a report, and no
                // message box is shown.
                try {
                    if (AppSettings.getInstance(getApplicationContext()).getBoolean(Constants.DHIKR_SOUND)) {
                        _soundButton.setIcon(getResources().getDrawable(R.drawable.ic_volume_off_white_36dp));
                        AppSettings.getInstance(getApplicationContext()).set(Constants.DHIKR_SOUND, false);
                    } else {
                        _soundButton.setIcon(getResources().getDrawable(R.drawable.ic_volume_up_white_36dp));
                        AppSettings.getInstance(getApplicationContext()).set(Constants.DHIKR_SOUND, true);
                    }
                    if (_dhikrDetail.dhikrTitle != null && !_dhikrDetail.dhikrTitle.isEmpty()) {
                        mGoogleAnalyticsHelper.sendEvent("Zikir Ses", String.valueOf(AppSettings.getInstance(getApplicationContext()).getBoolean(Constants.DHIKR_SOUND)), _dhikrDetail.dhikrTitle);
                    }

                } catch (Exception e) {
                }
                break;
            case GET_DEFAULT_SETTING:
                // Gets default Setting
                try {
                    // Only the off icons are set here; when a flag is on, the item keeps whatever
                    // icon it already has.
                    if (!AppSettings.getInstance(getApplicationContext()).getBoolean(Constants.DHIKR_VIBRATE)) {
                        _vibrateButton.setIcon(getResources().getDrawable(R.drawable.vibrate_ico_deactive));
                    }
                    if (!AppSettings.getInstance(getApplicationContext()).getBoolean(Constants.DHIKR_SOUND)) {
                        _soundButton.setIcon(getResources().getDrawable(R.drawable.ic_volume_off_white_36dp));
                    }
                } catch (Exception e) {
                }

                break;
        }
    }

    private void counterClick() {
        // Vibrates for 50 ms when the stored flag is on, before the count changes.
        if (AppSettings.getInstance(getApplicationContext()).getBoolean(Constants.DHIKR_VIBRATE)) {
            _vibrator.vibrate(50);
        }
        // The view text, not _dhikrDetail.dhikrCurrentCount, holds the live count; that field
        // keeps its value from load. The text must stay parseable by Integer.parseInt, or the click
        // throws NumberFormatException.
        int tmpCount = Integer.parseInt(_currentCount.getText().toString());
        // The count wraps only on exact equality with the target. With a target of 33, a shown 32
        // becomes 33, and the next tap on 33 shows 0 and raises the set total by one.
        if (tmpCount == _dhikrDetail.dhikrCount) {
            updateCurrentCountView(0);
            _setCountTotal++;
            // The current count and the set total are written in two separate updates.
            _dataBaseHelper.updateCurrentCount(0, _dhikrDetail.dhikrId);
            _dataBaseHelper.updateSet(_setCountTotal, _dhikrDetail.dhikrId);
            // The set total is formatted by Utils.customZeroFormat and then passed through
            // convertToArabic, as in initView.
            _setCount.setText(Utils.convertToArabic(String.valueOf(Utils.customZeroFormat(_setCountTotal))));
            if (_dhikrDetail.dhikrTitle != null && !_dhikrDetail.dhikrTitle.isEmpty()) {
                mGoogleAnalyticsHelper.sendEvent("Zikir Tur", _dhikrDetail.dhikrTitle, String.valueOf(_setCountTotal));
            }
        } else {
            // Both the view and the database receive the same incremented value.
            updateCurrentCountView(tmpCount + 1);
            _dataBaseHelper.updateCurrentCount(tmpCount + 1, _dhikrDetail.dhikrId);
            if (_dhikrDetail.dhikrTitle != null && !_dhikrDetail.dhikrTitle.isEmpty()) {
                mGoogleAnalyticsHelper.sendEvent("Zikir Çek", String.valueOf(tmpCount + 1), _dhikrDetail.dhikrTitle);
            }
            // The sound plays only on a non-wrapping tap. If the clip is still playing it is
            // rewound to 0, so a quick tap restarts it rather than being skipped.
            if (_mediaPlayer != null && AppSettings.getInstance(getApplicationContext()).getBoolean(Constants.DHIKR_SOUND)) {
                if (_mediaPlayer.isPlaying()) {
                    _mediaPlayer.seekTo(0);
                }
                _mediaPlayer.start();
            }
        }
    }

    private void resetDhikr() {
        // The confirm listener performs the reset; cancel only dismisses the dialog.
        SweetAlertDialog oSweetAlertDialog = Utils.showCustomThemeAlert(DhikrDetailActivity.this).setTitleText(getString(R.string.reset_alert_title)).setContentText(getString(R.string.reset_alert_content)).setConfirmText(getString(R.string.yes)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                updateCurrentCountView(0);
                // The literal "01" is written directly, without convertToArabic or
                // customZeroFormat.
                _setCount.setText("01");
                _dataBaseHelper.resetDhikr(_dhikrDetail.dhikrId);
                // The set total is reloaded from the database after resetDhikr, so the next wrap
                // continues from the stored value.
                _setCountTotal = _dataBaseHelper.getDetail(getApplicationContext(), _dhikrDetail.dhikrId).dhikrSetCount;
                Utils.messageBox(getApplicationContext(), getString(R.string.reset_success_couter), 1);
                sweetAlertDialog.dismissWithAnimation();
            }
        }).setCancelText(getString(R.string.no)).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Cancel the dialog
                sweetAlertDialog.dismissWithAnimation();
            }
        });
        oSweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
        oSweetAlertDialog.show();
        // This event is sent when the dialog is shown, whether or not the user later confirms.
        if (_dhikrDetail.dhikrTitle != null && !_dhikrDetail.dhikrTitle.isEmpty()) {
            mGoogleAnalyticsHelper.sendEvent("Zikir Sıfırla", "Tıklama", _dhikrDetail.dhikrTitle);
        }

    }

    private boolean arabicControl() {
        boolean result = false;
        // getISO3Language yields "ara" for Arabic, which is the only case that returns true.
        switch (Locale.getDefault().getISO3Language()) {
            case "ara":
                result = true;
                break;
        }
        return result;
    }

    /**
     * Page count, content and titles all depend on arabicControl, which is evaluated again on
     * every call.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);


        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            if (arabicControl()) {
                // For the Arabic locale the single page shows the meaning text. getCount returns 1
                // there, so other positions are never requested.
                switch (position) {
                    case 0:
                        return DhikrDetailTabsContentFragment.newInstance(_dhikrDetail.dhikrMeaning);
                }

            } else {
                switch (position) {
                    case 0:
                        return DhikrDetailTabsContentFragment.newInstance(_dhikrDetail.dhikrRead);
                    case 1:
                        return DhikrDetailTabsContentFragment.newInstance(_dhikrDetail.dhikrMeaning);
                    case 2:
                        return DhikrDetailTabsContentFragment.newInstance(_dhikrDetail.dhikrArabic);

                }
            }
            return null;

        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager rebuild every page whenever the adapter reports a
            // data change.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // One page for the Arabic locale, three otherwise.
            if (arabicControl()) {
                return 1;
            } else {
                return 3;
            }

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same locale split as getItem and getCount, with null for any
            // position outside it.
            if (arabicControl()) {
                switch (position) {
                    case 0:
                        return getString(R.string.dhikr_read);

                }
            } else {
                switch (position) {
                    case 0:
                        return getString(R.string.dhikr_read);
                    case 1:
                        return getString(R.string.dhikr_meaning);
                    case 2:
                        return getString(R.string.dhikr_arabic);
                }
            }
            return null;
        }
    }


}
