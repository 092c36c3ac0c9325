/*
 * Shows a partner travel-booking site in a WebView below a toolbar. init() loads the site only
 * when the network is connected. Otherwise it shows a message that calls init() again when tapped.
 * A WebViewClient shows the loading overlay at each page start and hides it at each finish. The
 * toolbar's navigation button steps back through web history before leaving, while the close icon
 * leaves right away.
 */
package com.lanronex.qibla.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanronex.qibla.R;
import com.lanronex.qibla.utils.Utils;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class HalalBookingFragment extends BaseFragment {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.loading)
    RelativeLayout loading;
    @BindView(R.id.progressCircular)
    CircularProgressBar progressCircular;
    @BindView(R.id.internetConnection)
    TextView internetConnection;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    Unbinder unbinder;

    private String TAG = "HalalBookingFragment";
    private String rootUrl = "https://halalbooking.com/?partner=YOUR_PARTNER_ID&variant=mobile";
    @BindView(R.id.close)
    ImageView close;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_halal_booking, container, false);
        unbinder = ButterKnife.bind(this, mView);
        init();
        return mView;
    }

    public void init() {
        toolbarTitle.setText(R.string.halal_travel);
        // Going back in the WebView first keeps the user inside the site until its history runs
        // out, and only then passes the back action to the activity.
        toolbar.setNavigationOnClickListener(view -> {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else if (getActivity() != null){
                getActivity().onBackPressed();
            }
        });

        // Offline, the overlay stays up with its spinner hidden, and tapping the message re-runs
        // init(), which checks the network again.
        if (!Utils.isNetworkConnected(getContext())) {
            internetConnection.setVisibility(View.VISIBLE);
            internetConnection.setOnClickListener(view -> init());
            loading.setVisibility(View.VISIBLE);
            progressCircular.setVisibility(View.GONE);
            return;
        }

        // The page URL includes the partner and mobile-variant query parameters; JavaScript is
        // enabled before the load starts.
        if (webView == null) return;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(rootUrl);
        // onPageStarted and onPageFinished check loading for null because the callbacks can fire
        // after onDestroyView has cleared the binding.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (loading != null) loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (loading != null) loading.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            // Returning the default false lets the WebView open links itself instead of handing
            // them to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, so any WebView callback that arrives later finds loading set to
        // null.
        unbinder.unbind();
    }

    @OnClick(R.id.close)
    public void onViewClicked() {
        if (getActivity() != null) getActivity().onBackPressed();
    }
}
