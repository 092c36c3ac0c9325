/*
 * Lists Friday messages fetched from RemoteDataHelper and lets the user share one as plain text
 * with the app name and a link appended. On activity creation it sets up the toolbar, wraps each
 * content string in a FridayMessage for a FridayMessageAdapter, and registers itself in the static
 * mFridayMessageListener. Code that holds that field can report a tapped index through
 * OnClickFridayMessage(int). _messageList and the adapter's list keep the same order, so an index
 * maps straight back to the raw string. onDestroyView clears the static listener only if it still
 * points here, and resets the lists.
 */
package com.lanronex.qibla.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.adapter.FridayMessageAdapter;
import com.lanronex.qibla.data.model.FridayMessage;
import com.lanronex.qibla.databinding.FragmentFridayMessageScreenBinding;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.LanguageHelper;
import com.lanronex.qibla.helper.RemoteDataHelper;
import com.lanronex.qibla.listeners.FridayMessageListener;
import com.lanronex.qibla.utils.Utils;
import com.lanronex.qibla.view.BottomView;

import java.util.ArrayList;
import java.util.Arrays;

public class FridayMessageFragment extends BaseFragment implements View.OnClickListener, FridayMessageListener {

    FragmentFridayMessageScreenBinding unbinder;
    /**
     * Raw message strings from the remote detail; share lookups index into this array, so its
     * order must match _fridayMessageList.
     */
    private String[] _messageList = null;
    private FridayMessageAdapter _adapterItems;
    /**
     * Static, so it outlives any one fragment instance; the most recent
     * OnClickFridayMessage(listener) call wins.
     */
    public static FridayMessageListener mFridayMessageListener;
    /**
     * getAllFridayMessage only appends to this list, and it is reset only in onDestroyView, so
     * each view lifetime starts with an empty list.
     */
    private ArrayList<FridayMessage> _fridayMessageList = new ArrayList<>();
    Toolbar toolbar;
    private GoogleAnalyticsHelper mGoogleAnalyticsHelper;
    private String TAG = "Friday Message Activity";

    /**
     * Tests whether the current language code occurs in the text form "[tr, en, fr, es, ar, ms,
     * ru, in, de]"; for "de" that is true, for "it" false.
     */
    public static boolean isSupportLangauge(Context context) {
        String[] arr = {"tr", "en", "fr", "es", "ar", "ms", "ru", "in", "de"};
        return Arrays.toString(arr).toLowerCase().contains(LanguageHelper.getInstance(context).getCurrentLanguage()) ? true : false;
    }

    public static void OnClickFridayMessage(FridayMessageListener listener) {
        mFridayMessageListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        unbinder = FragmentFridayMessageScreenBinding.inflate(inflater, container, false);
        mView = unbinder.getRoot();
        toolbar = unbinder.getRoot().findViewById(R.id.toolbar);
        return unbinder.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the bottom bar to AUTO as soon as the fragment is created, before any view exists.
        BottomView.changeView(BottomView.BottomStatus.AUTO);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolBar();
        setRecyclerView();
        initListener();
        mGoogleAnalyticsHelper = GoogleAnalyticsHelper.getInstance(getContext());
        // The page view is sent once per activity creation, while the screen event in onStart is
        // sent on every start.
        mGoogleAnalyticsHelper.sendPageViewEvent(getActivity(), "Cuma Mesajı");
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        unbinder.recyclerViewFridayMessage.setLayoutManager(mLinearLayoutManager);
        OnClickFridayMessage(this);
    }

    private void setToolBar() {
        toolbar = unbinder.getRoot().findViewById(R.id.toolbar);
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        appCompatActivity.setSupportActionBar(toolbar);
        if (appCompatActivity.getSupportActionBar() != null) {
            appCompatActivity.setTitle(getString(R.string.friday_message));
            appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            appCompatActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        toolbar.setNavigationOnClickListener(l -> MainActivity.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    private void setRecyclerView() {
        // When an adapter from an earlier call exists, the RecyclerView is detached from it before
        // the new one is set.
        if (_adapterItems != null) {
            unbinder.recyclerViewFridayMessage.setAdapter(null);
        }
        _adapterItems = new FridayMessageAdapter(getAllFridayMessage());
        _adapterItems.withActivity(getActivity());
        unbinder.recyclerViewFridayMessage.setAdapter(_adapterItems);
    }

    private void initListener() {
        OnClickFridayMessage(this);
    }

    private ArrayList<FridayMessage> getAllFridayMessage() {
        // getContent supplies the array; keeping it in _messageList lets a tapped position be
        // turned back into the original text.
        _messageList = RemoteDataHelper.getInstance(getContext()).getFridayMessageDetail().getContent();
        // Order is preserved: content ["a", "b"] becomes messages at positions 0 and 1, matching
        // _messageList[0] and _messageList[1].
        for (String label : _messageList) {
            FridayMessage message = new FridayMessage();
            message.setMessage(label);
            _fridayMessageList.add(message);
        }
        return _fridayMessageList;
    }

    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalyticsHelper.getInstance(getActivity()).sendScreenEvent("JummahScreen", "JummahScreen");
    }


    @Override
    public void onClick(View v) {
        // The clicked view's id is used as the index into _messageList, so this path only fits
        // views whose ids equal message positions.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // Shared text is the message, a space, the app name, then " App - " and the link.
        intent.putExtra(Intent.EXTRA_TEXT, _messageList[v.getId()] + " " + getString(R.string.app_name) + " App - https://share.example/app");
        intent.setType("text/plain");
        Utils.shareGlobal(getContext(), intent);
        mGoogleAnalyticsHelper.sendEvent("Friday Message", String.valueOf(_messageList[v.getId()]), "Share");
    }

    @Override
    public void OnClickFridayMessage(int indexOfMessage) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // indexOfMessage must be a position in _messageList. A value outside 0..length-1 throws
        // ArrayIndexOutOfBoundsException.
        intent.putExtra(Intent.EXTRA_TEXT, _messageList[indexOfMessage] + " " + getString(R.string.app_name) + " App - https://share.example/app");
        intent.setType("text/plain");
        Utils.shareGlobal(getContext(), intent);
        // The analytics label is the message text itself, with "Share" as the action.
        mGoogleAnalyticsHelper.sendEvent("Friday Message", String.valueOf(_messageList[indexOfMessage]), "Share");
    }

    @Override
    public void onDestroyView() {
        // The static listener is cleared only if it still points at this fragment, so a newer
        // instance that has since registered keeps its registration.
        if (mFridayMessageListener == this) {
            mFridayMessageListener = null;
        }
        _messageList = null;
        // A fresh empty list keeps the next view from showing every message twice when
        // getAllFridayMessage appends again.
        _fridayMessageList = new ArrayList<>();
        _adapterItems = null;
        super.onDestroyView();
    }
}
