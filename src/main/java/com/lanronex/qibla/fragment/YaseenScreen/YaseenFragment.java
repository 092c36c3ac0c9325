/*
 * Streams a recitation audio file and keeps a list of verses scrolled to, and highlighting, the
 * verse being heard. Verse start times come from a JSON asset parsed into two parallel lists;
 * while playing, a Handler-posted Runnable polls the player position, updates the seek bar and
 * calls scrollItem, which also sets how long to wait before the next poll. Play can only start
 * after the asynchronous prepare has set the prepared flag, and the player is only prepared if the
 * device was online when the view was created. Pause and stop pause playback, onDestroyView
 * releases the player, and completion either restarts or rewinds depending on a stored repeat
 * setting.
 */
package com.lanronex.qibla.fragment.YaseenScreen;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bugsnag.android.Bugsnag;
import com.lanronex.qibla.R;
import com.lanronex.qibla.data.adapter.YaseenAdapter;
import com.lanronex.qibla.data.model.Yaseen;
import com.lanronex.qibla.databinding.FragmentYaseenBinding;
import com.lanronex.qibla.fragment.BaseFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class YaseenFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, MediaPlayer.OnCompletionListener {
    /**
     * Created on the first play press, even if that press then stops because the player is not
     * prepared; while it is still null, playControlButton refuses to play when offline.
     */
    private Handler _handler;
    private int _startTime = 0;
    private int _finalTime = 0;
    private JSONObject _jsonFile;
    /**
     * Milliseconds between polls, chosen by scrollItem; 0 makes the Runnable repost at once, as
     * happens before the first verse starts.
     */
    private int delay = 0;
    private MediaPlayer _mediaPlayer;
    FragmentYaseenBinding binding;
    Toolbar toolbar;

    private ArrayList<Yaseen> yaseenModels = new ArrayList<>();
    /**
     * Verse numbers from the JSON keys; index i here matches index i of timeList, which holds that
     * verse's start time in milliseconds.
     */
    private ArrayList<Integer> keyList = new ArrayList<>();
    private ArrayList<Integer> timeList = new ArrayList<>();
    private YaseenAdapter yaseenAdapter = null;
    /**
     * Set true only by the player's prepared listener and cleared when the player is released;
     * play presses before then only flip the icon back.
     */
    private boolean prepared = false;

    @Override
    public void onStart() {
        super.onStart();
        //For Google Analytics
        GoogleAnalyticsHelper.getInstance(getActivity()).sendScreenEvent("YaseenScreen", "YaseenScreen");
    }

    /**
     * Polling loop: keeps reposting itself until its callbacks are removed, and exits once the
     * player has been released and nulled.
     */
    Runnable _runnable = new Runnable() {
        public void run() {
            if (_mediaPlayer == null) {
                return;
            }
            int startTime = _mediaPlayer.getCurrentPosition();
            _startTime =  startTime;
            binding.seekbaryaseen.setMax(_mediaPlayer.getDuration());
            scrollItem(startTime);
            binding.seekbaryaseen.setProgress(startTime);
            _handler.postDelayed(this, delay);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentYaseenBinding.inflate(inflater, container, false);
        // Playback controls stay hidden until the prepared listener reveals them.
        binding.controlButtonyaseen.setVisibility(View.GONE);
        binding.controlRepeatButton.setVisibility(View.GONE);
        binding.seekbaryaseen.setVisibility(View.GONE);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolBar();
        // Must run after onCreateView has set binding, because the player setup touches the seek
        // bar and its listener shows the controls.
        initMediaPlayer();
        try {
            _jsonFile = new JSONObject(Utils.loadJSONFromAsset(getContext(), "yaseen_time.json"));
        } catch (JSONException e) {
            Bugsnag.notify(e);
        }
        getAllJsonObject(_jsonFile);
        set_recyclerView();
        // Restores the repeat button's full-alpha look from the stored setting when the screen
        // opens.
        if (AppSettings.getInstance(getContext()).getBoolean(key.REPEAT_BUTTON, false)) {
            binding.controlRepeatButton.setImageAlpha(255);
            Toast.makeText(getContext(), getString(R.string.repeat, getString(R.string.active)), Toast.LENGTH_LONG).show();
        }
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerViewyaseen.setLayoutManager(linearLayoutManager);
        // Relies on initMediaPlayer having created the player, which it does even when offline.
        initListener();
    }

    private void initListener() {
        _mediaPlayer.setOnCompletionListener(this);
        binding.seekbaryaseen.setOnSeekBarChangeListener(this);
        binding.controlButtonyaseen.setOnClickListener(this);
        binding.controlRepeatButton.setOnClickListener(this);
    }

    /**
     * Each key is taken as a verse number and its value as a start time; when get fails for a key,
     * that entry is reported and skipped before either list grows, so the lists stay aligned.
     */
    private void getAllJsonObject(JSONObject jsonObject) {
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                Object value = jsonObject.get(key);
                keyList.add(Integer.parseInt(key));
                timeList.add(Integer.parseInt(value.toString()));
            } catch (JSONException e) {
                Bugsnag.notify(e);
            }
        }
    }

    /**
     * Holds the preference key for the repeat toggle, read here, in onClick and in onCompletion.
     */
    public class key {
        static final String REPEAT_BUTTON = "REPEAT_BUTTON";
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The Runnable's own setProgress calls arrive with fromUser false; ignoring them keeps
        // each tick from seeking the player.
        if (!fromUser) {
            return;
        }
        _mediaPlayer.seekTo(progress);
        scrollItem(progress);
        // Reposts the poll immediately so the highlight and next delay are recomputed for the new
        // position instead of waiting out a delay meant for the old verse.
        if (_handler != null && _mediaPlayer.isPlaying()) {
            _handler.removeCallbacks(_runnable);
            _handler.post(_runnable);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.controlButtonyaseen:
                playControlButton();
                break;
            case R.id.controlRepeatButton:
                // Flips the stored boolean, then reads it back to pick alpha 255 for on and 127
                // for off.
                AppSettings.getInstance(getContext()).set(key.REPEAT_BUTTON, !AppSettings.getInstance(getContext()).
                        getBoolean(key.REPEAT_BUTTON, false));
                if (AppSettings.getInstance(getContext()).getBoolean(key.REPEAT_BUTTON, false)) {
                    binding.controlRepeatButton.setImageAlpha(255);
                    Toast.makeText(getContext(), getString(R.string.repeat, getString(R.string.openDrawer)), Toast.LENGTH_LONG).show();
                    //For Google Analytics
                    GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Yaseen", "Repeat All", "On");
                } else {
                    binding.controlRepeatButton.setImageAlpha(127);
                    Toast.makeText(getContext(), getString(R.string.repeat, getString(R.string.closeDrawer)), Toast.LENGTH_LONG).show();
                    //For Google Analytics
                    GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Yaseen", "Repeat All", "Off");
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pauses through playControlButton so the icon and pending poll are updated before
        // release.
        if (_mediaPlayer.isPlaying()) {
            playControlButton();
        }
        if (_handler != null) {
            _handler.removeCallbacks(_runnable);
        }
        _mediaPlayer.release();
        // Nulling lets a Runnable that still runs return at once instead of using the released
        // player.
        _mediaPlayer = null;
        prepared = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (_mediaPlayer.isPlaying()) {
            playControlButton();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // If onPause already paused, onStop finds the player stopped and does nothing.
        if (_mediaPlayer.isPlaying()) {
            playControlButton();
        }
    }

    /**
     * Toggles playback: when playing it pauses and stops polling; otherwise it switches the icon
     * to pause, then either bails out or starts playback and polling.
     */
    private void playControlButton() {
        if (_mediaPlayer.isPlaying()) {

            binding.controlButtonyaseen.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
            _mediaPlayer.pause();
            _handler.removeCallbacks(_runnable);
            //For Google Analytics
            GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Yaseen", "Pause", "");

        } else {
            binding.controlButtonyaseen.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
            // The offline check applies only before any Handler exists, so after one play press
            // while online no offline message is shown again.
            if (!Utils.isNetworkConnected(getContext()) && _handler == null) {
                Toast.makeText(getContext(), R.string.please_connect_to_internet, Toast.LENGTH_LONG).show();
                return;
            }
            _handler = new Handler();
            //For Google Analytics
            GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Yaseen", "Play", "");
            // Not yet prepared: the press leaves a Handler behind but puts the play icon back and
            // starts nothing.
            if (!prepared) {
                binding.controlButtonyaseen.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                return;
            }
            _mediaPlayer.start();
            // Position and duration are read after start so the seek bar range and thumb match the
            // player before polling begins.
            _startTime = _mediaPlayer.getCurrentPosition();
            _finalTime = _mediaPlayer.getDuration();
            binding.seekbaryaseen.setMax(_finalTime);
            binding.seekbaryaseen.setProgress(_startTime);
            _handler.post(_runnable);
        }
    }

    /**
     * With true it simply toggles, which restarts playback after completion; with false and a
     * prepared player it rewinds to 0 and shows play without resuming; an unprepared player falls
     * back to the toggle.
     */
    private void playControlButton(boolean isCompleted) {
        if (isCompleted || !prepared) {
            playControlButton();
        } else {
            _mediaPlayer.pause();
            _handler.removeCallbacks(_runnable);
            _mediaPlayer.seekTo(0);
            binding.seekbaryaseen.setProgress(0);
            binding.controlButtonyaseen.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        }
    }

    private String TAG = "YaseenFragment";
    private String _source = "https://cdn.audio-host.example/data/sounds/yaseen.mp3";

    /**
     * Always creates the player, but sets the source and starts the asynchronous prepare only when
     * online; offline, prepared stays false and the controls stay hidden.
     */
    private void initMediaPlayer() {
        _mediaPlayer = new MediaPlayer();
        _mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            if (!Utils.isNetworkConnected(getContext())) {
                return;
            }
            _mediaPlayer.setDataSource(_source);
            _mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

        _mediaPlayer.setOnPreparedListener(mp -> {
            binding.controlButtonyaseen.setVisibility(View.VISIBLE);
            binding.controlRepeatButton.setVisibility(View.VISIBLE);
            binding.seekbaryaseen.setVisibility(View.VISIBLE);
            binding.controlButtonProgressBar.setVisibility(View.GONE);
            prepared = true;
        });
        binding.seekbaryaseen.setMax(_mediaPlayer.getDuration());

    }

    private void setToolBar() {
        toolbar = binding.getRoot().findViewById(R.id.toolbar);
        // The cast requires the host activity to be an AppCompatActivity.
        AppCompatActivity activity = ((AppCompatActivity) getActivity());
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(getString(R.string.yaseen));
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);

        }
    }

    /**
     * Checks every verse interval, from its start time to the next verse's start or, for the last
     * verse, to the duration. Example: times 2000, 5000, 9000 for verses 1 to 3 and position 6000;
     * only 5000 to 9000 matches, so delay becomes 2000 and row 1 is highlighted. A position on a
     * shared boundary matches two intervals and the later one wins.
     */
    private void scrollItem(int startTime) {
        try {
            for (int i = 0; i < keyList.size(); i++) {
                String verseStart = String.valueOf(timeList.get(i));
                String verseEnd = String.valueOf(i + 1 < timeList.size() ? timeList.get(i + 1) : _mediaPlayer.getDuration());
                // Before the first verse starts, the first row is highlighted and delay is 0; this
                // test repeats on every pass of the loop.
                if (startTime <= timeList.get(0)) {
                    yaseenAdapter.setCurrentItem(0);
                    binding.recyclerViewyaseen.smoothScrollToPosition(0);
                    yaseenAdapter.notifyDataSetChanged();
                    delay = 0;
                } else if (startTime <= Integer.parseInt(verseEnd) && startTime >= Integer.parseInt(verseStart)) {
                    int verseLength = Integer.parseInt(verseEnd) - Integer.parseInt(verseStart);
                    delay = verseLength / 2;
                    yaseenAdapter.setCurrentItem(keyList.get(i) - 1);
                    binding.recyclerViewyaseen.smoothScrollToPosition(keyList.get(i));
                    yaseenAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception ex) {
            Bugsnag.notify(ex);
        }
    }

    /********************************* Initialize surah arrayList Data ****************************************************/
    private void set_recyclerView() {
        // The adapter and its data are built once per fragment instance and reused when the view
        // is recreated.
        if (yaseenAdapter == null) {
            yaseenAdapter = new YaseenAdapter(getAllyaseenData());
        }
        binding.recyclerViewyaseen.setHasFixedSize(true);
        binding.recyclerViewyaseen.setAdapter(yaseenAdapter);
        binding.recyclerViewyaseen.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Builds one model per Arabic ayah and appends it to yaseenModels; a translation array, when
     * present, is indexed at the same position.
     */
    private ArrayList<Yaseen> getAllyaseenData() {
        String[] ayah = getResources().getStringArray(R.array.yaseen_ayah);
        String[] translation = null;
        try {
            translation = getResources().getStringArray(R.array.yaseen_translation);
        } catch (Exception ignored) {
            //translation is not available. That's okay!
        }
        for (int i = 0; i < ayah.length; i++) {
            Yaseen yaseen = new Yaseen();
            yaseen.setArabicText(ayah[i]);
            if (translation != null && translation.length > 0) {
                yaseen.setTranslationText(translation[i]);
            }

            yaseenModels.add(yaseen);
        }
        return yaseenModels;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With repeat on, rewinds, rehighlights the first row and toggles playback back on;
        // otherwise rewinds and leaves the player stopped.
        if (AppSettings.getInstance(getContext()).getBoolean(key.REPEAT_BUTTON, false)) {
            binding.seekbaryaseen.setProgress(0);
            _mediaPlayer.seekTo(0);
            scrollItem(0);
            playControlButton(true);
        } else {
            playControlButton(false);
        }
    }
}
