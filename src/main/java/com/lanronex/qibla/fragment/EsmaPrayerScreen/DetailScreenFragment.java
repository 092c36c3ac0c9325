/*
 * Shows one dua's title, Arabic text and body, read from RemoteDataHelper's dua detail arrays at
 * the index passed to newInstance. The index travels in the fragment arguments. onActivityCreated
 * first restores any saved index, then init reads the index from the arguments, looks up the three
 * texts and fills the views. setToolBar then puts the title in the action bar. init must run
 * before setToolBar and the page-view event, since both read _mPrayTitle. The share button is
 * wired in init and reports the same title to analytics.
 */
package com.lanronex.qibla.fragment.EsmaPrayerScreen;

import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanronex.qibla.R;
import com.lanronex.qibla.databinding.FragmentDetailPrayerScreenBinding;
import com.lanronex.qibla.fragment.BaseFragment;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.RemoteDataHelper;
import com.lanronex.qibla.utils.Utils;

public class DetailScreenFragment extends BaseFragment implements View.OnClickListener {
    Toolbar toolbar;
    FragmentDetailPrayerScreenBinding unbinder;
    private GoogleAnalyticsHelper _mGoogleAnalyticsHelper;
    private int _detailID;
    /** FOR Text OPTIONS*/
    private String _mPrayTitle;
    private String _prayArabic;
    private String _prayContent;

    /**
     * Stores the array index under DETAIL_ID so getID can read it back when the view is built.
     */
    public static DetailScreenFragment newInstance(int detail_id) {
        DetailScreenFragment fragment = new DetailScreenFragment();
        Bundle args = new Bundle();
        args.putInt(DetailConstants.DETAIL_ID, detail_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wrapping the activity in the DhikrDetail theme styles only the views inflated here,
        // without touching the activity's own theme.
        LayoutInflater themedInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.DhikrDetail));
        unbinder = FragmentDetailPrayerScreenBinding.inflate(themedInflater, container, false);
        setHasOptionsMenu(true);
        return unbinder.getRoot();
    }

    /**
     * Google Analytics
     */
    @Override
    public void onStart() {
        super.onStart();
        /* Send Hit to Google Analytics */
        GoogleAnalyticsHelper.getInstance(getActivity()).sendScreenEvent("DuaDetailScreen", "DuaDetailScreen");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        onRestoreInstanceState(savedInstanceState);
        super.onActivityCreated(savedInstanceState);
        init();
        setToolBar();

        _mGoogleAnalyticsHelper = new GoogleAnalyticsHelper(getContext());
        _mGoogleAnalyticsHelper.sendPageViewEvent(getActivity(), _mPrayTitle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mView = null;
    }

    @Override
    public void onClick(View view) {
        // Only the share button is handled: it shares the content view through Utils.shareView and
        // logs the title as the event label.
        if (view.getId() == R.id.share) {
            Log.d("AndroidShare", "Android share is working");
            Utils.shareView(getActivity(), unbinder.content);
            _mGoogleAnalyticsHelper.sendEvent("Duas", "Share", _mPrayTitle);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt(DetailConstants.DETAIL_ID, _detailID);
        super.onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        // The bundle is null on first creation, so the index keeps its current value.
        if (savedInstanceState == null) {
            return;
        }

        _detailID = savedInstanceState.getInt(DetailConstants.DETAIL_ID);
    }

    private void setToolBar() {
        toolbar = (Toolbar) unbinder.getRoot().findViewById(R.id.toolbar);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar((Toolbar) unbinder.getRoot().findViewById(R.id.toolbar));

        if (activity.getSupportActionBar() != null) {
            // String.valueOf turns a null title into the text "null" rather than failing.
            activity.getSupportActionBar().setTitle(String.valueOf(_mPrayTitle));
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
    }

    private void init() {
        _detailID = getID();
        // The title and content lookups sit outside the try, so an index past either array throws
        // out of init. Only the Arabic lookup has a fallback.
        _mPrayTitle = RemoteDataHelper.getInstance(getContext()).getDuaDetail().getTitle()[_detailID];
        _prayContent = RemoteDataHelper.getInstance(getContext()).getDuaDetail().getContent()[_detailID];
        // If the Arabic array is missing or too short, the exception hides the Arabic view instead
        // of showing empty text.
        try {
            _prayArabic = RemoteDataHelper.getInstance(getContext()).getDuaDetail().getArabic()[_detailID];
            unbinder.detailArabic.setText(_prayArabic);
        } catch (Exception ignored) {
            unbinder.detailArabic.setVisibility(View.GONE);
        }

        unbinder.detailDescription.setText(_prayContent);
        unbinder.share.setOnClickListener(this);
    }

    private int getID() {
        // Falls back to index 1 when there are no arguments or the key is absent.
        return getArguments() != null ? getArguments().getInt(DetailConstants.DETAIL_ID, 1) : 1;
    }

    public static class DetailConstants {
        public static final String DETAIL_ID = "DETAIL_ID";
    }
}
