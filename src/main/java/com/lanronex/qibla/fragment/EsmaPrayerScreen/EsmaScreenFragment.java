/*
 * Shows either the list of 99 names (ESMA) or the list of duas (PRAYER), chosen by the
 * SCREEN_STATUS argument, which defaults to ESMA. In ESMA mode a MediaPlayer streams a remote
 * recording of the names. While it plays, a Handler runnable polls the playback position, moves
 * the seek bar, and highlights and scrolls to the list item whose time segment, read from the
 * name_duraction_list.json asset, contains that position. playControlButton toggles play and
 * pause. The navigation click and the lifecycle callbacks also call it to stop audio, and
 * onDestroyView releases the player. _mediaPlayer, _handler, prepared and delay are shared by all
 * of these paths.
 */
package com.lanronex.qibla.fragment.EsmaPrayerScreen;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bugsnag.android.Bugsnag;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.adapter.EsmaAdapter;
import com.lanronex.qibla.data.model.Esma;
import com.lanronex.qibla.databinding.FragmentEsmaScreenBinding;
import com.lanronex.qibla.fragment.BaseFragment;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.LanguageHelper;
import com.lanronex.qibla.helper.RemoteDataHelper;
import com.lanronex.qibla.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EsmaScreenFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    public static final String SCREEN_STATUS = "screen_status";
    public static final int ESMA = 1;
    public static final int PRAYER = 2;
    /**
     * Set to the most recently created view in onActivityCreated.
     */
    public static EsmaScreenFragment instance;
    private static String TAG = "Esma Screen";
    /**
     * Checked by praySupportLanguage and esmaSupportLanguage against the app's current language
     * code.
     */
    public static String[] _praySupportLanguage = {"tr", "en", "de", "id", "fr", "ms", "ar", "in"};
    public static String[] _esmaSupportLanguage = {"de", "ar", "bn", "bg", "in", "fa", "fr", "hi", "en", "es", "pt", "ru", "tr", "az", "ms", "nl", "sq", "ur"};
    private Toolbar toolbar;
    private FragmentEsmaScreenBinding unbinder;
    private ArrayList<Esma> _esmaList = new ArrayList<>();
    private EsmaAdapter _adapterItems;
    private GoogleAnalyticsHelper _mGoogleAnalyticsHelper;
    private String SCREEN_NAME = "";
    private Handler _handler;
    /**
     * Playback position in milliseconds, refreshed on every poll.
     */
    private int _startTime = 0;
    /**
     * Track duration, used as the seek bar maximum, so progress is measured in milliseconds.
     */
    private int _finalTime = 0;
    /**
     * True while the user drags the seek bar, so polling does not move the thumb under their
     * finger.
     */
    private boolean onTouch = false;
    private int currentlyCardID = 1;
    /**
     * Poll interval in ms. scrollItem replaces it with the length of the current name's segment.
     */
    private int delay = 500;
    private MediaPlayer _mediaPlayer;
    private JSONObject _namesJson;
    private JSONArray all_Times;
    private int progressStatus = 0;
    /**
     * Set only by the prepared listener. Play requests before that do not start the player.
     */
    private boolean prepared = false;
    /**
     * Reposts itself every delay ms until playControlButton removes it on pause or at the end.
     */
    private Runnable updateSeekbar = new Runnable() {
        @Override
        public void run() {
            _startTime = _mediaPlayer.getCurrentPosition();
            scrollItem(_startTime);
            seekProcessBar(_startTime);
            _handler.postDelayed(this, delay);
        }
    };

    /**
     * Streamed by esmaScreen, so network access is needed when setup runs.
     */
    private String _source = "http://cdn.audio-host.example/data/sounds/names_sound_1.mp3";

    public static EsmaScreenFragment newInstance(int screen_Status) {
        EsmaScreenFragment fragment = new EsmaScreenFragment();
        Bundle args = new Bundle();
        args.putInt(SCREEN_STATUS, screen_Status);
        fragment.setArguments(args);
        return fragment;
    }

    public static boolean praySupportLanguage(Context context) {
        // The list is joined into one string such as "[tr, en, de, ...]" and searched for the
        // current language code as a substring.
        boolean supportLanguage = Arrays.toString(_praySupportLanguage).toLowerCase().contains(LanguageHelper.getInstance(context).getCurrentLanguage());
        Log.d(TAG, "Prayer is Supported : " + supportLanguage);
        return supportLanguage;
    }

    public static boolean esmaSupportLanguage(Context context) {
        boolean supportLanguage = Arrays.toString(_esmaSupportLanguage).toLowerCase().contains(LanguageHelper.getInstance(context).getCurrentLanguage());
        Log.d(TAG, "99 Name is Supported : " + supportLanguage);
        return supportLanguage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The control button and seek bar stay hidden until the player reports it is prepared.
        unbinder = FragmentEsmaScreenBinding.inflate(inflater, container, false);
        setHasOptionsMenu(true);
        LinearLayout root = unbinder.getRoot();
        unbinder.controlButton.setVisibility(View.GONE);
        unbinder.seekbar.setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before set_recyclerView, which passes _mGoogleAnalyticsHelper (assigned here)
        // to the adapter.
        setToolBar();
        set_recyclerView();

        GoogleAnalyticsHelper.getInstance(getContext()).sendPageViewEvent(getActivity(), "Friday Message");
        instance = this;

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        unbinder.recyclerViewEsma.setLayoutManager(layoutManager);
    }

    private void setToolBar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        toolbar = (Toolbar) unbinder.getRoot().findViewById(R.id.toolbar);
        activity.setSupportActionBar((Toolbar) unbinder.getRoot().findViewById(R.id.toolbar));

        // Label used for the analytics page view below.
        SCREEN_NAME = (get_screenStatus() == ESMA) ? "99 Names" : "Duas";
        _mGoogleAnalyticsHelper = GoogleAnalyticsHelper.getInstance(getContext());
        _mGoogleAnalyticsHelper.sendPageViewEvent(getActivity(), SCREEN_NAME);

        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(getString((get_screenStatus() == ESMA) ? R.string.esma_title : R.string.duas));
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        // Pauses any playing audio first, then sends a back key press to the main activity to
        // leave the screen.
        toolbar.setNavigationOnClickListener(view -> {

            // STOP MEDIA ON NAVIGATION UP CLICK
            if (get_screenStatus() == ESMA && _mediaPlayer.isPlaying())
                playControlButton();

            MainActivity.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        });
    }

    /**
     * Pausing through playControlButton also stops the position polling and resets the icon.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (get_screenStatus() == ESMA) {
            if (_mediaPlayer.isPlaying())
                playControlButton();
        }
    }

    /**
     * onDestroyView runs before this and clears _mediaPlayer, hence the null check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (get_screenStatus() == ESMA && _mediaPlayer != null) {
            if (_mediaPlayer.isPlaying())
                playControlButton();
        }
    }


    @Override
    public void onStop() {
        super.onStop();

        if (get_screenStatus() == ESMA) {
            if (_mediaPlayer.isPlaying())
                playControlButton();
        }
    }

    /**
     * Releasing the player frees its native resources. Nulling it lets the later null checks in
     * onDestroy see that.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mView = null;
        if (_mediaPlayer != null) {
            _mediaPlayer.release();
            _mediaPlayer = null;
        }
    }

    /**
     * Both loaders append to _esmaList, so a rebuild starts from a fresh list to avoid duplicate
     * rows.
     */
    private void set_recyclerView() {
        if (_adapterItems != null) {
            unbinder.recyclerViewEsma.setAdapter(null);
            _adapterItems = null;
            _esmaList = null;
            _esmaList = new ArrayList<>();
        }

        switch (get_screenStatus()) {
            case ESMA: {
                esmaScreen();
                _adapterItems = new EsmaAdapter(getAllEsmaData(), ESMA, _mGoogleAnalyticsHelper);
                break;
            }
            case PRAYER: {
                prayerScreen();
                _adapterItems = new EsmaAdapter(getAllPrayerData(), PRAYER, _mGoogleAnalyticsHelper);
                break;
            }
        }

        unbinder.recyclerViewEsma.setAdapter(_adapterItems);
        unbinder.recyclerViewEsma.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The Arabic array sets the row count, and IDs are 1-based. For example, in the default case i
     * = 2 gives the title "3. " + esmaTitle[2]. Arabic and Persian use Arabic-script numerals, and
     * the Arabic case sets only the arabic field.
     */
    private ArrayList<Esma> getAllEsmaData() {
        String[] esmaContent = RemoteDataHelper.getInstance(getContext()).getNinetyNameDetail().getNamesContent();
        String[] esmaTitle = RemoteDataHelper.getInstance(getContext()).getNinetyNameDetail().getNamesTitle();
        String[] esmaArabic = RemoteDataHelper.getInstance(getContext()).getNinetyNameDetail().getNamesArabic();

        for (int i = 0; i < esmaArabic.length; i++) {
            try {
                Esma esma = new Esma();
                esma.setID(i + 1);
                try {
                    // A missing content entry is reported to Bugsnag, but the row is still added.
                    esma.setContent(esmaContent[i]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Bugsnag.notify(new Exception(e));
                }

                if (LanguageHelper.getInstance(getContext()).getCurrentLanguage().contains("ar")) {
                    String title = Utils.convertToArabic(String.valueOf(i + 1)) + " " + esmaArabic[i];
                    esma.setArabic(title);
                } else if (LanguageHelper.getInstance(getContext()).getCurrentLanguage().contains("fa")) {
                    String title = Utils.convertToArabic(String.valueOf(i + 1)) + " " + esmaTitle[i];
                    esma.setTitle(title);
                    esma.setArabic(esmaArabic[i]);
                } else {
                    String title = (i + 1) + ". " + esmaTitle[i];
                    esma.setTitle(title);
                    esma.setArabic(esmaArabic[i]);
                }

                // Any other failure, such as a title or Arabic index out of range, skips the row
                // silently through the outer catch.
                _esmaList.add(esma);
            } catch (Exception e) {
            }
        }
        return _esmaList;
    }

    // GET PRAY DATA
    private ArrayList<Esma> getAllPrayerData() {
        String[] prayTitle = RemoteDataHelper.getInstance(getContext()).getDuaDetail().getTitle();
        String[] prayContent = RemoteDataHelper.getInstance(getContext()).getDuaDetail().getContent();
        for (int i = 0; i < prayTitle.length; i++) {
            Esma esma = new Esma();
            // The ID is the 0-based array index, so each row keeps its original position after the
            // alphabetical sort.
            esma.setID(i);
            esma.setTitle(prayTitle[i]);
            esma.setContent(prayContent[i]);
            esma.setArabic("");
            _esmaList.add(esma);
        }
        // SORT IN ALPHABETICAL ORDER
        Collections.sort(_esmaList, (e1, e2) -> e1.title.toLowerCase().compareTo(e2.title.toLowerCase()));

        return _esmaList;
    }

    // GET SCREEN STATUS
    private int get_screenStatus() {
        // Falls back to ESMA when there are no arguments or the key is absent.
        return getArguments() != null ? getArguments().getInt(SCREEN_STATUS, ESMA) : ESMA;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new player and starts async preparation. It also runs again from playControlButton
     * when _handler is still null. Without a network connection it returns before any listener or
     * handler is set, and the null _handler marks setup as unfinished.
     */
    private void esmaScreen() {
        unbinder.player.setVisibility(View.VISIBLE);
        // The bottom padding leaves room for the ad area plus 75 px so the last rows are not
        // covered.
        unbinder.recyclerViewEsma.setPadding(0, Utils.dp(getContext(), 13), 0, (int) getResources().getDimension(R.dimen.custom_ad_size) + 75);
        unbinder.seekbar.setOnSeekBarChangeListener(this);
        unbinder.controlButton.setOnClickListener(this);
        _mediaPlayer = new MediaPlayer();
        _mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // Without a connection the setup stops here and is retried on the next play click
            if (!Utils.isNetworkConnected(getContext())) {
                return;
            }
            _mediaPlayer.setDataSource(_source);
            _mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reveals the controls and removes the loading spinner only once the stream is ready.
        _mediaPlayer.setOnPreparedListener(player -> {
            unbinder.controlButton.setVisibility(View.VISIBLE);
            unbinder.seekbar.setVisibility(View.VISIBLE);
            unbinder.controlButtonProgressBar.setVisibility(View.GONE);
            prepared = true;
        });

        // At the end of the track, playback rewinds to the start and the icon resets.
        _mediaPlayer.setOnCompletionListener(player -> playControlButton(false));

        _handler = new Handler();
        try {
            // If the asset fails to parse, all_Times stays null and scrollItem's outer catch
            // absorbs the resulting exception.
            _namesJson = new JSONObject(Utils.loadJSONFromAsset(getContext(), "name_duraction_list.json"));
            all_Times = _namesJson.getJSONArray("alltime");
        } catch (JSONException e) {
        }
    }

    private void prayerScreen() {
        ArrayAdapter<CharSequence> prayerAdapter = ArrayAdapter.createFromResource(getContext(), R.array.prayer_category_filter, android.R.layout.simple_spinner_item);
        prayerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Each array element is an object with one key, a start time in ms, and a value, a list
     * position. The loop finds i where key(i) <= position <= key(i+1). For example, with
     * {"0":"0"},{"4200":"1"},{"7800":"2"} and position 5000, i = 1, delay becomes 7800 - 4200 =
     * 3600, and item 1 is selected and scrolled to. A position exactly on a key matches the
     * earlier segment. Positions past the last key change nothing.
     */
    private void scrollItem(int _startTime) {
        try {
            for (int i = 0; i < all_Times.length() - 1; i++) {
                try {
                    String nextIterationKey = all_Times.getJSONObject(i + 1).keys().next();
                    String currentIterationKey = all_Times.getJSONObject(i).keys().next();
                    String value = all_Times.getJSONObject(i).getString(currentIterationKey);
                    if (_startTime <= Integer.parseInt(nextIterationKey) && _startTime >= Integer.parseInt(currentIterationKey)) {
                        // run reads delay after this call, so the next poll comes one segment
                        // length later.
                        delay = Integer.parseInt(nextIterationKey) - Integer.parseInt(currentIterationKey);
                        _adapterItems.setSelectedItem(Integer.parseInt(value));
                        _adapterItems.currentDelay(this._startTime);
                        unbinder.recyclerViewEsma.smoothScrollToPosition(Integer.parseInt(value));
                        _adapterItems.notifyDataSetChanged();
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Toggles playback. Pausing stops the polling runnable. Playing first finishes any setup
     * skipped for lack of network, and shows a toast instead if the device is still offline.
     */
    private void playControlButton() {
        if (_mediaPlayer.isPlaying()) {
            unbinder.controlButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
            _mediaPlayer.pause();
            _handler.removeCallbacks(updateSeekbar);
            _mGoogleAnalyticsHelper.sendEvent("99 Names PaywallButton", "Play", "Click");
        } else {
            if (!Utils.isNetworkConnected(getContext()) && _handler == null) {
                Toast.makeText(getContext(), R.string.please_connect_to_internet, Toast.LENGTH_LONG).show();
                return;
            }

            if (_handler == null)
                esmaScreen();

            unbinder.controlButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
            // Until prepared is set, the click only switches the icon. The prepared listener does
            // not start playback itself.
            if (!prepared) {

                return;
            }

            _mediaPlayer.start();
            _startTime = _mediaPlayer.getCurrentPosition();
            _finalTime = _mediaPlayer.getDuration();
            unbinder.seekbar.setMax(_finalTime);
            seekProcessBar(_startTime);
            // A zero delay runs the first poll on the next pass of the handler's looper. It then
            // reposts itself.
            _handler.postDelayed(updateSeekbar, 0);
            _mGoogleAnalyticsHelper.sendEvent("99 Names PaywallButton", "Pause", "Click");

            try {
                // Keeps the screen awake during playback. The catch covers a fragment that is no
                // longer attached to an activity.
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * false pauses, rewinds to 0, resets the bar and sets the play icon, as at track end. true
     * falls through to the normal toggle.
     */
    private void playControlButton(boolean audioIsPlaying) {
        if (!audioIsPlaying) {
            _mediaPlayer.pause();
            _handler.removeCallbacks(updateSeekbar);
            _mediaPlayer.seekTo(0);
            seekProcessBar(0);
            unbinder.controlButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        } else {
            playControlButton();
        }
    }

    /**
     * Skipped while the user drags the thumb, so polling does not fight the touch.
     */
    private void seekProcessBar(int _startTime) {
        try {
            if (!onTouch) unbinder.seekbar.setProgress(_startTime);
        } catch (Exception ignored) {
        }
    }

    /**
     * GOOGLE ANALYTICS
     */
    @Override
    public void onStart() {
        super.onStart();
        /* Send Hit to Google Analytics */
        if (get_screenStatus() == ESMA) {
            GoogleAnalyticsHelper.getInstance(getActivity()).sendScreenEvent("99NamesScreen", "99NamesScreen");
        } else {
            GoogleAnalyticsHelper.getInstance(getActivity()).sendScreenEvent("DuaMainScreen", "DuaMainScreen");
        }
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
        // Progress is in milliseconds because the maximum is the duration, so it maps straight to
        // a seek position.
        onTouch = false;
        _mediaPlayer.seekTo(seekBar.getProgress());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.controlButton) playControlButton();
    }
}
