/*
 * Shows a vertical list of card display settings under a toolbar whose navigation button acts as a
 * back press. Once the activity is created, init installs the toolbar and builds one CardSettings
 * per key in CardsFragment.keys.ALL_CARD. Each entry carries the int stored in AppSettings under
 * that key, or 1 when unset, and the list goes to a CardSettingsAdapter on the RecyclerView. The
 * view binding is created in onCreateView and must exist before init runs, because every step
 * reads views from it.
 */
package com.lanronex.qibla.fragment;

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
import com.lanronex.qibla.data.adapter.CardSettingsAdapter;
import com.lanronex.qibla.data.model.CardSettings;
import com.lanronex.qibla.databinding.FragmentHiddenCardManagerBinding;
import com.lanronex.qibla.helper.AppSettings;

import java.util.ArrayList;

public class CardSettingsFragment extends BaseFragment {

    private static final String HIDDEN_CARDS = "HIDDEN_CARDS";
    FragmentHiddenCardManagerBinding unbinder;
    private ArrayList<CardSettings> _hiddenCardManagerModels;
    private CardSettingsAdapter _hiddenCardManagerAdapter;
    Toolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is set to the same root view that this method returns.
        unbinder = FragmentHiddenCardManagerBinding.inflate(inflater, container, false);
        mView = unbinder.getRoot();
        return unbinder.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        setToolBar();
        // The adapter is attached before the layout manager; both are in place by the end of init,
        // before the first layout pass.
        unbinder.hiddenCardRecyclerView.setAdapter(getData());
        initListener();
        unbinder.cardSettingContainer.setOnClickListener(l -> System.out.println("cardSettingPage"));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        unbinder.hiddenCardRecyclerView.setLayoutManager(layoutManager);
    }

    private void setToolBar() {
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        toolbar = unbinder.getRoot().findViewById(R.id.toolbar);
        appCompatActivity.setSupportActionBar(toolbar);
        if (appCompatActivity.getSupportActionBar() != null) {
            appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            appCompatActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        toolbar.setTitle(R.string.card_settings);
        // The navigation button sends a BACK key-down event to the activity held in
        // MainActivity.activity, so that activity's back handling decides where the user goes.
        toolbar.setNavigationOnClickListener(l -> MainActivity.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    /**
     * Each call drops any earlier list and adapter and builds new ones, so every stored value is
     * read again from AppSettings.
     */
    private CardSettingsAdapter getData() {
        if (_hiddenCardManagerAdapter != null) {
            _hiddenCardManagerAdapter = null;
        }
        if (_hiddenCardManagerModels != null) {
            _hiddenCardManagerModels = null;
        }
        _hiddenCardManagerModels = new ArrayList<>();
        for (String card : CardsFragment.keys.ALL_CARD) {
            CardSettings cardSettings = new CardSettings(
                    card,
                    AppSettings.getInstance(getContext()).getInt(card, 1)
            );
            _hiddenCardManagerModels.add(cardSettings);
        }
        _hiddenCardManagerAdapter = new CardSettingsAdapter(_hiddenCardManagerModels);
        return _hiddenCardManagerAdapter;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initListener() {
    }
}
