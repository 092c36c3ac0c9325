package com.lanronex.qibla.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lanronex.qibla.R;
import com.lanronex.qibla.databinding.ActivityErrorScreenBinding;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

/**
 * Screen CustomActivityOnCrash opens after a crash: restarts the app (or closes it when no restart
 * activity is known) and, when enabled, shows the error details with a copy button.
 */
public class CustomErrorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityErrorScreenBinding binder = ActivityErrorScreenBinding.inflate(getLayoutInflater());
        setContentView(binder.getRoot());

        final Class<? extends Activity> restartActivityClass = CustomActivityOnCrash.getRestartActivityClassFromIntent(getIntent());
        final CustomActivityOnCrash.EventListener eventListener = CustomActivityOnCrash.getEventListenerFromIntent(getIntent());

        if (restartActivityClass != null) {
            binder.customactivityoncrashErrorActivityRestartButton.setText(R.string.customactivityoncrash_error_activity_restart_app);
            binder.customactivityoncrashErrorActivityRestartButton.setOnClickListener(v ->
                    CustomActivityOnCrash.restartApplicationWithIntent(CustomErrorActivity.this,
                            new Intent(CustomErrorActivity.this, restartActivityClass), eventListener));
        } else {
            binder.customactivityoncrashErrorActivityRestartButton.setText(R.string.customactivityoncrash_error_activity_close_app);
            binder.customactivityoncrashErrorActivityRestartButton.setOnClickListener(v ->
                    CustomActivityOnCrash.closeApplication(CustomErrorActivity.this, eventListener));
        }

        if (CustomActivityOnCrash.isShowErrorDetailsFromIntent(getIntent())) {
            binder.customactivityoncrashErrorActivityMoreInfoButton.setText(R.string.customactivityoncrash_error_activity_error_details);
            binder.customactivityoncrashErrorActivityMoreInfoButton.setOnClickListener(v -> showErrorDetails());
        } else {
            binder.customactivityoncrashErrorActivityMoreInfoButton.setVisibility(View.GONE);
        }

        int drawableId = CustomActivityOnCrash.getDefaultErrorActivityDrawableIdFromIntent(getIntent());
        binder.customactivityoncrashErrorActivityImage.setImageDrawable(ContextCompat.getDrawable(this, drawableId));
    }

    private void showErrorDetails() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.customactivityoncrash_error_activity_error_details_title)
                .setMessage(CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent()))
                .setPositiveButton(R.string.customactivityoncrash_error_activity_error_details_close, null)
                .setNeutralButton(R.string.customactivityoncrash_error_activity_error_details_copy, (d, which) -> copyErrorToClipboard())
                .show();
    }

    private void copyErrorToClipboard() {
        String errorInformation = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent());
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.customactivityoncrash_error_activity_error_details_clipboard_label), errorInformation));
        Toast.makeText(this, R.string.customactivityoncrash_error_activity_error_details_copied, Toast.LENGTH_SHORT).show();
    }
}
