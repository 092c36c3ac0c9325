/*
 * Shows either a list of divine names with a synced audio player or a list of prayer titles,
 * chosen by an int intent extra read in get_screenStatus. onCreate builds the toolbar and
 * analytics helper first, then the RecyclerView, then fills an EsmaAdapter from string-array
 * resources. In ESMA mode a MediaPlayer plays one raw recording, and the updateSeekbar runnable
 * keeps polling its position on the main-thread Handler. Each poll moves the seek bar and compares
 * the position against per-card start times loaded from a JSON asset, so the highlighted card
 * follows the audio. Lifecycle callbacks and back navigation pause playback through the same
 * toggle the play button uses.
 */
package com.lanronex.qibla.activity.EsmaPrayerScreen;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.BaseActivity;
import com.lanronex.qibla.data.adapter.EsmaAdapter;
import com.lanronex.qibla.data.model.Esma;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.LanguageHelper;
import com.lanronex.qibla.utils.Utils;
import com.lanronex.qibla.view.QiblaAdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class EsmaScreenActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Values for the SCREEN_STATUS extra; any intent without that extra is treated as ESMA.
     */
    public static final int ESMA = 1;
    public static final int PRAYER = 2;
    public static final String SCREEN_STATUS = "screen_status";

    private static String TAG = "Esma Screen";
    /**
     * Language codes checked by praySupportLanguage and esmaSupportLanguage, matched against the
     * array's text form rather than element by element.
     */
    public static  String[] _praySupportLanguage = {"tr","en","de","id","fr","ms","ar","in"};
    public static  String[] _esmaSupportLanguage = {"de","ar","bn","bg","in","fa","fr","hi","en","es","pt","ru","tr", "az", "ms", "nl"};
    /**
     * Static reference to the most recently created instance, assigned at the end of onCreate.
     */
    public static EsmaScreenActivity activity;

    private MediaPlayer _mediaPlayer;
    private ImageView _controlButton;
    private RecyclerView _recyclerView;
    private SeekBar _seekbar;
    private QiblaAdView _qiblaAdView;
    private EsmaAdapter _adapterItems;
    private ArrayList<Esma> _esmaList = new ArrayList<>();
    private LinearLayout _player,_playerContainer;
    private GoogleAnalyticsHelper _mGoogleAnalyticsHelper;

    private String SCREEN_NAME = "";
    /**
     * Playback position and total duration in milliseconds; the seek bar uses the same millisecond
     * scale because its max is set to _finalTime.
     */
    private int _startTime = 0, _finalTime = 0;
    /**
     * True while the user drags the seek bar, so polling does not fight the drag by resetting
     * progress.
     */
    private boolean onTouch = false;

    private JSONObject _namesJson;
    /**
     * One-based ID of the next card to highlight; it doubles as the key looked up in _namesJson,
     * and it resets to 1 when playback completes.
     */
    private int currentlyCardID = 1;
    private Handler _handler;
    /**
     * Polling loop started by the play toggle and removed on pause or completion; it reads the
     * player position, advances the highlighted card and updates the bar.
     */
    private Runnable updateSeekbar = new Runnable() {
        @Override
        public void run() {
            _startTime = _mediaPlayer.getCurrentPosition();
            scrollItem(_startTime);
            seekProcessBar(_startTime);
            // A zero delay reposts the runnable at once, so it runs again on the next pass of the
            // main looper until removeCallbacks stops it.
            _handler.postDelayed(this, 0);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esma_screen);
        // Must run before set_recyclerView, because it creates the analytics helper that the
        // adapter constructor receives.
        set_toolBar();
        // Must run before set_recyclerView, because it assigns _recyclerView and its layout
        // manager.
        initView();
        set_recyclerView();
        activity= this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (_qiblaAdView != null) _qiblaAdView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
            // The toggle is only called while playing, so here it always pauses and never starts
            // audio; the ESMA check comes first because only that mode creates _mediaPlayer.
            if (get_screenStatus() == ESMA && _mediaPlayer.isPlaying()) playControlButton();
            if (_qiblaAdView != null) _qiblaAdView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (get_screenStatus() == ESMA && _mediaPlayer.isPlaying()) playControlButton();
        // Releases the native player resources after any pause above, and clears the field so
        // later null checks see it as gone.
        if (_mediaPlayer != null) { _mediaPlayer.release(); _mediaPlayer = null; }
        if (_qiblaAdView != null) _qiblaAdView.destroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (get_screenStatus() == ESMA && _mediaPlayer.isPlaying()) playControlButton();
    }

    /**
     * @description : Recycler View ve reklam görünümü kurulumu
     **/
    private void initView() {
        _recyclerView = Utils.getView(this, R.id.recyclerViewEsma, RecyclerView.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        _recyclerView.setLayoutManager(layoutManager);
        _qiblaAdView = Utils.getView(this, R.id.facebookRelative, QiblaAdView.class);
    }


    private void set_recyclerView() {
        // Detaches an earlier adapter before a new one is built; on the first call from onCreate
        // _adapterItems is still null.
        if (_adapterItems != null)
            _recyclerView.setAdapter(null);

        switch (get_screenStatus()) {
            case ESMA:
                // Sets up the player views and MediaPlayer, which the adapter and polling depend
                // on in this mode.
                esmaScreen();
                _adapterItems = new EsmaAdapter(getAllEsmaData(),ESMA, _mGoogleAnalyticsHelper);
                break;
            case PRAYER:
                prayerScreen();
                _adapterItems = new EsmaAdapter(getAllPrayerData(), PRAYER, _mGoogleAnalyticsHelper);
                break;
        }
        _recyclerView.setHasFixedSize(true);
        _recyclerView.setAdapter(_adapterItems);
        _recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * @argument : For Esma Activity
     * @description : Set Content ,title and arabic value for recylerview
     **/
    private ArrayList<Esma> getAllEsmaData() {
        // The three arrays are read by the same index, so name99_title and name99_arabic need at
        // least as many entries as names99_content.
        String nameContents[] = getResources().getStringArray(R.array.names99_content);
        String nameTitle[] = getResources().getStringArray(R.array.name99_title);
        String nameArabic[] = getResources().getStringArray(R.array.name99_arabic);

        for (int currenlty = 0; currenlty < nameContents.length; currenlty++) {
            Esma esma = new Esma();
            // IDs start at 1 so they line up with currentlyCardID and the JSON keys used in
            // scrollItem.
            esma.setID(currenlty + 1);
            esma.setTitle((currenlty + 1) + ". " + nameTitle[currenlty]);
            esma.setContent(nameContents[currenlty]);
            esma.setArabic(nameArabic[currenlty]);

            // Entries are appended to the shared _esmaList field, and the same list object is
            // returned and handed to the adapter.
            _esmaList.add(esma);

        }
        return _esmaList;
    }

    /**
     * @argument : For Prayer Activity
     * @description : Set title value for recylerview
     **/
    private ArrayList<Esma> getAllPrayerData() {

        String prayerTitle[] = getResources().getStringArray(R.array.pray_title);

        for (int currently = 0; currently < prayerTitle.length; currently++) {

            Esma esma = new Esma();
            // Prayer entries only get a numbered title, such as "3. " plus the third title; no ID
            // is set and the content and Arabic fields stay empty.
            esma.setTitle("" + (currently + 1) + ". " + prayerTitle[currently]);
            esma.setContent("");
            esma.setArabic("");

            _esmaList.add(esma);
        }
        return _esmaList;

    }

    private void set_toolBar() {

        // Page tracking and the analytics helper are only set up when an action bar exists, so
        // _mGoogleAnalyticsHelper stays null otherwise.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(get_screenStatus() == ESMA ? R.string.esma_title : R.string.duas));
            SCREEN_NAME = get_screenStatus() == ESMA ? "99 Names" : "Duas";
            _mGoogleAnalyticsHelper = GoogleAnalyticsHelper.getInstance(getApplicationContext());
            _mGoogleAnalyticsHelper.sendPageViewEvent(SCREEN_NAME);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
    }

    /**
     * @description : şuanki dil (cihazin aktif dili) pray sekmesinde destekleniyor mu {_praySupportLanguage listesini kontrol eder }
     *
     * @return: true , false
     **/
    public static boolean praySupportLanguage(Context context){
        // Arrays.toString gives text like "[tr, en, de, ...]", and the current language code is
        // searched in it as a substring, so "de" returns true and "ja" returns false.
        return Arrays.toString(_praySupportLanguage).toLowerCase().contains(LanguageHelper.getInstance(context).getCurrentLanguage());
    }

    /**
     * @description : şuanki dil (cihazin aktif dili) esma ekraninda destekleniyor mu {_esmaSupportLanguage listesini kontrol eder }
     *
     * @return: true , false
     **/
    public static boolean esmaSupportLanguage(Context context){
        return Arrays.toString(_esmaSupportLanguage).toLowerCase().contains(LanguageHelper.getInstance(context).getCurrentLanguage());
    }

    /**
     * @return: ESMA or PRAYER
     **/
    private int get_screenStatus() {
        // Falls back to ESMA both when the intent has no extras and when the extras lack
        // SCREEN_STATUS.
        return getIntent().getExtras() != null ? getIntent().getExtras().getInt(SCREEN_STATUS, ESMA) : ESMA;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow goes through goBack, so audio is paused before the activity
                // finishes.
                goBack();
                break;
            default:
              handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed here and sent through goBack instead of the default handling;
                // every other key goes to the superclass.
                goBack();
                break;
            default:
              handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no options menu in ESMA mode; only the prayer screen inflates the
        // category spinner.
        if (get_screenStatus() != PRAYER ) return false;
        getMenuInflater().inflate(R.menu.menu_pray, menu);
        MenuItem item = menu.findItem(R.id.spinner);
        // The spinner is the menu item's action view and is filled from the prayer_category_filter
        // array.
        Spinner spinner = (Spinner) MenuItemCompat.getActionView(item);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.prayer_category_filter, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        return true;
    }

    /**
     * @description : Esma Screen UI Ayarlari
     *
     **/
    private void esmaScreen() {
        _playerContainer = Utils.getView(this, R.id.playerContainer, LinearLayout.class);
        _controlButton = Utils.getView(this, R.id.controlButton, ImageView.class);
        _seekbar = Utils.getView(this, R.id.seekbar, SeekBar.class);
        _player = Utils.getView(this, R.id.player, LinearLayout.class);


            _player.setVisibility(View.VISIBLE);
            // Adds bottom padding of the ad size plus 75 pixels so the last cards are not hidden
            // behind the player bar and ad.
            _recyclerView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.custom_ad_size) + 75);
             _seekbar.setOnSeekBarChangeListener(this);
             _controlButton.setOnClickListener(this);

         // Creates the player only once, so a second call reuses the existing one.
         if (_mediaPlayer == null)  _mediaPlayer = MediaPlayer
                    .create(this, R.raw.names_sound);

            _mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When the recording ends, playback is reset to the start instead of toggling
                    // the button.
                    playControlButton(false);
                }
            });
            _handler = new Handler();
            try {
                // Card start times are read from the asset; on a parse error _namesJson stays
                // null, and scrollItem then fails quietly inside its catch.
                _namesJson = new JSONObject(loadJSONFromAsset("name_duraction_list.json"));
            } catch (JSONException e) { }

    }

    /**
     * @description : Prayer Screen UI Ayarlari
     *
     **/
    private void prayerScreen() {

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.prayer_category_filter, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }



    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        onTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        onTouch = false;
        // Seeks only when the drag ends, using the bar's progress, which is already in
        // milliseconds.
        _mediaPlayer.seekTo(seekBar.getProgress());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.controlButton:
                playControlButton();
                break;
        }
    }


    /**
     * @description : Playbutton nunu oynatmak ve durdurmak icin
     **/
    private void playControlButton() {
        // The button is the single toggle: when playing it pauses and stops polling, otherwise it
        // starts playback and polling.
        if (_mediaPlayer.isPlaying()) {
            _controlButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
            _mediaPlayer.pause();
            _handler.removeCallbacks(updateSeekbar);
            _mGoogleAnalyticsHelper.sendEvent("99 Names Button", "Play", "Click");
        } else {
            _controlButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
            _mediaPlayer.start();
            _startTime = _mediaPlayer.getCurrentPosition();
            _finalTime = _mediaPlayer.getDuration();
            // Setting the max to the duration lets seekProcessBar pass raw millisecond positions
            // as progress.
            _seekbar.setMax(_finalTime);
            seekProcessBar(_startTime);
            _handler.postDelayed(updateSeekbar, 0);
            _mGoogleAnalyticsHelper.sendEvent("99 Names Button", "Pause", "Click");
        }
    }
    /**
     * Passing false rewinds to 0, resets card tracking to the first card and shows the play icon;
     * passing true falls back to the plain toggle.
     */
    private void playControlButton(boolean play){

        if(!play) {
            _mediaPlayer.pause();
            _handler.removeCallbacks(updateSeekbar);
            currentlyCardID = 1;
            _mediaPlayer.seekTo(0);
            seekProcessBar(0);
            _controlButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

                    }else playControlButton();
    }

    private void seekProcessBar(int positionMs){
        // Skipped while the user is dragging, so the bar keeps the thumb where the finger is.
        if(!onTouch) _seekbar.setProgress(positionMs);
    }

    private void scrollItem(int position) {
        try {
            // Looks up the start time of the next card; when the ID goes past the last key, getInt
            // throws and the catch ignores it, so highlighting just stops.
            int cardStartMs = _namesJson.getInt(String.valueOf(currentlyCardID));
            // Example: if card 5 starts at 12000 ms and the position is 12040 ms, card 5 is
            // highlighted, the list scrolls to position 8, and currentlyCardID becomes 6.
            if (cardStartMs <= position) {
                _adapterItems.setSelectedItem(currentlyCardID);
                _adapterItems.currentDelay(_startTime);
                // Scrolls three positions past the current card, so a few upcoming cards are
                // already visible below it.
                _recyclerView.smoothScrollToPosition(currentlyCardID+3);
                _adapterItems.notifyDataSetChanged();
                // Moves forward at most one card per poll, so a jump forward by seeking catches up
                // across several polls.
                currentlyCardID++;
            }
        }catch (Exception e){}
    }
    private String loadJSONFromAsset(String jsonName) {
        String json = null;
        try {
            InputStream is = getAssets().open(jsonName);
            // The buffer is sized from available() and filled with a single read, then decoded as
            // UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // On an I/O failure null is returned, and the JSONObject constructor in esmaScreen
            // then gets null.
            return null;
        }
        return json;
    }
    private void goBack(){
        // Pauses only when playing in ESMA mode, since the prayer screen never creates a player.
        if (get_screenStatus() == ESMA && _mediaPlayer.isPlaying()) playControlButton();
        finish();
    }

}
