/*
 * Static helpers that read asset text, find a view's screen position, build a cancelable alert
 * dialog, convert dp to pixels and hide the soft keyboard.
 */
package com.lanronex.qibla.messageeditor.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanronex.qibla.sweetalertdialog.SweetAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class Utils {

    public static String loadJSONFromAsset(Context context, String jsonFileName) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(jsonFileName);

            // The buffer is sized from available() and filled by one read, then decoded as UTF-8;
            // on IOException the error is logged and null is returned, so callers must handle
            // null.
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public static Point getLocationOnScreen(View view) {
        int[] location = new int[2];
        // Fills x then y with the view's top-left corner in absolute screen coordinates.
        view.getLocationOnScreen(location);

        return new Point(location[0], location[1]);
    }


    /**
     * Create a cancelable alert dialog
     *
     * @return alert dialog instance
     */
    public static SweetAlertDialog showCustomThemeAlert(Context context) {

        // The dialog is only configured here; the caller must show it.
        SweetAlertDialog customTheme = new SweetAlertDialog(context);

        customTheme.setCanceledOnTouchOutside(true);
        customTheme.setCancelable(true);

        return customTheme;
    }


    public static int dp(Context context, int value) {
        float density;
        try {
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            // Fall back to a density of 2 when resources are unavailable
            return (int) (value * 2.0);
        }
        // The cast truncates toward zero, e.g. density 2.75 and value 10 give 27 pixels.
        return (int) (density * value);
    }

    public static void hideKeyboardFrom(View view) {
        InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token picks the window whose keyboard is hidden; flag 0 adds no
        // conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
