/*
 * Plays one of three bundled adhan recordings through a play/pause image, a track spinner and a
 * seek bar, all inflated from the view's layout. A single static MediaPlayer is shared by every
 * instance. Clicks toggle it through setMediaPlayer, spinner choices replace it through changeRaw,
 * and seek-bar drags seek and resume it. Registered as application-wide activity lifecycle
 * callbacks that ignore which activity fired, the view pauses playback on any pause, stops it on
 * any stop and saves the chosen track id in AppSettings for the next construction. While playing
 * it keeps the host window awake, which needs setActivity first.
 */
package com.lanronex.qibla.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.lanronex.qibla.HundredQiblaApplication;
import com.lanronex.qibla.R;
import com.lanronex.qibla.databinding.ViewAdhanPlayerBinding;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.ListenerHelper;
import com.lanronex.qibla.helper.ads.AdsHelper;
import com.lanronex.qibla.listeners.AdhanStopListener;

import java.util.ArrayList;

public class AdhanPlayerView extends BaseView
        implements
        Application.ActivityLifecycleCallbacks,
        View.OnClickListener,
        AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnCompletionListener,
        AdhanStopListener,
        View.OnTouchListener {
    // variables
    private static boolean isPlayEnabled;
    private final RelativeLayout _relativeLayout = this;
    private static final int CLOSE = 0;
    private static final int OPEN = 1;
    private static final String SAVE_FILE_NAME = "adhan_file_status";

    /**
     * Public static flag: set true when a click or seek starts playback here, and false on the
     * pause and stop paths.
     */
    public static boolean isAdhanPlayerActive = false;
    /**
     * Static, so all instances and the lifecycle callbacks act on one player. It is null after
     * stopMediaPlayer until a play, seek or spinner event creates another.
     */
    private static MediaPlayer _mMediaPlayer;
    /**
     * Built on the constructing thread, so the seek-bar ticks posted to it run on that thread's
     * looper.
     */
    private final Handler mHandler = new Handler();
    private final String TAG = "Adhan Prayer Time";
    ViewAdhanPlayerBinding unbinder;
    private ImageView _mImageView;
    /**
     * Holds a raw resource id. It is the track played on the next start and the value
     * saved under SAVE_FILE_NAME.
     */
    private static int _mTrackResId = R.raw.sabah_ezan_full;
    private Activity activity;
    private Thread playerThread;
    /**
     * Track index last chosen through changeRaw, 0 to 2; onActivityStartOrResumed maps it back to
     * a raw id.
     */
    private int spinnerPosition = 0;
    /**
     * Stays false until the spinner or main view is touched; before that, onItemSelected only
     * rebuilds the player and never switches tracks.
     */
    private boolean onUserInteraction = false;

    public AdhanPlayerView(Context context) {
        super(context);
        init(context);
    }

    public AdhanPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public AdhanPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Until this is called, every stayAwakeScreen call returns early and the keep-screen-on flag
     * is never changed.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The application holds this view once as a callback, from init or attach until it is
     * detached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (HundredQiblaApplication.getApplication() != null) {
            HundredQiblaApplication.getApplication().unregisterActivityLifecycleCallbacks(this);
            HundredQiblaApplication.getApplication().registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (HundredQiblaApplication.getApplication() != null)
            HundredQiblaApplication.getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * Start and resume share one handler, so both reset the button to play.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        onActivityStartOrResumed();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        onActivityStartOrResumed();
    }

    /**
     * Pauses rather than stops, so a later start resumes from the same position. When a player
     * exists, isAdhanPlayerActive ends false, matching the icon reset to play.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        try {
            if (_mImageView != null) {
                _mImageView.setImageResource(R.drawable.ic_play);
                isAdhanPlayerActive = false;
            }

            if (_mMediaPlayer != null) {
                isAdhanPlayerActive = false;
                _mMediaPlayer.pause();
            }

            isPlayEnabled = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stopping drops the shared player and saves the current track, so the next play builds a new
     * player from _mTrackResId.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        try {
            stopMediaPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Releases the player but does not clear _mMediaPlayer; only stopMediaPlayer sets it to null.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            if (_mMediaPlayer != null) {
                _mMediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.adhan_play_imageview) {
            // isPlayEnabled is static and shared by all instances. False means the button shows
            // play, so this click starts or resumes, and the else branch pauses.
            if (!isPlayEnabled) {
                if (_mImageView != null) {
                    _mImageView.setImageResource(R.drawable.ic_pause);
                }

                isPlayEnabled = true;
                CardsFragment.onUserInteraction = true;
                // Goes through setMediaPlayer with the current track, which also starts the
                // seek-bar loop the first time.
                setMediaPlayer(true, _mTrackResId);
                stayAwakeScreen(OPEN);
                isAdhanPlayerActive = true;
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Adhan Player", "Play", "");
            } else {
                if (_mImageView != null) {
                    _mImageView.setImageResource(R.drawable.ic_play);
                }

                isPlayEnabled = false;
                isAdhanPlayerActive = false;
                // With isPlay false, setMediaPlayer toggles: it pauses a playing player and starts
                // one that is not playing.
                setMediaPlayer(false, _mTrackResId);
                stayAwakeScreen(CLOSE);
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Adhan Player", "Pause", "");
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Selections made before any touch, such as the spinner's first one, rebuild the
            // player on sabah_ezan_full without starting it, whatever _mTrackResId holds.
            if (!onUserInteraction) {
                if (_mMediaPlayer != null) {
                    _mMediaPlayer.release();
                }
                _mMediaPlayer = MediaPlayer.create(getContext(), R.raw.sabah_ezan_full);
                _mMediaPlayer.setOnCompletionListener(this);
            }

            // After a touch, a null player, as after stopMediaPlayer, makes the selection a no-op,
            // since changeRaw needs a player.
            if (!onUserInteraction || _mMediaPlayer == null) {
                return;
            }

            // Positions match initSpinnerItem's three entries: 0 is sabah_ezan_full, 1 is
            // ogle_ezan_full and 2 is aksam_ezan_full. Any other position does nothing.
            switch (position) {
                case 0:
                    changeRaw(0, R.raw.sabah_ezan_full);
                    GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Adhan Player", "Adhan 1", "");
                    break;
                case 1:
                    changeRaw(1, R.raw.ogle_ezan_full);
                    GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Adhan Player", "Adhan 2", "");
                    break;
                case 2:
                    changeRaw(2, R.raw.aksam_ezan_full);
                    GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Adhan Player", "Adhan 3", "");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            // A user drag seeks to the dragged point and always starts playback, whatever the
            // button showed. Progress is in milliseconds because the bar's max is set to the
            // duration.
            if (_mMediaPlayer != null && fromUser) {
                if (progress == _mMediaPlayer.getDuration()) {
                    if (_mImageView != null) {
                        _mImageView.setImageResource(R.drawable.ic_play);
                    }
                    isAdhanPlayerActive = false;
                }

                if (progress < _mMediaPlayer.getCurrentPosition()) {
                    if (_mImageView != null) {
                        _mImageView.setImageResource(R.drawable.ic_pause);
                    }
                    isPlayEnabled = true;
                    isAdhanPlayerActive = true;
                }

                _mImageView.setImageResource(R.drawable.ic_pause);
                isPlayEnabled = true;
                isAdhanPlayerActive = true;
                _mMediaPlayer.seekTo(progress);
                unbinder.adhanPlayerSeekBar.setMax(_mMediaPlayer.getDuration());
                _mMediaPlayer.start();
                stayAwakeScreen(OPEN);
                unbinder.adhanPlayerSeekBar.setProgress(progress);
            }

            // With no player, any progress event, from the user or not, builds a paused player
            // from _mTrackResId, or from the first track when that is 0, and resets the bar and
            // button. The player is assigned before setProgress(0), so a listener call it triggers
            // finds a player and, with fromUser false, skips both blocks.
            if (_mMediaPlayer == null) {
                if (_mTrackResId != 0) {
                    _mMediaPlayer = MediaPlayer.create(getContext(), _mTrackResId);
                    _mMediaPlayer.setOnCompletionListener(this);

                } else {
                    _mMediaPlayer = MediaPlayer.create(getContext(), R.raw.sabah_ezan_full);
                    _mMediaPlayer.setOnCompletionListener(this);
                }

                _mMediaPlayer.seekTo(0);
                unbinder.adhanPlayerSeekBar.setProgress(0);
                _mImageView.setImageResource(R.drawable.ic_play);
                isAdhanPlayerActive = false;
                isPlayEnabled = false;
                stayAwakeScreen(CLOSE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The thread runs its body once, then reposts the same Runnable on mHandler every 1000 ms, so
     * later ticks run on the handler's thread until its callbacks are removed. isAlive only guards
     * that short first run. removeCallbacksAndMessages drops an earlier loop, so only one loop
     * ticks at a time.
     */
    private void initThread() {
        try {
            if (playerThread != null && playerThread.isAlive()) {
                return;
            }

            mHandler.removeCallbacksAndMessages(null);
            // keeps the seek bar in sync with the playback position every second
            playerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A position of 0 leaves the bar where it is.
                        if (_mMediaPlayer != null && _mMediaPlayer.getCurrentPosition() != 0) {
                            unbinder.adhanPlayerSeekBar.setProgress(_mMediaPlayer.getCurrentPosition());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mHandler.postDelayed(this, 1000);
                }
            });

            playerThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the button and isPlayEnabled, so the next click takes the play branch, and lets the
     * screen sleep. The finished player is kept.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        _mImageView.setImageResource(R.drawable.ic_play);
        isPlayEnabled = false;
        stayAwakeScreen(CLOSE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch to the spinner and layout. The flag only gates
        // onItemSelected and is never reset.
        onUserInteraction = true;
        return false;
    }

    /**
     * Called through the listener registered with ListenerHelper; it stops playback the same way
     * an activity stop does.
     */
    @Override
    public void stopPlayer() {
        stopMediaPlayer();
        Log.d("Listener", "OK");
    }

    /**
     * Order matters: initViews creates _mImageView and the binding, which initListener and
     * initSpinnerItem then use.
     */
    private void init(Context context) {
        initViews();
        initListener();
        initSpinnerItem();
    }

    private void initListener() {
        // onstop onstart etc
        if (HundredQiblaApplication.getApplication() != null) {
            HundredQiblaApplication.getApplication().registerActivityLifecycleCallbacks(this);
        }

        _mImageView.setOnClickListener(this);
        ListenerHelper.setAdhanStopListener(this);
    }

    private void initViews() {
        // Inflated without a parent; removeAllViews below then leaves the binding's main view as
        // this layout's only child.
        mView = View.inflate(getContext(), R.layout.view_adhan_player, null);
        unbinder = ViewAdhanPlayerBinding.bind(mView);
        _mImageView = (ImageView) mView.findViewById(R.id.adhan_play_imageview);
        _mImageView.setImageResource(R.drawable.ic_play);
        // activity is still null during construction, so this returns without touching the window.
        stayAwakeScreen(CLOSE);
        _mImageView.setColorFilter(getContext().getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        unbinder.adhanPlayerSpinner.setOnItemSelectedListener(this);
        unbinder.adhanPlayerSpinner.setOnTouchListener(this);
        unbinder.adhanPlayerSeekBar.setOnSeekBarChangeListener(this);
        unbinder.adhanPlayerViewMain.setOnTouchListener(this);
        _relativeLayout.removeAllViews();
        // Restores the track saved by stopMediaPlayer. Without a saved value it falls back to
        // sabah_ezan_full, and being static it applies to every instance.
        _mTrackResId = AppSettings.getInstance(getContext()).getInt(SAVE_FILE_NAME, R.raw.sabah_ezan_full);
        _relativeLayout.addView(unbinder.adhanPlayerViewMain);
    }

    private void initSpinnerItem() {
        CharSequence[] select_ringstones = getResources().getTextArray(R.array.select_ringstone_array);

        ArrayList<String> mSettings = new ArrayList<String>() {
        };

        // Takes exactly the first three entries, one per track in onItemSelected; an array with
        // fewer entries throws here.
        for (int i = 0; i <= 2; i++) {
            mSettings.add(String.valueOf(select_ringstones[i]));
        }

        ArrayAdapter<String> mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mSettings);
        unbinder.adhanPlayerSpinner.setAdapter(mAdapter);
    }

    /**
     * With isPlay true, a playing player is paused. Otherwise, no player, or one still at 0 or 1
     * ms, is rebuilt from id so a new id takes effect, and one paused further in resumes in place.
     * Each rebuild sets the bar's max to the duration in ms.
     */
    private void setMediaPlayer(boolean isPlay, int id) {
        initThread();

        try {
            if (isPlay) {
                if (_mMediaPlayer != null && _mMediaPlayer.isPlaying()) {
                    _mMediaPlayer.pause();
                    AdsHelper.setIsActive(true);
                } else {
                    if (_mMediaPlayer != null) {
                        if (_mMediaPlayer.isPlaying() || _mMediaPlayer.getCurrentPosition() <= 1) {
                            _mMediaPlayer.release();
                            _mMediaPlayer = MediaPlayer.create(getContext(), id);
                            _mMediaPlayer.setOnCompletionListener(this);
                            unbinder.adhanPlayerSeekBar.setMax(_mMediaPlayer.getDuration());
                            _mMediaPlayer.start();
                        } else {
                            _mMediaPlayer.start();
                        }
                    } else {
                        _mMediaPlayer = MediaPlayer.create(getContext(), id);
                        _mMediaPlayer.setOnCompletionListener(this);
                        unbinder.adhanPlayerSeekBar.setMax(_mMediaPlayer.getDuration());
                        _mMediaPlayer.start();
                    }
                }

                AdsHelper.setIsActive(false);
            } else {
                // Needs a player; a null one throws inside the try, and the exception is only
                // printed.
                if (_mMediaPlayer.isPlaying()) {
                    _mMediaPlayer.pause();
                    AdsHelper.setIsActive(true);
                } else {
                    _mMediaPlayer.start();
                    AdsHelper.setIsActive(false);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a non-null player, which onItemSelected checks before calling. Setting _mTrackResId
     * makes later resumes and the saved setting use the new track.
     */
    private void changeRaw(int itemsPosition, int id) {
        if (itemsPosition <= 2) {
            spinnerPosition = itemsPosition;
        }

        // Marked as playing because this method starts the new track on every path that does not
        // throw.
        isPlayEnabled = true;

        if (_mMediaPlayer.isPlaying()) {
            _mMediaPlayer.pause();
        } else {
            _mMediaPlayer.stop();
        }

        _mMediaPlayer.release();
        _mMediaPlayer = MediaPlayer.create(getContext(), id);
        _mMediaPlayer.setOnCompletionListener(this);
        unbinder.adhanPlayerSeekBar.setMax(_mMediaPlayer.getDuration());
        _mMediaPlayer.start();
        _mImageView.setImageResource(R.drawable.ic_pause);
        _mTrackResId = id;
        stayAwakeScreen(OPEN);
    }

    /**
     * Persisting _mTrackResId here is what initViews reads back the next time a view is constructed.
     */
    public void stopMediaPlayer() {
        if (_mImageView != null) {
            _mImageView.setImageResource(R.drawable.ic_play);
        }

        isPlayEnabled = false;

        if (_mMediaPlayer != null) {
            _mMediaPlayer.stop();
            _mMediaPlayer.release();
        }

        _mMediaPlayer = null;
        AppSettings.getInstance(getContext()).set(SAVE_FILE_NAME, _mTrackResId);
    }

    /**
     * Resets the toggle so the next click plays. Only when a player exists does it sync
     * _mTrackResId with spinnerPosition; for example, after choosing position 2, a resume sets it
     * to aksam_ezan_full. The player itself is neither paused nor rebuilt here.
     */
    private void onActivityStartOrResumed() {
        try {
            isPlayEnabled = false;

            if (_mImageView != null) {
                _mImageView.setImageResource(R.drawable.ic_play);
            }

            if (_mMediaPlayer != null) {
                switch (spinnerPosition) {
                    case 0: {
                        _mTrackResId = R.raw.sabah_ezan_full;
                    }
                    break;
                    case 1: {
                        _mTrackResId = R.raw.ogle_ezan_full;
                    }
                    break;
                    case 2: {
                        _mTrackResId = R.raw.aksam_ezan_full;
                    }
                    break;
                }

                stayAwakeScreen(CLOSE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OPEN adds and CLOSE clears FLAG_KEEP_SCREEN_ON on the set activity's window; any other value
     * does nothing.
     */
    private void stayAwakeScreen(int TYPE) {
        if (activity == null) {
            return;
        }

        switch (TYPE) {
            case CLOSE: {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            break;
            case OPEN: {
                activity.getWindow().addFlags(WindowManager.LayoutParams
                        .FLAG_KEEP_SCREEN_ON);
            }
            break;
        }
    }
}
