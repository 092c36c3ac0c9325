/*
 * Builds a dialog whose header is picked by alertType: a tinted system drawable, a custom image or
 * a spinner, set above a title, a content text and confirm and cancel buttons. Each setter stores
 * its value in a field and writes to the view only once the view exists. onCreate replays all
 * stored values through the same setters, so the dialog can be configured before or after show().
 * changeAlertType resets the header and buttons before applying a type, so the type can be
 * switched on a shown dialog. Animated closing is guarded by the dismissing flag, and onStart
 * undoes its effects.
 */
package com.lanronex.qibla.sweetalertdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanronex.qibla.R;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * The app's alert dialog: an icon or spinner chosen by the alert type, a title, a content text and
 * confirm/cancel buttons. Setters may be called before show(); the views pick the values up when
 * the dialog is created. The cancel button is shown only once a cancel text is set.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {
    /**
     * These are the type codes changeAlertType accepts; any other value behaves like NORMAL_TYPE,
     * which shows no icon.
     */
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int CUSTOM_IMAGE_TYPE = 4;
    public static final int PROGRESS_TYPE = 5;

    private int alertType;
    private String titleText;
    private String contentText;
    private String confirmText;
    /**
     * Null means no cancel button; the button stays hidden until a text is set.
     */
    private String cancelText;
    private Drawable customImage;
    private OnSweetClickListener confirmClickListener;
    private OnSweetClickListener cancelClickListener;
    /**
     * Created together with the dialog, so callers can set the spinner's color and state before
     * the wheel view exists.
     */
    private final ProgressHelper progressHelper = new ProgressHelper();

    private View dialogView;
    private ImageView imageView;
    private ProgressWheel progressWheel;
    private TextView titleView;
    private TextView contentView;
    private Button confirmButton;
    private Button cancelButton;
    /**
     * Set while the dismiss animation runs so that a second call does not start another one;
     * onStart clears it.
     */
    private boolean dismissing = false;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        this.alertType = alertType;
        // Confirm starts with the platform's OK label until setConfirmText replaces it.
        this.confirmText = context.getString(android.R.string.ok);
        setCancelable(true);
        // The back key cancels the dialog, but a touch outside it does not.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_dialog_qibla);

        dialogView = findViewById(R.id.sweet_dialog_root);
        imageView = findViewById(R.id.sweet_image);
        progressWheel = findViewById(R.id.sweet_progress);
        titleView = findViewById(R.id.sweet_title);
        contentView = findViewById(R.id.sweet_content);
        confirmButton = findViewById(R.id.sweet_confirm);
        cancelButton = findViewById(R.id.sweet_cancel);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Attaching the wheel applies any color or spin state that was set on the helper before
        // the dialog was created.
        progressHelper.setProgressWheel(progressWheel);

        // Replays values stored before show(); changeAlertType runs last, so its header and button
        // rules are applied after the setters.
        setTitleText(titleText);
        setContentText(contentText);
        setConfirmText(confirmText);
        setCancelText(cancelText);
        changeAlertType(alertType);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A dialog closed with dismissWithAnimation keeps its view faded and shrunk. Showing it
        // again restores full opacity and size and allows another animated dismiss.
        dismissing = false;
        if (dialogView != null) {
            dialogView.setAlpha(1f);
            dialogView.setScaleX(1f);
            dialogView.setScaleY(1f);
        }
    }

    public int getAlertType() {
        return alertType;
    }

    public void changeAlertType(int alertType) {
        this.alertType = alertType;
        // Before onCreate, only the type is stored; onCreate applies it later.
        if (imageView == null) {
            return;
        }

        // This is the base state for every type: icon shown without tint, spinner hidden and
        // stopped, confirm shown, cancel shown only with a text. The cases below change only what
        // differs, so switching from PROGRESS_TYPE to SUCCESS_TYPE brings the buttons back.
        imageView.setVisibility(View.VISIBLE);
        imageView.clearColorFilter();
        progressWheel.setVisibility(View.GONE);
        progressHelper.stopSpinning();
        confirmButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(cancelText == null ? View.GONE : View.VISIBLE);

        switch (alertType) {
            case ERROR_TYPE:
                imageView.setImageResource(android.R.drawable.ic_delete);
                imageView.setColorFilter(Color.parseColor("#F27474"));
                break;
            case SUCCESS_TYPE:
                imageView.setImageResource(android.R.drawable.checkbox_on_background);
                imageView.setColorFilter(Color.parseColor("#A5DC86"));
                break;
            case WARNING_TYPE:
                imageView.setImageResource(android.R.drawable.ic_dialog_alert);
                imageView.setColorFilter(Color.parseColor("#F8BB86"));
                break;
            case CUSTOM_IMAGE_TYPE:
                // Uses whatever customImage holds at this moment; a null drawable leaves the icon
                // empty.
                imageView.setImageDrawable(customImage);
                break;
            case PROGRESS_TYPE:
                imageView.setVisibility(View.GONE);
                progressWheel.setVisibility(View.VISIBLE);
                progressHelper.spin();
                // The spinner layout hides both buttons, so it closes only from code or with the
                // back key.
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                break;
            default:
                imageView.setVisibility(View.GONE);
                break;
        }
    }

    public String getTitleText() {
        return titleText;
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        if (titleView != null) {
            titleView.setText(text);
            // A null title hides the view instead of leaving an empty line.
            titleView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public String getContentText() {
        return contentText;
    }

    public SweetAlertDialog setContentText(String text) {
        contentText = text;
        if (contentView != null) {
            contentView.setText(text);
            contentView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public SweetAlertDialog setCustomImage(Drawable drawable) {
        customImage = drawable;
        // The image is shown at once only while the type is CUSTOM_IMAGE_TYPE; otherwise it is
        // kept until changeAlertType switches to that type.
        if (imageView != null && alertType == CUSTOM_IMAGE_TYPE) {
            imageView.setImageDrawable(drawable);
        }
        return this;
    }

    public SweetAlertDialog setCustomImage(int resourceId) {
        return setCustomImage(ContextCompat.getDrawable(getContext(), resourceId));
    }

    public String getConfirmText() {
        return confirmText;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        // A null text clears the field but leaves the button's current label in place.
        if (confirmButton != null && text != null) {
            confirmButton.setText(text);
        }
        return this;
    }

    public String getCancelText() {
        return cancelText;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelText = text;
        if (cancelButton != null) {
            cancelButton.setText(text);
            // The cancel button is shown only with a text and never for PROGRESS_TYPE, which
            // matches the rules in changeAlertType.
            cancelButton.setVisibility(text == null || alertType == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    /**
     * Fades and shrinks the dialog, then dismisses it. Before the dialog has a view it dismisses
     * at once.
     */
    public void dismissWithAnimation() {
        if (dialogView == null || !isShowing()) {
            dismiss();
            return;
        }
        // Repeated calls during the 150 ms animation are ignored, so dismiss is queued only once.
        if (dismissing) {
            return;
        }
        dismissing = true;
        // Fades to alpha 0 and shrinks to 90% over 150 ms; withEndAction calls dismiss when the
        // animation ends.
        dialogView.animate()
                .alpha(0f)
                .scaleX(0.9f)
                .scaleY(0.9f)
                .setDuration(150)
                .withEndAction(this::dismiss)
                .start();
    }

    /**
     * Without a listener a button just closes the dialog.
     */
    @Override
    public void onClick(View v) {
        // With a listener set, the dialog stays open unless the listener closes it itself, for
        // example by calling dismissWithAnimation.
        if (v.getId() == R.id.sweet_confirm) {
            if (confirmClickListener != null) {
                confirmClickListener.onClick(this);
            } else {
                dismissWithAnimation();
            }
        } else if (v.getId() == R.id.sweet_cancel) {
            if (cancelClickListener != null) {
                cancelClickListener.onClick(this);
            } else {
                dismissWithAnimation();
            }
        }
    }
}
