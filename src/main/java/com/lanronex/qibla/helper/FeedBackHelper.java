/*
 * Builds a feedback dialog whose title is a question and which has one radio button per answer
 * string resource. The dialog is built only when the device language is in an allowed list. Calls
 * must follow an order: setmDisplayLanguage, then setQuestion and/or setAnswers, then
 * createDialogBox, which creates the builder. Until that builder exists, setPositiveButton,
 * setNegativeButton and show do nothing. getInstance keeps one shared helper, and the static
 * isShown flag records that a dialog has been shown.
 */
package com.lanronex.qibla.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import androidx.appcompat.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanronex.qibla.R;
import com.lanronex.qibla.utils.Utils;

import java.util.Arrays;
import java.util.Locale;

public class FeedBackHelper {

    /**
     * These are string resource ids. Each id also becomes its radio button's view id, so a click
     * listener can tell the chosen answer from the clicked view's id.
     */
    private int[] mAnswers;
    private String mQuestions = null;
    private AlertDialog.Builder feedBaclDialogBuilder;
    private static FeedBackHelper feedBackHelper;
    public static String TAG = "Feed Back Helper";
    /**
     * This starts false, so createDialogBox builds nothing until setmDisplayLanguage finds a
     * match.
     */
    private boolean isDeviceLanguageAllowed;
    private static boolean isShown = false;
    private Activity _activity;

    public FeedBackHelper(Activity activity) {
        _activity = activity;
    }

    /**
     * Returns one shared instance. Each call makes it use the Activity given in that call.
     */
    public static FeedBackHelper getInstance(Activity activity) {
        if (feedBackHelper == null) feedBackHelper = new FeedBackHelper(activity);
        else feedBackHelper._activity = activity;
        return feedBackHelper;
    }

    public void setmDisplayLanguage(String[] DisplayLanguage) {
        if (DisplayLanguage != null)
            isDeviceLanguageAllowed = Arrays.asList(DisplayLanguage).contains(Locale.getDefault().getISO3Language()
                    .toUpperCase());
    }

    public void setQuestion(String questions) {
        mQuestions = questions;
    }

    public void setAnswers(int[] answers) {
        this.mAnswers = answers;
    }

    public void createDialogBox(View.OnClickListener listener) {
        // Either text or answers is enough to build the dialog. With no answers, the loop below
        // runs over an empty array and the dialog has no options.
        if ((mQuestions != null || mAnswers != null) && isDeviceLanguageAllowed) {
            View view = _activity.getLayoutInflater().inflate(R.layout.view_feed_back_dialog, null);
            feedBaclDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(_activity, R.style.AlertDialogQibla));
            feedBaclDialogBuilder.setView(view);
            TextView title = Utils.getView(view, R.id.dialog_feedback, TextView.class);
            title.setText(mQuestions);

            RadioGroup radioGroup = Utils.getView(view, R.id.radio_section, RadioGroup.class);
            RadioButton _radioButton = null;
            for (int singleAnswer : mAnswers != null ? mAnswers : new int[0]) {
                _radioButton = new RadioButton(_activity.getApplicationContext());
                // setText with an int looks the value up as a string resource, so each answer must
                // be a valid resource id.
                _radioButton.setText(singleAnswer);
                _radioButton.setTextColor(Color.BLACK);
                _radioButton.setHighlightColor(_activity.getResources().getColor(R.color.accent_color));
                _radioButton.setOnClickListener(listener);
                // Two equal answer ids would give two buttons with the same id, and the listener
                // could not tell them apart.
                _radioButton.setId(singleAnswer);
                // Button tint lists need API 21 or higher. On older devices the buttons keep their
                // default tint.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    _radioButton.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#4caf50")));
                }
                radioGroup.addView(_radioButton);
            }
        }
    }


    public void setPositiveButton(int Text, DialogInterface.OnClickListener listener) {
        // This has effect only after createDialogBox has built the builder. Before that, the
        // button is silently dropped.
        if (feedBaclDialogBuilder != null)
            feedBaclDialogBuilder.setPositiveButton(Text, listener);
    }


    public void setNegativeButton(int Text, DialogInterface.OnClickListener listener) {
        if (feedBaclDialogBuilder != null)
            feedBaclDialogBuilder.setNegativeButton(Text, listener);
    }

    public void show() {
        if (feedBaclDialogBuilder != null) {
            // The flag is static and nothing here resets it, so it stays true for the process
            // after any dialog has been shown.
            isShown = true;
            feedBaclDialogBuilder.create().show();
        }
    }

    public void Dismiss() {
        if (feedBaclDialogBuilder != null && isShown) {
        }
    }

    public static boolean isShown() {
        return isShown;
    }
}
