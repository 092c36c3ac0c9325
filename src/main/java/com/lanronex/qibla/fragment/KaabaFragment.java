/*
 * Plays a live web page inside a WebView and takes over the screen while the page is visible.
 * onActivityCreated loads the page, and the progress callback swaps the loading view for the
 * WebView once loading completes. onResume switches the window to full screen and landscape and
 * hides the bottom bar. onDestroyView tears the WebView down and restores the window flags,
 * portrait orientation and the automatic bottom bar.
 */
package com.lanronex.qibla.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.lanronex.qibla.R;
import com.lanronex.qibla.databinding.FragmentKaabaScreenBinding;
import com.lanronex.qibla.helper.FirebaseRemoteConfigHelper;
import com.lanronex.qibla.view.BottomView;

public class KaabaFragment extends BaseFragment {
    private static final String TAG = KaabaFragment.class.getSimpleName();
    private RelativeLayout internetConnection;
    private String channelId;

    FragmentKaabaScreenBinding unbinder;

    private WebViewClient webViewClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        unbinder = FragmentKaabaScreenBinding.inflate(inflater, container, false);
        internetConnection = unbinder.getRoot().findViewById(R.id.internetConnection);
        return unbinder.getRoot();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadVideo();
    }

    private void loadVideo() {
        unbinder.loading.setVisibility(View.VISIBLE);
        webViewClient = new WebViewClient();
        //get channel id from remote config
        channelId = FirebaseRemoteConfigHelper.getInstance(getContext()).getDatas().getString("live_kaaba_channel_id");
        unbinder.webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // Any progress below 100, including a later reload, hides the page again behind
                // the loading view.
                if (progress == 100) {
                    unbinder.webView.setVisibility(View.VISIBLE);
                    unbinder.loading.setVisibility(View.GONE);
                } else {
                    unbinder.loading.setVisibility(View.VISIBLE);
                    unbinder.webView.setVisibility(View.GONE);
                }
            }
        });
        WebView.setWebContentsDebuggingEnabled(true);
        unbinder.webView.setWebViewClient(webViewClient);
        unbinder.webView.getSettings().setBuiltInZoomControls(false);
        unbinder.webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is on, DOM storage is off and there is no cache, so each load fetches the
        // page afresh.
        unbinder.webView.getSettings().setDomStorageEnabled(false);
        unbinder.webView.getSettings().setDatabaseEnabled(true);
        unbinder.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        unbinder.webView.loadUrl("https://cdn.app-vendor.example/statics/live-kaaba.html");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //force screen landscape mode
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        BottomView.changeView(BottomView.BottomStatus.HIDE);
        // Hides the bar a second time 100 ms later on this thread's looper, so the bar ends hidden
        // even if its state changed in that interval.
        new Handler().postDelayed(() ->
                BottomView.changeView(BottomView.BottomStatus.HIDE), 100);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is stopped and destroyed here. The destroyed view cannot load again, so a
        // new binding is needed before loadVideo can run.
        unbinder.webView.stopLoading();
        unbinder.webView.destroy();
        if (getActivity() != null) {
            // Clears full screen only when still attached. A detached fragment leaves the window
            // flags and orientation as they were.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //re-lock screen to portrait mode
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        BottomView.changeView(BottomView.BottomStatus.AUTO);
    }

}
