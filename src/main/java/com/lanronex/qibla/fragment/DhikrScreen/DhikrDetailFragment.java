/*
 * Runs the counter screen for one dhikr record. init loads the record by the id in the fragment
 * arguments, fills the current-count, target and completed-set labels, and wires the counter
 * button and three menu icons through ViewOnClick. Each counter tap updates the labels, the
 * progress ring and the database; when the count reaches the target it wraps to zero and adds one
 * completed set. The bottom-sheet menu offers reset, a premium-gated button-style picker and an
 * edit screen. onActivityCreated must run init first, because the pager and progress bar read
 * _dhikrDetail. A click-sound player lives only between onStart and onStop.
 */
package com.lanronex.qibla.fragment.DhikrScreen;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bugsnag.android.Bugsnag;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder;
import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.data.db.DBHelper;
import com.lanronex.qibla.data.model.Dhikr;
import com.lanronex.qibla.data.model.ModuleSettings;
import com.lanronex.qibla.databinding.FragmentDhikrDetailBinding;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.fragment.BaseFragment;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.fragment.ModuleSettingsFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.InAppPurchaseHelper;
import com.lanronex.qibla.helper.ads.AdsHelper;
import com.lanronex.qibla.service.inapppurchase.PaywallActions;
import com.lanronex.qibla.service.inapppurchase.PurchaseService;
import com.lanronex.qibla.sweetalertdialog.SweetAlertDialog;
import com.lanronex.qibla.utils.Utils;
import com.lanronex.qibla.widgets.helper.WidgetHelper;
import com.takusemba.spotlight.OnTargetStateChangedListener;
import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.target.CustomTarget;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Fragment for a single dhikr counter; it also receives the bottom-sheet menu callbacks, so the
 * sheet built in ViewOnClick reports its item taps to onBottomSheetItemClick.
 */
public class DhikrDetailFragment extends BaseFragment implements BottomSheetItemClickListener
{
    /**
     * Bound to mView in onCreateView; every later view lookup goes through it, so it is only
     * usable between onCreateView and onDestroyView.
     */
    FragmentDhikrDetailBinding binder;

    /**
     * AppSettings int key; a stored value of 1 means the close button of the edit-button tutorial
     * was pressed and the tutorial is no longer shown.
     */
    private final String DHIKR_SUBS_TUTORIAL = "dhikr_subs_tutorial";
    Toolbar toolbar;
    /**
     * Filled from the arguments by init and written to the saved-state bundle;
     * onRestoreInstanceState reads it back before init runs.
     */
    private int _dhikrID;
    /**
     * The loaded record; it stays null when init leaves the screen, and onActivityCreated stops
     * early in that case.
     */
    private Dhikr _dhikrDetail;
    private DBHelper _dataBaseHelper;
    private MediaPlayer _mediaPlayer;
    /**
     * Running number of completed sets: seeded from the record in init, incremented on each wrap
     * in counterClick, and re-read from the database after a reset.
     */
    private int _setCountTotal = 0;
    private Vibrator _vibrator;
    /**
     * The three strings below are command labels for the dhikrSettings switch only; the stored
     * preferences use the Constants keys instead.
     */
    private static final String DHIKR_SOUND = "DHIKR_SOUND";
    private static final String DHIKR_VIBRATE = "DHIKR_VIBRATE";
    private static final String GET_DEFAULT_SETTING = "GET_DEFAULT_SETTING";
    /**
     * Assigned in onActivityCreated after init; the GET_DEFAULT_SETTING branch that init triggers
     * does not touch it, so it is not needed that early.
     */
    private GoogleAnalyticsHelper mGoogleAnalyticsHelper;
    private String TAG = "Dhikr Detail Activity";

    public DhikrDetailFragment()
    {

    }

    /**
     * Puts the id into the arguments, which the framework keeps across recreation; getDhikrID
     * reads it back and falls back to 1.
     */
    public static DhikrDetailFragment newInstance(int dhikrId)
    {
        DhikrDetailFragment fragment = new DhikrDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.DHIKR_ID, dhikrId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        setHasOptionsMenu(true);
        // Cloning the inflater with the DhikrDetail style lets the layout resolve theme attributes
        // against that style without changing the activity's theme.
        LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.DhikrDetail));
        mView = localInflater.inflate(R.layout.fragment_dhikr_detail, container, false);
        binder = FragmentDhikrDetailBinding.bind(mView);

        toolbar = mView.findViewById(R.id.toolbar);
        // The listener makes the bottom container clickable, so taps on its empty area stop there
        // instead of reaching views behind it; the handler only prints to stdout.
        binder.dhikrButtonBottomContainer.setOnClickListener(view -> System.out.println("dhikrDetail"));
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // Called before super and init so that a saved id is already in _dhikrID.
        onRestoreInstanceState(savedInstanceState);
        super.onActivityCreated(savedInstanceState);
        init();
        // init() already left this screen when the dhikr could not be loaded
        if (_dhikrDetail == null)
            return;
        setViewPager();
        initProgcessBar();
        setProcessBar(_dhikrDetail.dhikrCurrentCount);
        mGoogleAnalyticsHelper = GoogleAnalyticsHelper.getInstance(getContext());
        mGoogleAnalyticsHelper.sendPageViewEvent(getActivity(), "Dhikr Detail");

        // measure(0, 0) uses UNSPECIFIED specs, which yields the label's natural width before
        // layout has run; a quarter of that width goes through Utils.dp and becomes equal padding
        // on every side, e.g. 40 px measured gives Utils.dp(context, 10).
        binder.setCount.measure(0, 0);       //must call measure!
        int padding = Utils.dp(getContext(), binder.setCount.getMeasuredWidth() / 4);  //get custom padding
        binder.setCount.setPadding(padding, padding, padding, padding);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Ads are switched off in onStart, onResume and on restore, and switched back on only in
        // onDestroy.
        AdsHelper.setIsActive(false);
        // Created lazily so that the player released in onStop is rebuilt each time the screen
        // becomes visible again.
        if (_mediaPlayer == null)
            _mediaPlayer = MediaPlayer.create(getContext(), R.raw.dhikr_click);
        GoogleAnalyticsHelper.getInstance(getActivity()).sendScreenEvent("DhikrDetailScreen", "DhikrDetailScreen");

    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Releasing the player and dropping the reference makes the next onStart create a new player.
        if (_mediaPlayer != null)
            _mediaPlayer.release();
        _mediaPlayer = null;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AdsHelper.setIsActive(false);
        // _dataBaseHelper is assigned only after the record loaded successfully, so this check
        // also guarantees _dhikrDetail is non-null here.
        if (_dataBaseHelper != null)
            _dataBaseHelper.updateDate(_dhikrDetail.dhikrId);


    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putInt(Constants.DHIKR_ID, _dhikrID);
        super.onSaveInstanceState(outState);
    }

    /**
     * Not a fragment framework callback; onActivityCreated calls it directly, and it does nothing
     * on a fresh start with no saved bundle.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        if (savedInstanceState == null)
            return;

        AdsHelper.setIsActive(false);
        _dhikrID = savedInstanceState.getInt(Constants.DHIKR_ID);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        mView = null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Restores the ad state that the other lifecycle methods turned off.
        AdsHelper.setIsActive(true);
    }

    /**
     * Uses the child fragment manager so the tab pages belong to this fragment, then links the tab
     * strip to the pager, which takes its labels from getPageTitle.
     */
    private void setViewPager()
    {
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        binder.container.setAdapter(sectionsPagerAdapter);
        binder.container.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Sends an analytics event that names the selected tab and carries that tab's
                // text; positions outside 0–2 send nothing.
                switch (position)
                {
                    case 0:
                        mGoogleAnalyticsHelper.sendEvent("Dhikr Tab", "Reading", String.valueOf(_dhikrDetail.dhikrRead));
                        break;
                    case 1:
                        mGoogleAnalyticsHelper.sendEvent("Dhikr Tab", "Meaning", String.valueOf(_dhikrDetail.dhikrMeaning));
                        break;
                    case 2:
                        mGoogleAnalyticsHelper.sendEvent("Dhikr Tab", "Arabic", String.valueOf(_dhikrDetail.dhikrArabic));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
        binder.tabs.setupWithViewPager(binder.container);
    }

    private int getDhikrID()
    {
        // Falls back to 1 both when there are no arguments and when the key is absent.
        int _dhikrId = 1;
        if (getArguments() != null)
            _dhikrId = getArguments().getInt(Constants.DHIKR_ID, 1);
        return _dhikrId;
    }

    /**
     * Sets the ring's colours and stroke widths from resources; the ring must be styled before
     * setProcessBar animates it.
     */
    private void initProgcessBar()
    {
        binder.dhikrCountProgcessBar.setProgressBarColor(this.getResources().getColor(R.color.progcess_color));
        binder.dhikrCountProgcessBar.setBackgroundColor(this.getResources().getColor(R.color.progcess_bg_color));
        binder.dhikrCountProgcessBar.setProgressBarWidth(this.getResources().getDimension(R.dimen.progressBarWidth));
        binder.dhikrCountProgcessBar.setBackgroundProgressBarWidth(this.getResources().getDimension(R.dimen.backgroundProgressBarWidth));
    }

    /**
     * Animates the ring over 400 ms, except at count 0, where the duration is 0 so a reset or wrap
     * jumps straight to empty; the ring value comes from Utils.circleValue(current, target).
     */
    private void setProcessBar(int currentCount)
    {
        long animationDuration = 400;

        if (currentCount == 0)
        {
            animationDuration = 0;

        }

        binder.dhikrCountProgcessBar.setProgressWithAnimation((float) Utils.circleValue(currentCount, _dhikrDetail.dhikrCount), animationDuration);
    }

    /**
     * Loads the record, or leaves this screen for the cards screen when it is missing; otherwise
     * it caches the helper and vibrator, fills the labels, installs the toolbar, picks the button
     * image, starts the tutorial, and wires the clicks.
     */
    private void init()
    {
        _dhikrID = getDhikrID();

        // This first lookup only tests whether the record exists; on failure the fragment removes
        // itself and returns, leaving _dhikrDetail null for onActivityCreated.
        _dhikrDetail = DBHelper.getInstance(getContext()).getDetail(getContext(), _dhikrID);
        if (_dhikrDetail == null)
        {
            MainActivity.deleteFragment(this);
            MainActivity.switchScreen(CardsFragment.getInstance(), "CARDS", AdTriggerType.INTERSTITIAL_DISABLED);
            return;
        }

        _dataBaseHelper = DBHelper.getInstance(getContext());
        _dhikrDetail = _dataBaseHelper.getDetail(getContext(), _dhikrID);
        _setCountTotal = _dhikrDetail.dhikrSetCount;
        _vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

        // All three labels show digits passed through Utils.convertToArabic; the set label also
        // goes through Utils.customZeroFormat first.
        binder.currentCount.setText(Utils.convertToArabic(String.valueOf(_dhikrDetail.dhikrCurrentCount)));
        binder.count.setText(Utils.convertToArabic(String.valueOf(_dhikrDetail.dhikrCount)));
        binder.setCount.setText(Utils.convertToArabic(String.valueOf(Utils.customZeroFormat(_dhikrDetail.dhikrSetCount))));
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null)
        {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        try
        {
            // For non-premium users the stored style is reset to circle_button each time the
            // screen opens, so a style picked while premium does not persist after premium ends.
            if (!InAppPurchaseHelper.isPremium(getActivity()))
                AppSettings.getInstance(getContext()).set("SELECTED_DHIKR_BUTTON", "circle_button");

            // The button image is looked up by the stored resource name; any exception is printed
            // and the layout's own image stays.
            binder.dhikrButton.setImageDrawable(Utils.getResourceDrawable(getContext(), AppSettings.getInstance(getContext()).getString("SELECTED_DHIKR_BUTTON", "circle_button")));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (_dhikrDetail != null)
            binder.toolbarTitle.setText(_dhikrDetail.dhikrTitle);


        showTutorial();
        binder.dhikrButton.setOnClickListener(this::ViewOnClick);
        binder.volumeMenu.setOnClickListener(this::ViewOnClick);
        binder.vibrateMenu.setOnClickListener(this::ViewOnClick);
        binder.hideMenu.setOnClickListener(this::ViewOnClick);
        // Only swaps the icons to their off versions when a setting is disabled; enabled settings
        // keep the icons from the layout.
        dhikrSettings(GET_DEFAULT_SETTING);
    }

    /**
     * One click handler for the counter button and the three menu icons, told apart by view id.
     */
    public void ViewOnClick(View view)
    {
        switch (view.getId())
        {
            case R.id.dhikrButton:
                counterClick();
                break;
            case R.id.vibrateMenu:
                dhikrSettings(DHIKR_VIBRATE);
                break;
            case R.id.volumeMenu:
                dhikrSettings(DHIKR_SOUND);
                break;
            case R.id.hideMenu:
                // Opens a list-style bottom sheet from menu_dhikr_sub; because this fragment is
                // the item listener, taps arrive in onBottomSheetItemClick.
                new BottomSheetBuilder(getContext(), R.style.AppTheme_BottomSheetDialog)
                        .setMode(BottomSheetBuilder.MODE_LIST)
                        .setMenu(R.menu.menu_dhikr_sub)
                        .setIconTintColor(getResources().getColor(R.color.light_black))
                        .setItemClickListener(this)
                        .createDialog()
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a one-time spotlight on the menu icon; it waits for the first global layout so the
     * icon has a position on screen before Spotlight targets it.
     */
    private void showTutorial()
    {
        if (AppSettings.getInstance(getContext()).getInt(DHIKR_SUBS_TUTORIAL, 0) == 1)
            return;

        binder.hideMenu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Removed at once so the spotlight starts only once per registration, even though
                // layouts repeat.
                binder.hideMenu.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                View overlayLayout = View.inflate(getContext(), R.layout.layout_standart_target, null);
                TextView tutorialContent = overlayLayout.findViewById(R.id.tutorialContent);
                tutorialContent.setText(R.string.edit_dhikr_button_tutorial);

                CustomTarget editDhikrButtonTarget = new CustomTarget.Builder(getActivity())
                        .setPoint(binder.hideMenu)
                        .setOverlay(overlayLayout)
                        .setOnSpotlightStartedListener(new OnTargetStateChangedListener<CustomTarget>()
                        {
                            @Override
                            public void onStarted(CustomTarget target)
                            {

                            }

                            @Override
                            public void onEnded(CustomTarget target)
                            {

                            }
                        })
                        .build();
                // Closing by touching outside skips the close-button handler, so the flag is not
                // stored and the tutorial appears again on the next visit.
                Spotlight spotlight = Spotlight.with(getActivity())
                        .setDuration(1000L)
                        .setAnimation(new DecelerateInterpolator(2f))
                        .setTargets(editDhikrButtonTarget)
                        .setClosedOnTouchedOutside(true);

                spotlight.start();

                Button closeTarget = overlayLayout.findViewById(R.id.closeTarget);
                closeTarget.setOnClickListener(view ->
                {
                    // Storing 1 here is the only way showTutorial is suppressed later.
                    AppSettings.getInstance(getContext()).set(DHIKR_SUBS_TUTORIAL, 1);
                    spotlight.closeSpotlight();
                    GoogleAnalyticsHelper.getInstance(getActivity()).sendEvent("Tutorial", "Dhikr", "");
                });
            }
        });
    }

    /**
     * Updates the count label and the ring together so the two stay in step.
     */
    private void updateCurrentCountView(int currentCount)
    {

        binder.currentCount.setText(Utils.convertToArabic(String.valueOf(currentCount)));
        setProcessBar(currentCount);
    }

    /**
     * Each toggle reads the stored boolean, writes its inverse, and switches the icon to match;
     * GET_DEFAULT_SETTING only reflects the stored values and never writes them.
     */
    private void dhikrSettings(String type)
    {
        switch (type)
        {
            case DHIKR_VIBRATE:
                try
                {
                    // Starts as the "deactive" text and becomes "active" only in the enabling
                    // branch; the text is shown in the toast below.
                    String stateText = getString(R.string.deactive);

                    if (AppSettings.getInstance(getContext()).getBoolean(Constants.DHIKR_VIBRATE))
                    {
                        binder.vibrateMenu.setImageDrawable(changeColor(R.drawable.vibrate_ico_deactive));
                        AppSettings.getInstance(getContext()).set(Constants.DHIKR_VIBRATE, false);
                    }
                    else
                    {
                        binder.vibrateMenu.setImageDrawable(changeColor(R.drawable.ic_vibration_black_36dp));
                        AppSettings.getInstance(getContext()).set(Constants.DHIKR_VIBRATE, true);
                        stateText = getString(R.string.active);
                    }
                    // The setting is read again after it was written, so the event reports the new
                    // state.
                    mGoogleAnalyticsHelper.sendEvent("Dhikr Vibrate",
                            String.valueOf(AppSettings.getInstance(getContext()).getBoolean(Constants.DHIKR_VIBRATE)),
                            _dhikrDetail != null ? _dhikrDetail.dhikrTitle : ""
                    );
                    Utils.messageBox(getContext(), getString(R.string.vibrate_alert, stateText), Toast.LENGTH_LONG);
                }
                catch (Exception e)
                {
                    // Failures in the vibrate toggle are sent to Bugsnag instead of crashing the
                    // screen.
                    Bugsnag.notify(e);
                }
                break;

            case DHIKR_SOUND:
                try
                {
                    if (AppSettings.getInstance(getContext()).getBoolean(Constants.DHIKR_SOUND))
                    {
                        binder.volumeMenu.setImageDrawable(changeColor(R.drawable.ic_volume_off_white_36dp));
                        AppSettings.getInstance(getContext()).set(Constants.DHIKR_SOUND, false);
                    }
                    else
                    {
                        binder.volumeMenu.setImageDrawable(changeColor(R.drawable.ic_volume_up_white_36dp));
                        AppSettings.getInstance(getContext()).set(Constants.DHIKR_SOUND, true);
                    }

                    mGoogleAnalyticsHelper.sendEvent("Dhikr Sound",
                            String.valueOf(AppSettings.getInstance(getContext()).getBoolean(Constants.DHIKR_SOUND)),
                            _dhikrDetail.dhikrTitle
                    );
                }
                catch (Exception e)
                {
                    // errors are ignored here
                }
                break;

            case GET_DEFAULT_SETTING:
                try
                {
                    if (!AppSettings.getInstance(getContext()).getBoolean(Constants.DHIKR_VIBRATE))
                        binder.vibrateMenu.setImageDrawable(changeColor(R.drawable.vibrate_ico_deactive));

                    if (!AppSettings.getInstance(getContext()).getBoolean(Constants.DHIKR_SOUND))
                        binder.volumeMenu.setImageDrawable(changeColor(R.drawable.ic_volume_off_white_36dp));
                }
                catch (Exception e)
                {
                    // errors are ignored here
                }
                break;
        }
    }

    /**
     * Loads a drawable and tints it black so the menu icons share one colour whatever the source
     * asset is.
     */
    private Drawable changeColor(int drawableID)
    {
        Drawable drawable = getResources().getDrawable(drawableID);
        DrawableCompat.setTint(drawable, getResources().getColor(R.color.black));
        return drawable;
    }

    /**
     * The current count is parsed from the label text instead of a field, so the label is the
     * source of truth for the next increment.
     */
    private void counterClick()
    {
        // A short 30 ms pulse on every tap, only when the vibrate setting is on.
        if (AppSettings.getInstance(getContext()).getBoolean(Constants.DHIKR_VIBRATE))
            _vibrator.vibrate(30L);

        int currentCount = Integer.parseInt(binder.currentCount.getText().toString());
        // Wraps one step before the target: with a target of 33 and the label at 32, this tap
        // shows 0 and adds a set, so the label never shows 33 itself.
        if (currentCount == (_dhikrDetail.dhikrCount - 1))
        {
            updateCurrentCountView(0);
            _setCountTotal++;
            // Both the zeroed count and the new set total are written to the database so a
            // reopened screen resumes from the same state.
            _dataBaseHelper.updateCurrentCount(0, _dhikrDetail.dhikrId);
            _dataBaseHelper.updateSet(_setCountTotal, _dhikrDetail.dhikrId);
            binder.setCount.setText(Utils.convertToArabic(String.valueOf(Utils.customZeroFormat(_setCountTotal))));
            mGoogleAnalyticsHelper.sendEvent("Dhikr Loop", _dhikrDetail.dhikrTitle, String.valueOf(_setCountTotal));
            binder.dhikrCountProgcessBar.setProgressWithAnimation(0f, 0L);
            // The 300 ms pulse marks a completed set; unlike the tap pulse it is not gated by the
            // vibrate setting.
            _vibrator.vibrate(300);
        }
        else
        {
            // Normal tap: e.g. label 5 becomes 6, which is shown, animated on the ring, and
            // stored.
            currentCount++;
            updateCurrentCountView(currentCount);
            _dataBaseHelper.updateCurrentCount(currentCount, _dhikrDetail.dhikrId);
            mGoogleAnalyticsHelper.sendEvent("Make Dhikr", String.valueOf(currentCount), _dhikrDetail.dhikrTitle);

            if (_mediaPlayer != null && AppSettings.getInstance(getContext()).getBoolean(Constants.DHIKR_SOUND))
            {
                // Rewinds a clip that is still playing so rapid taps restart the click sound from
                // the beginning.
                if (_mediaPlayer.isPlaying())
                    _mediaPlayer.seekTo(0);
                _mediaPlayer.start();
            }

            try
            {
                // Refreshes the home-screen widgets on increments only; a failure is printed and
                // does not interrupt counting.
                WidgetHelper.getInstance(getContext()).dhikrListChanged();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks for confirmation first; only the confirm button clears the count, shows the set label
     * as "01", resets the record, and re-reads the set total so _setCountTotal matches what the
     * database now holds.
     */
    private void resetDhikr()
    {
        SweetAlertDialog alertDialog = Utils.showCustomThemeAlert(getActivity())
                .setTitleText(getString(R.string.reset_alert_title))
                .setContentText(getString(R.string.reset_alert_content))
                .setConfirmText(getString(R.string.yes))
                .setConfirmClickListener(sweetAlertDialog ->
                {
                    updateCurrentCountView(0);
                    binder.setCount.setText("01");
                    _dataBaseHelper.resetDhikr(_dhikrDetail.dhikrId);
                    _setCountTotal = _dataBaseHelper.getDetail(getContext(), _dhikrDetail.dhikrId).dhikrSetCount;
                    Utils.messageBox(getContext(), getString(R.string.reset_success_couter), Toast.LENGTH_LONG);
                    sweetAlertDialog.dismissWithAnimation();
                })
                .setCancelText(getString(R.string.no))
                .setCancelClickListener(sweetAlertDialog ->
                {
                    sweetAlertDialog.dismissWithAnimation();
                });
        alertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
        alertDialog.show();
        // This event fires when the dialog opens, whether or not the user confirms.
        mGoogleAnalyticsHelper.sendEvent("Reset Dhikr", "Click", _dhikrDetail.dhikrTitle);
    }

    /**
     * True when the default locale's ISO 639-2 language code is "ara"; this switches the pager
     * between one tab and three.
     */
    private boolean arabicControl()
    {
        String language = Locale.getDefault().getISO3Language();
        if (!language.equals("ara"))
            return false;
        else
            return true;
    }

    /**
     * Handles the bottom-sheet entries: reset, the button-style picker, and the edit screen.
     */
    @Override
    public void onBottomSheetItemClick(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.menu_reset)
        {
            resetDhikr();
        }
        else if (id == R.id.menu_dhikr_button)
        {
            // The picker dialog is shown through MainActivity's fragment manager, so nothing
            // happens while that is null.
            if (MainActivity.mFragmentManager == null)
                return;

            final ModuleSettingsFragment moduleSettingsFragment = new ModuleSettingsFragment();
            // Lays out the style options in a grid three columns wide.
            moduleSettingsFragment.set_spanCount(3);
            // Runs when a style is tapped: picking the current style is ignored, non-premium users
            // get the DHIKR_OFFER paywall without the choice being saved, and premium users get it
            // stored, applied to the button and the option list rebuilt.
            ModuleSettingsFragment.withListener((moduleSettingItem, mAdapter) ->
            {
                if (AppSettings.getInstance(getContext()).getString("SELECTED_DHIKR_BUTTON", "circle_button").equals(moduleSettingItem.getModuleId().toString()))
                    return;

                Log.d(TAG, "InAppPurchase : " + InAppPurchaseHelper.isPremium(getContext()));

                if (!InAppPurchaseHelper.isPremium(getContext()))
                {
                    if (getActivity() != null)
                        PurchaseService.getInstance().withCallback(new PurchaseService.PaywallCloseCallback()
                        {

                            @Override
                            public void onClose()
                            {
                            }

                            @Override
                            public void onSuccess()
                            {
                                // A successful purchase only closes the picker; the tapped style
                                // is not applied, so the user has to pick it again.
                                if (moduleSettingsFragment.getDialog() != null)
                                {
                                    moduleSettingsFragment.getDialog().dismiss();
                                }
                            }

                            @Override
                            public void onError()
                            {

                            }

                            @Override
                            public void event()
                            {

                            }

                            @Override
                            public void restoreSuccess()
                            {

                            }
                        }).showPaywall(PaywallActions.DHIKR_OFFER, getActivity());

                    return;
                }

                AppSettings.getInstance(getContext()).set("SELECTED_DHIKR_BUTTON", moduleSettingItem.getModuleId().toString());
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Dhikr Buttons", moduleSettingItem.getModuleId().toString(), "");
                binder.dhikrButton.setImageDrawable(Utils.getResourceDrawable(getContext(), AppSettings.getInstance(getContext()).getString("SELECTED_DHIKR_BUTTON", "circle_button")));

                // Rebuilds every option from the dhikr_button_id array with an 80×80 image; only
                // the option matching the stored style is marked active with the selected badge,
                // and reaching it closes the dialog.
                TypedArray moduleImages = getResources().obtainTypedArray(R.array.dhikr_button_id);
                ArrayList<ModuleSettings> moduleSettings = new ArrayList<>();
                for (int i = 0; i < moduleImages.length(); i++)
                {
                    ModuleSettings buttonItem = new ModuleSettings();
                    buttonItem.setModuleId(moduleImages.getString(i));
                    buttonItem.setModuleImageDrawable(Utils.getResourceDrawable(getContext(), moduleImages.getString(i)));
                    moduleSettingItem.setModuleId(moduleImages.getString(i));
                    buttonItem.setModuleImageDrawableWidth(80);
                    buttonItem.setModuleImageDrawableHeight(80);
                    buttonItem.setIsActiveView(null);

                    ImageView iconView = new ImageView(getContext());
                    buttonItem.setModuleIsActive(false);

                    //Active icon
                    if (AppSettings.getInstance(getContext()).getString("SELECTED_DHIKR_BUTTON", "circle_button").equals(buttonItem.getModuleId()))
                    {
                        iconView.setImageResource(R.drawable.button_selected);
                        buttonItem.setModuleIsActive(true);
                        if (moduleSettingsFragment.getDialog() != null)
                            moduleSettingsFragment.getDialog().dismiss();
                    }
                    else
                    {
                        if (!InAppPurchaseHelper.isPremium(getContext()))
                        {
                            iconView.setImageResource(R.drawable.dhikr_locked_button);
                            buttonItem.setModuleIsActive(false);
                            if (moduleSettingsFragment.getDialog() != null)
                                moduleSettingsFragment.getDialog().dismiss();
                        }
                    }

                    buttonItem.setIsActiveView(iconView);
                    moduleSettings.add(buttonItem);
                }
                // TypedArray must be recycled once read; the same is done in the created listener
                // below.
                moduleImages.recycle();

                try
                {
                    // Pushes the rebuilt list into the picker's adapter; any exception is ignored
                    // and the old list stays.
                    mAdapter.setNewDataList(moduleSettings);
                    mAdapter.notifyDataSetChanged();
                }
                catch (Exception exception)
                {
                }
            });
            // Fills the picker once it is created: the stored style gets the selected badge, other
            // styles get a lock badge for non-premium users, and for premium users all styles are
            // active with an empty badge view.
            moduleSettingsFragment.setOnCreatedListener(() ->
            {
                ModuleSettings moduleSettingItem;
                moduleSettingsFragment.setTitle(getString(R.string.dhikr_buttons));
                TypedArray moduleImages = getResources().obtainTypedArray(R.array.dhikr_button_id);
                ArrayList<ModuleSettings> moduleSettings = new ArrayList<>();
                for (int i = 0; i < moduleImages.length(); i++)
                {
                    moduleSettingItem = new ModuleSettings();
                    moduleSettingItem.setModuleId(moduleImages.getString(i));
                    moduleSettingItem.setModuleImageDrawable(Utils.getResourceDrawable(getContext(), moduleImages.getString(i)));
                    moduleSettingItem.setModuleId(moduleImages.getString(i));
                    moduleSettingItem.setModuleImageDrawableWidth(80);
                    moduleSettingItem.setModuleImageDrawableHeight(80);

                    ImageView iconView = new ImageView(getContext());

                    //Active icon
                    if (AppSettings.getInstance(getContext()).getString("SELECTED_DHIKR_BUTTON", "circle_button").equals(moduleSettingItem.getModuleId()))
                    {
                        iconView.setImageResource(R.drawable.button_selected);
                        moduleSettingItem.setModuleIsActive(true);
                    }
                    else if (!InAppPurchaseHelper.isPremium(getContext()))
                    {
                        iconView.setImageResource(R.drawable.dhikr_locked_button);
                        moduleSettingItem.setModuleIsActive(false);
                    }
                    else
                        moduleSettingItem.setModuleIsActive(true);

                    moduleSettingItem.setIsActiveView(iconView);
                    moduleSettings.add(moduleSettingItem);
                }
                moduleImages.recycle();
                moduleSettingsFragment.setModuleItemList(moduleSettings);
            });
            // Shown under a fixed tag through the activity-level manager rather than the child
            // manager.
            moduleSettingsFragment.show(MainActivity.mFragmentManager, "DHIKR_BUTTON_SETTINGS");

        }
        else if (id == R.id.menu_edit_dhikr)
        {
            // Opens the edit screen for the id from the arguments, with interstitial ads disabled
            // for the transition.
            MainActivity.addScreen(new DhikrEditFragment(getDhikrID()), null, AdTriggerType.INTERSTITIAL_DISABLED);
        }
    }

    /**
     * Inner class so its pages can read _dhikrDetail; it is only created after init has loaded the
     * record.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter
    {
        public SectionsPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE tells the pager that every page is stale, so a data-set change
            // rebuilds all the pages instead of keeping the old ones.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position)
        {
            // In an Arabic locale only one page exists, and it shows the meaning text.
            if (arabicControl())
            {
                if (position == 0)
                    return DhikrDetailTabsContentFragment.newInstance(_dhikrDetail.dhikrMeaning);
            }
            else
            {
                if (position == 0)
                    return DhikrDetailTabsContentFragment.newInstance(_dhikrDetail.dhikrRead);
                if (position == 1)
                    return DhikrDetailTabsContentFragment.newInstance(_dhikrDetail.dhikrMeaning);
                if (position == 2)
                    return DhikrDetailTabsContentFragment.newInstance(_dhikrDetail.dhikrArabic);
            }
            // Returned for positions outside the page count, which the pager does not request when
            // getCount is consistent.
            return null;
        }

        @Override
        public int getCount()
        {
            // Must agree with getItem and getPageTitle: 1 page in an Arabic locale, otherwise 3.
            if (arabicControl())
                return 1;
            else
                return 3;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // Gives the tab labels in the same order as the pages from getItem; positions outside
            // the page count get null.
            if (arabicControl())
            {
                if (position == 0)
                    return getString(R.string.dhikr_read);
            }
            else
            {
                if (position == 0)
                    return getString(R.string.dhikr_read);
                if (position == 1)
                    return getString(R.string.dhikr_meaning);
                if (position == 2)
                    return getString(R.string.dhikr_arabic);
            }
            return null;
        }
    }
}
