/*
 * Inflates the ayah screen layout and keeps references to its text view and image view. An int
 * given to newInstance is stored in the fragment's argument bundle under the key held in the
 * nested key class. The views are looked up in onCreateView, and init runs afterwards from
 * onActivityCreated.
 */
package com.lanronex.qibla.fragment.AyahScreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanronex.qibla.R;
import com.lanronex.qibla.fragment.BaseFragment;

public class AyahScreenFragment extends BaseFragment {
    TextView ayahContent;
    ImageView imageView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Holds the bundle key shared by newInstance and anything that reads the ayah argument back.
     */
    public static class key {
        static String AYAH_KEY = "AYAH_KEY";
    }

    public AyahScreenFragment() {

    }

    /**
     * Passes the ayah through setArguments rather than a constructor, so the value is kept when
     * the framework recreates the fragment with its empty constructor.
     */
    public static AyahScreenFragment newInstance(int ayah ){
        AyahScreenFragment fragment = new AyahScreenFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(key.AYAH_KEY, ayah);
        fragment.setArguments(bundle);

        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is not declared here, so it comes from BaseFragment; it is filled before the two
        // lookups below that depend on it.
        mView = inflater.inflate(R.layout.fragment_ayah_screen,container,false);
        ayahContent = mView.findViewById(R.id.ayahContent);
        imageView = mView.findViewById(R.id.imageView);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {

    }

    private void initListener() {

    }
}
