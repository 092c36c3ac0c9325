package com.lanronex.qibla.messageeditor.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the editor screens. mView holds the inflated view and is null once it is destroyed.
 */
public class BaseFragment extends Fragment {
    public View mView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mView = null;
    }
}
