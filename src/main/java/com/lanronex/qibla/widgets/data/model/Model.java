/*
 * Base for models that load their fields from a cursor row.
 */
package com.lanronex.qibla.widgets.data.model;

import android.database.Cursor;

public abstract class Model {
    public abstract void fillData(Cursor cursor);
}
