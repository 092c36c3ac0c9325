/*
 * Hosts two tabs, the map page (QiblaOnLocationFragment) and the compass page (CompassFragment),
 * in a ViewPager. The tab order depends on connectivity and, from Android M on, the location
 * permission. Selecting the compass page shows the edit-dial button and the spotlight tutorial,
 * and the first time per fragment instance also shows a Google Play services alert; the map page
 * hides the button. The edit button opens a ModuleSettingsFragment listing the dial styles from
 * the same resource arrays CompassFragment reads. It marks the saved style and locks the others
 * for non-premium users, while CompassFragment handles choices through
 * ModuleSettingsFragment.withListener.
 */
package com.lanronex.qibla.fragment.QiblaScreen;

import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.data.model.ModuleSettings;
import com.lanronex.qibla.databinding.FragmentQiblaScreenBinding;
import com.lanronex.qibla.fragment.BaseFragment;
import com.lanronex.qibla.fragment.ModuleSettingsFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.InAppPurchaseHelper;
import com.lanronex.qibla.helper.PermissionHelper;
import com.lanronex.qibla.utils.Utils;
import com.lanronex.qibla.view.BottomView;
import com.takusemba.spotlight.OnTargetStateChangedListener;
import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.target.CustomTarget;

import java.util.ArrayList;

public class QiblaScreenFragment extends BaseFragment {

    /**
     * Set once the Google Play services alert has been shown, so it appears at most once per
     * fragment instance.
     */
    private boolean _isGooglePlayAlert = false;
    private GoogleAnalyticsHelper mGoogleAnalyticsHelper;
    FragmentQiblaScreenBinding binder;
    /**
     * Settings key for the tutorial; the value 1 means it is finished, and anything else,
     * including unset (read as 0), means it is shown again.
     */
    private static final String QIBLA_SUBS_TUTORIAL = "qibla_subs_tutorial";
    private String TAG = "QiblaScreen";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through a clone of the inflater wrapped in the DhikrDetail theme, so the layout
        // picks up that theme. The result is stored in mView.
        LayoutInflater inf = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.DhikrDetail));
        mView = inf.inflate(R.layout.fragment_qibla_screen, container, false);
        // bind is used instead of inflate because the view already came from the themed inflater.
        binder = FragmentQiblaScreenBinding.bind(mView);
        return initView(mView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mGoogleAnalyticsHelper = GoogleAnalyticsHelper.getInstance(getContext());
        mGoogleAnalyticsHelper.sendPageViewEvent(getActivity(), "Qibla Screen");

        if (this.getContext() != null) {
            FirebaseAnalytics.getInstance(this.getContext());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomView.forceHide(false);
        BottomView.changeView(BottomView.BottomStatus.AUTO);
        GoogleAnalyticsHelper.getInstance(getActivity()).sendScreenEvent("QiblaMapScreen", "QiblaMapScreen");
    }

    protected View initView(View view) {
        if (binder.toolbar.getNavigationIcon() != null) {
            // Auto-mirroring flips the navigation icon in right-to-left layouts.
            binder.toolbar.getNavigationIcon().setAutoMirrored(true);
        }
        binder.toolbar.setNavigationOnClickListener(v -> {
            // Sends only a BACK key-down event through MainActivity, so the toolbar arrow goes
            // through the same handling as the back key.
            MainActivity.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        });

        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        binder.container.setAdapter(mSectionsPagerAdapter);
        binder.container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The compass page is at index 1 when the map comes first, otherwise at index 0.
                // isMapTabFirst is evaluated again at selection time. For example, online and with
                // permission, the map is 0 and the compass is 1, so selecting 1 shows the edit
                // button.
                if (position == (mSectionsPagerAdapter.isMapTabFirst() ? 1 : 0)) {
                    mGoogleAnalyticsHelper.sendPageViewEvent(getActivity(), "Compass Screen");
                    showTutorial();
                    binder.editDial.setVisibility(View.VISIBLE);
                    if (!_isGooglePlayAlert) {
                        Utils.googlePlayServicesAlert(getActivity(), getContext());
                        _isGooglePlayAlert = true;
                    }
                } else {
                    mGoogleAnalyticsHelper.sendPageViewEvent(getActivity(), "Map Screen");
                    binder.editDial.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tab labels come from SectionsPagerAdapter.getPageTitle.
        binder.tabs.setupWithViewPager(binder.container);
        binder.editDial.setOnClickListener(this::onViewClicked);
        return view;
    }


    private void showTutorial() {
        // The tutorial repeats on each visit to the compass page until QIBLA_SUBS_TUTORIAL is saved as 1,
        // either by the close button or by the target ending.
        if (AppSettings.getInstance(getContext()).getInt(QIBLA_SUBS_TUTORIAL, 0) != 1) {
            // Waits for a layout pass so editDial has a position and size to place the spotlight
            // on. Each call made before the key is saved adds another listener.
            ViewTreeObserver observer = binder.editDial.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The fragment may be detached by the time layout happens. With no context
                    // there is nothing to show.
                    if (getContext() == null) {
                        return;
                    }
                    // Removed first, from the observer it was added to (a detached view hands out
                    // another), so each registration shows the spotlight once.
                    observer.removeOnGlobalLayoutListener(this);
                    // Skips the spotlight if the button is no longer in a window, for example
                    // after the page was torn down.
                    if (!binder.editDial.isAttachedToWindow()) {
                        return;
                    }
                    // The overlay is inflated without a parent and carries the tutorial text and
                    // the close button.
                    View view = View.inflate(getContext(), R.layout.layout_standart_target, null);
                    ((TextView) view.findViewById(R.id.tutorialContent)).setText(R.string.edit_compass_temp_tutorial);
                    CustomTarget compassTarget = new CustomTarget.Builder(getActivity())
                            .setPoint(binder.editDial)
                            .setOverlay(view)
                            .setOnSpotlightStartedListener(new OnTargetStateChangedListener<CustomTarget>() {
                                @Override
                                public void onStarted(CustomTarget target) {
                                }

                                @Override
                                public void onEnded(CustomTarget target) {
                                    // The target ending also marks the tutorial as done, covering
                                    // a close by touch outside.
                                    AppSettings.getInstance(getContext()).set(QIBLA_SUBS_TUTORIAL, 1);
                                }
                            })
                            .build();

                    // Runs a 1000 ms decelerating animation on the one target, and can be
                    // dismissed by touching outside.
                    Spotlight spotlight = Spotlight.with(getActivity())
                            .setDuration(1000L)
                            .setAnimation(new DecelerateInterpolator(2f))
                            .setTargets(compassTarget)
                            .setClosedOnTouchedOutside(true);
                    spotlight.start();
                    // The close button sits inside the overlay. It closes the spotlight, saves the
                    // done flag and logs a tutorial event.
                    Button closeButton = view.findViewById(R.id.closeTarget);
                    closeButton.setOnClickListener(v -> {
                        if (spotlight != null) {
                            spotlight.closeSpotlight();
                        }
                        AppSettings.getInstance(getContext()).set(QIBLA_SUBS_TUTORIAL, 1);
                        GoogleAnalyticsHelper.getInstance(getActivity()).sendEvent("Tutorial", "Compass", "");
                    });
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Strips ".png", ".xml" and "res/drawable" from a path. For example,
     * "res/drawable/compass1_bg.png" becomes "/compass1_bg".
     */
    private String removeIgnores(String s) {
        return s.replace(".png", "").replace(".xml", "").replace("res/drawable", "");
    }

    /**
     * State pager with exactly two pages, whose order and titles both come from isMapTabFirst.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Map tab comes first only when online (and, on M+, with location permission)
        private boolean isMapTabFirst() {
            boolean isOnline = Utils.isNetworkConnected(getContext());
            // Below M there are no runtime permissions, so connectivity alone decides.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionHelper.getInstance(getActivity()).permissionCheck(Constants.LOCATION_PERMISSIONS) && isOnline) {
                    return true;
                } else {
                    return false;
                }

            } else {
                return isOnline;
            }
        }

        @Override
        public Fragment getItem(int position) {
            // The page order must match getPageTitle, which repeats the same isMapTabFirst test on
            // its own call.
            if (isMapTabFirst()) {
                if (position == 0) {
                    return new QiblaOnLocationFragment();
                } else if (position == 1) {
                    return new CompassFragment();
                }
            } else {
                if (position == 0) {
                    return new CompassFragment();
                } else if (position == 1) {
                    return new QiblaOnLocationFragment();
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            // Always two pages, so positions 0 and 1 are the only ones requested and the null
            // returns are not reached through getCount.
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on a data change, so a new
            // isMapTabFirst order takes effect.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (isMapTabFirst()) {
                if (position == 0) {
                    return getString(R.string.google_maps).toUpperCase();
                } else if (position == 1) {
                    return getString(R.string.compass).toUpperCase();
                }
            } else {
                if (position == 0) {
                    return getString(R.string.compass).toUpperCase();
                } else if (position == 1) {
                    return getString(R.string.google_maps).toUpperCase();
                }
            }
            return null;
        }

    }

    /**
     * Only the edit_dial id is handled; any other view id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_dial:
                ModuleSettingsFragment mst = new ModuleSettingsFragment();
                // Sets a span count of 2 for the picker's item list.
                mst.set_spanCount(2);
                // The list is filled once the picker reports that it has been created, then handed
                // over with setModuleItemList.
                mst.setOnCreatedListener(() -> {

                    mst.setTitle(getString(R.string.dial_edit));
                    ArrayList<ModuleSettings> moduleItems = new ArrayList<>();
                    TypedArray previewArray = getResources().obtainTypedArray(R.array.dial_preview);
                    TypedArray moduleImages = getResources().obtainTypedArray(R.array.dial_id);

                    for (int i = 0; i < moduleImages.length(); i++) {
                        ModuleSettings moduleItem = new ModuleSettings();
                        moduleItem.setModuleImageDrawable(previewArray.getDrawable(i));
                        moduleItem.setModuleId(moduleImages.getString(i));
                        moduleItem.setModuleImageDrawableWidth(160);
                        moduleItem.setModuleImageDrawableHeight(160);
                        moduleItem.setIsActiveView(null);

                        ImageView viewChoice = new ImageView(getContext());
                        String defaultTheme = "compass4_shortcut";
                        // Compares the saved style, defaulting to "compass4_shortcut" when unset,
                        // with each item's id. The match gets button_selected. Other items get
                        // dhikr_locked_button only for non-premium users; premium users see an
                        // empty ImageView.
                        if (AppSettings.getInstance(getContext()).getString("SAVED_DIAL_EDIT_STYLE", defaultTheme).equals(moduleItem.getModuleId())) {
                            viewChoice.setImageResource(R.drawable.button_selected);
                            moduleItem.setModuleIsActive(true);
                        } else {
                            if (!InAppPurchaseHelper.isPremium(getContext())) {
                                viewChoice.setImageResource(R.drawable.dhikr_locked_button);
                                moduleItem.setModuleIsActive(false);
                            }
                        }
                        // Every item gets an indicator view here, including a blank one for
                        // unselected items of premium users.
                        moduleItem.setIsActiveView(viewChoice);
                        moduleItems.add(moduleItem);
                    }

                    // Both typed arrays are recycled after the loop, once their strings and
                    // drawables have been read.
                    previewArray.recycle();
                    moduleImages.recycle();
                    mst.setModuleItemList(moduleItems);

                });

                // Shown through MainActivity's fragment manager under the tag "DIAL_STYLE_SCREEN".
                mst.show(MainActivity.mFragmentManager, "DIAL_STYLE_SCREEN");
                break;

        }
    }
}
