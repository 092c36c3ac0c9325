/*
 * Looks up the add-dhikr form's toolbar, text inputs, add button and scroll view in the given
 * layout root and stores them in the fragment's fields. Unbind clears those fields and this
 * binding's reference to the fragment so the views can be released.
 */
package com.lanronex.qibla.fragment.DhikrScreen;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanronex.qibla.R;

public class DhikrAddFragment_ViewBinding implements Unbinder {
  private DhikrAddFragment target;

  public DhikrAddFragment_ViewBinding(DhikrAddFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or if the view has a different type. The
    // quoted field name only labels that error, so a layout lacking any of these ids fails the
    // construction.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.dhikrName = Utils.findRequiredViewAsType(source, R.id.dhikr_name, "field 'dhikrName'", EditText.class);
    target.dhikrPieces = Utils.findRequiredViewAsType(source, R.id.dhikr_pieces, "field 'dhikrPieces'", EditText.class);
    target.dhikrRead = Utils.findRequiredViewAsType(source, R.id.dhikr_read, "field 'dhikrRead'", EditText.class);
    target.dhikrMeaning = Utils.findRequiredViewAsType(source, R.id.dhikr_meaning, "field 'dhikrMeaning'", EditText.class);
    target.dhikrArabic = Utils.findRequiredViewAsType(source, R.id.dhikr_arabic, "field 'dhikrArabic'", EditText.class);
    target.dhikrAddButton = Utils.findRequiredViewAsType(source, R.id.dhikr_add_button, "field 'dhikrAddButton'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
  }

  @Override
  public void unbind() {
    DhikrAddFragment target = this.target;
    // Clearing this.target before the fields makes a repeated unbind fail here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.dhikrName = null;
    target.dhikrPieces = null;
    target.dhikrRead = null;
    target.dhikrMeaning = null;
    target.dhikrArabic = null;
    target.dhikrAddButton = null;
    target.scrollview = null;
  }
}
