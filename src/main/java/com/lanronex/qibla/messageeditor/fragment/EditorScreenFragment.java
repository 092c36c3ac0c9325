/*
 * Builds the message editor screen: an image container with message text over a wallpaper, a
 * two-tab ViewPager of message and wallpaper lists, and a toolbar with back and share actions.
 * While its view exists, the fragment is MessageEditor's static EditorClickListener, so selections
 * made in the child lists arrive in changeMessage and changeWallpaper; onDestroyView clears that
 * registration. Premium wallpapers are gated by the IS_PREMIUM flag in AppSettings, and sharing
 * hands the image container to MessageEditor.shareImageListener. Analytics events go out with most
 * actions, and their failures are swallowed.
 */
package com.lanronex.qibla.messageeditor.fragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanronex.qibla.messageeditor.MessageEditor;
import com.lanronex.qibla.messageeditor.R;
import com.lanronex.qibla.messageeditor.data.Constants;
import com.lanronex.qibla.messageeditor.data.adapter.ViewPagerAdapter;
import com.lanronex.qibla.messageeditor.data.model.Message;
import com.lanronex.qibla.messageeditor.data.model.Wallpaper;
import com.lanronex.qibla.messageeditor.helper.AppSettings;
import com.lanronex.qibla.messageeditor.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.messageeditor.interfaces.EditorClickListener;
import com.lanronex.qibla.messageeditor.utils.RoundedRectangle;
import com.lanronex.qibla.messageeditor.utils.Utils;
import com.squareup.picasso.Picasso;
import com.takusemba.spotlight.OnTargetStateChangedListener;
import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.target.CustomTarget;

import java.util.Objects;

public class EditorScreenFragment extends BaseFragment implements TabLayout.BaseOnTabSelectedListener, EditorClickListener, View.OnClickListener {

    ViewPager viewPager;

    TabLayout tabs;

    Toolbar toolbar;

    TextView toolbarTitle;

    ImageView share;

    ImageView messageImage;

    TextView message;

    RelativeLayout imageContainer;


    LinearLayout bottomBar;

    LinearLayout topContainer;

    private ViewPagerAdapter adapter;
    private Spotlight spotlight;

    /**
     * Icons by tab position: index 0 goes to the messages tab and 1 to the wallpaper tab, matching
     * the order in which init adds the fragments.
     */
    private int[] tabIcons = {
            R.drawable.ic_format_align_left_black_24dp,
            R.drawable.ic_image_black_24dp
    };

    /**
     * In-memory guard so textMessageTutorial builds the spotlight at most once per fragment
     * instance, alongside the persisted TUTORIAL_IS_SHOW flag.
     */
    private boolean textTutorial = false;

    private String TAG = "EditorScreenFragment";
    /**
     * Reads the flag that MessageEditor.isPremiumStatus stores, treating a missing entry as not
     * premium.
     */
    private boolean getPremiumStatus(){
    return AppSettings.getInstance(getContext()).getBoolean(Constants.IS_PREMIUM, false);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is assigned before init runs because initTabIcon returns early when it is null.
        mView = inflater.inflate(R.layout.fragment_editor_screen, container, false);
        return init(mView);
    }

    private View init(View view) {

        if (getActivity() != null) {
            // Keeps the keyboard hidden when the window gets input focus.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        messageImage = view.findViewById(R.id.messageImage);
        imageContainer = view.findViewById(R.id.imageContainer);
        message = view.findViewById(R.id.message);
        viewPager = view.findViewById(R.id.viewpager);
        tabs = view.findViewById(R.id.tabs);
        toolbar = view.findViewById(R.id.toolbar);
        toolbarTitle = view.findViewById(R.id.toolbarTitle);
        share = view.findViewById(R.id.share);
        bottomBar = view.findViewById(R.id.bottomBar);
        topContainer = view.findViewById(R.id.topContainer);
        topContainer.setOnClickListener(v -> System.out.println("messge editor container click"));

        toolbarTitle.setText(R.string.message_editor);

        EditText innerEditTextView = view.findViewById(R.id.messageText);

        // The show request is best effort: any exception is printed and view setup continues.
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(innerEditTextView, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            System.out.println("Message Editor Error: " + e.toString());
        }


        // Insertion order fixes tab positions: MessagesFragment is tab 0 and WallpaperFragment is
        // tab 1.
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new MessagesFragment());
        adapter.addFragment(new WallpaperFragment());

        viewPager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter, so it has to run before
        // initTabIcon looks them up by index.
        tabs.setupWithViewPager(viewPager);

        initTabIcon();

        // The static field is cleared again in onDestroyView; changeWallpaper still guards on mView.
        MessageEditor.setEditorClickListener(this);
        // Lets the navigation icon mirror itself in right-to-left layouts.
        toolbar.getNavigationIcon().setAutoMirrored(true);

        share.setOnClickListener(this);

        // Back navigation logs the click and hides the keyboard. It then sends a back key-down
        // event to the activity so the activity's own back handling runs; only ACTION_DOWN is
        // dispatched.
        toolbar.setNavigationOnClickListener(v -> {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("back_button", "click");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("message_editor", bundle);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            hideKeyboard();
            getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        });


        // Reapplies fixed padding of 2, 10, 10 and 86 dp (left, top, right, bottom) on every
        // layout pass of the tree, since the listener is never removed.
        message.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            message.setPadding(
                    Utils.dp(getContext(), 2),
                    Utils.dp(getContext(), 10),
                    Utils.dp(getContext(), 10),
                    Utils.dp(getContext(), 86));
        });

        return view;
    }

    /**
     * Shows a two-step spotlight tour, first over the tabs and then over the share button. It runs
     * only if it has not run in this instance, has not been recorded as shown, and an activity is
     * attached.
     */
    private void textMessageTutorial() {


        if (!textTutorial && !AppSettings.getInstance(getContext()).getBoolean(Constants.TUTORIAL_IS_SHOW, false) && getActivity() != null) {

            textTutorial = true;

            View first = View.inflate(getContext(), R.layout.tutorial_messages_tab, null);
            Button firstClose = first.findViewById(R.id.closeTarget);
            TextView fTutorialText = first.findViewById(R.id.tutorialContent);
            fTutorialText.setText(R.string.tutorial_message);


            // The tabs highlight is sized from bottomBar's measured height and width, so it has
            // zero size if bottomBar has not been measured yet.
            CustomTarget firstTarget = new CustomTarget.Builder(getActivity())
                    .setPoint(tabs)
                    .setShape(new RoundedRectangle(
                            bottomBar.getMeasuredHeight(),
                            bottomBar.getMeasuredWidth(),
                            10f)
                    )
                    .setOverlay(first)
                    .setOnSpotlightStartedListener(new OnTargetStateChangedListener<CustomTarget>() {
                        @Override
                        public void onStarted(CustomTarget target) {

                        }

                        @Override
                        public void onEnded(CustomTarget target) {

                        }
                    })
                    .build();

            View last = View.inflate(getContext(), R.layout.tutorial_messages_tab, null);
            Button lastClose = last.findViewById(R.id.closeTarget);
            TextView lTutorialText = last.findViewById(R.id.tutorialContent);
            lTutorialText.setText(R.string.share_from_here);


            // The share highlight is three times the button's measured size; for example, a 48 by
            // 48 pixel button yields a 144 by 144 rectangle.
            CustomTarget secondTarget = new CustomTarget.Builder(getActivity())
                    .setPoint(share)
                    .setShape(new RoundedRectangle(
                            share.getMeasuredHeight() * 3f,
                            share.getMeasuredWidth() * 3f,
                            10f)
                    )
                    .setOverlay(last)
                    .setOnSpotlightStartedListener(new OnTargetStateChangedListener<CustomTarget>() {
                        @Override
                        public void onStarted(CustomTarget target) {

                        }

                        @Override
                        public void onEnded(CustomTarget target) {

                        }
                    })
                    .build();

            // Targets play in the order given, with a 1000 ms decelerating animation, and
            // setClosedOnTouchedOutside lets a touch outside close them.
            spotlight = Spotlight.with(getActivity())
                    .setDuration(1000L)
                    .setTargets(firstTarget, secondTarget)
                    .setAnimation(new DecelerateInterpolator(2f))
                    .setClosedOnTouchedOutside(true);


            spotlight.start();

            // The first overlay's button moves on to the next target, while the last overlay's
            // button ends the whole tour.
            firstClose.setOnClickListener(v -> spotlight.closeCurrentTarget());

            lastClose.setOnClickListener(v -> spotlight.closeSpotlight());


            // The flag is saved as soon as the tour starts, so closing it early still counts as
            // shown.
            AppSettings.getInstance(getContext()).set(Constants.TUTORIAL_IS_SHOW, true);
        }
    }

    /**
     * Tab 0 is tinted as selected up front because the selection listener is added afterward and
     * gets no event for the tab already selected. Each tab has its own try block, so a failure on
     * one does not skip the other.
     */
    private void initTabIcon() {

        if (mView == null) return;

        try {
            tabs.getTabAt(0).setIcon(tabIcons[0]).getIcon().setColorFilter(ContextCompat.getColor(mView.getContext(), R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tabs.getTabAt(1).setIcon(tabIcons[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tabs.addOnTabSelectedListener(this);
    }


    /**
     * Closes any open tour and hides the keyboard, then clears the static click listener before
     * calling super, so list clicks stop reaching this fragment once its view is gone.
     */
    @Override
    public void onDestroyView() {

        if (spotlight != null) {
            spotlight.closeSpotlight();
        }

        hideKeyboard();

        MessageEditor.setEditorClickListener(null);

        super.onDestroyView();
    }

    /**
     * Selected tabs are tinted colorPrimaryDark and unselected ones install_screen_text_color.
     * Both handlers skip the tint when the tab has no icon or the fragment is detached.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        if (tab.getIcon() != null && getContext() != null) {
            tab.getIcon().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

        if (tab.getIcon() != null && getContext() != null) {
            tab.getIcon().setColorFilter(ContextCompat.getColor(getContext(), R.color.install_screen_text_color), PorterDuff.Mode.SRC_IN);
        }

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Shows the chosen message's text, then logs an event whose bundle key is the message key;
     * analytics errors are ignored.
     */
    @Override
    public void changeMessage(Message item) {
        if (message != null) {
            message.setText(item.getMessageValue());
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString(item.getMessageKey(), "click");
            GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("message_editor_texts", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Logs the selection, then applies it according to premium status. A null mView means the view
     * is gone, and then nothing happens.
     */
    @Override
    public void changeWallpaper(Wallpaper wallpaper) {


        if (mView == null) return;

        try {
            Bundle bundle = new Bundle();
            // Analytics gets only the last path segment, so img/bg3.jpg gives bg3.jpg. split drops
            // trailing empty strings, so img/bg/ gives bg.
            String[] urlParts = wallpaper.getUrl().split("/");
            bundle.putString("background", urlParts[urlParts.length - 1]);
            GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("message_editor_background", bundle);
        } catch (Exception e) {
        }

        // There are three cases. A free wallpaper clears the filter and loads. A premium one
        // without premium status calls premiumCallback and returns without loading. A premium one
        // with premium status loads but keeps whatever filter the image already had.
        if (!wallpaper.isPremium()) {
            messageImage.setColorFilter(ContextCompat.getColor(mView.getContext(), R.color.transparent));
        } else if (wallpaper.isPremium() && !getPremiumStatus()) {
            if (MessageEditor.premiumCallback != null) {
                MessageEditor.premiumCallback.callback();
            }
            return;
        }

        Picasso.get()
                .load(wallpaper.getUrl())
                .placeholder(R.drawable.placeholder_image)
                .fit()
                .centerInside()
                .into(messageImage);

        // The overlay tint is set on the ImageView itself, so it also applies to the image once
        // Picasso delivers it.
        if (wallpaper.isOverlay()) {
            messageImage.setColorFilter(ContextCompat.getColor(mView.getContext(), R.color.imageColorFilter));
        }

    }

    EditorScreenFragment withCallBack() {

        return this;

    }


    /**
     * Only the share button is handled. The container's drawing cache is disabled and built
     * without high quality, then the container goes to shareImageListener if one is set, and a
     * share event is logged.
     */
    @Override
    public void onClick(View v) {


        if (v.getId() == R.id.share) {
            imageContainer.setDrawingCacheEnabled(false);
            imageContainer.buildDrawingCache(false);
            if (MessageEditor.shareImageListener != null) {
                MessageEditor.shareImageListener.share(imageContainer);
            }
            try {
                Bundle bundle = new Bundle();
                bundle.putString("share", "click");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("message_editor", bundle);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Hides the keyboard only when some view in the activity has focus; requireNonNull throws if
     * the fragment has no activity.
     */
    void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        if ( view != null ) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
