/*
 * Reads a value by key from the saved instance state when one exists, and otherwise from the
 * intent's extras. When the intent has no extras it returns a fixed default: 1 for int, "" for
 * string, false for boolean and 0 for long. Saved-state reads use getInt for ints but
 * getSerializable with a cast for the other types. Those keys must therefore have been saved as
 * values of the matching type.
 */
package com.lanronex.qibla.helper;

import android.content.Intent;
import android.os.Bundle;

public class IntentDataHelper {

    private Bundle _savedInstanceState;
    private Intent _intent;

    public IntentDataHelper(final Bundle savedInstanceState, final Intent intent) {
        _savedInstanceState = savedInstanceState;
        _intent = intent;
    }

    public static IntentDataHelper getInstance(final Bundle savedInstanceState, final Intent intent) {
        return new IntentDataHelper(savedInstanceState, intent);
    }

    public int getInt(final String key) {
        int value;
        if (_savedInstanceState == null) {
            // The intent must be non-null whenever there is no saved state.
            final Bundle extras = _intent.getExtras();
            // The default is 1 only when there are no extras at all. If extras exist but lack the
            // key, Bundle.getInt returns 0.
            value = extras == null ? 1 : extras.getInt(key);
        } else
            value = _savedInstanceState.getInt(key);
        return value;
    }

    public String getString(final String key) {
        String newString;
        if (_savedInstanceState == null) {
            final Bundle extras = _intent.getExtras();
            // If extras exist but lack the key, this gives null rather than "".
            newString = extras == null ? "" : extras.getString(key);
        } else
            newString = (String) _savedInstanceState.getSerializable(key);
        return newString;
    }

    public Boolean getBoolean(final String key) {
        Boolean value;
        if (_savedInstanceState == null) {
            final Bundle extras = _intent.getExtras();
            value = extras == null ? false : extras.getBoolean(key);
        } else
            value = (Boolean) _savedInstanceState.getSerializable(key);
        return value;
    }


    public long getLong(final String key) {
        long newLong;
        if (_savedInstanceState == null) {
            final Bundle extras = _intent.getExtras();
            newLong = extras == null ? 0 : extras.getLong(key);
        } else
            newLong = (Long) _savedInstanceState.getSerializable(key);
        return newLong;
    }

}
