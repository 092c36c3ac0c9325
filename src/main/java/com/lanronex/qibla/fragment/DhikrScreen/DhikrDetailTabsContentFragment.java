/*
 * A pager tab fragment that takes its text through the arguments Bundle rather than a constructor
 * parameter. Arguments survive the fragment being recreated, so the text is restored without the
 * caller passing it again.
 */
package com.lanronex.qibla.fragment.DhikrScreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanronex.qibla.databinding.TabDetailFragmentBinding;

/**
 * One tab of the dhikr detail pager: shows a single text (reading, meaning or Arabic).
 */
public class DhikrDetailTabsContentFragment extends Fragment {
    private static final String ARG_TEXT = "tab_text";

    /**
     * Use this factory instead of the constructor. A fragment created directly has no arguments,
     * so its text view keeps whatever text the layout gives it.
     */
    public static DhikrDetailTabsContentFragment newInstance(String text) {
        DhikrDetailTabsContentFragment fragment = new DhikrDetailTabsContentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TabDetailFragmentBinding binder = TabDetailFragmentBinding.inflate(inflater, container, false);
        // When getArguments() is null, the text stays as the layout defines it.
        if (getArguments() != null) {
            binder.textView.setText(getArguments().getString(ARG_TEXT));
        }
        return binder.getRoot();
    }
}
