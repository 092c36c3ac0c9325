/*
 * Binds the dhikr edit form's toolbar, its inputs for name, pieces, reading, meaning, Arabic text
 * and current count, and its submit button and scroll view to the fragment, and clears them all in
 * unbind.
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

public class DhikrEditFragment_ViewBinding implements Unbinder {
  private DhikrEditFragment target;

  public DhikrEditFragment_ViewBinding(DhikrEditFragment target, View source) {
    this.target = target;

    // The view with id toolbar is stored in the fragment's layoutToolbar field, and the quoted
    // name in the description follows the field, not the id.
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'layoutToolbar'", Toolbar.class);
    target.dhikrPieces = Utils.findRequiredViewAsType(source, R.id.dhikr_pieces, "field 'dhikrPieces'", EditText.class);
    target.dhikrRead = Utils.findRequiredViewAsType(source, R.id.dhikr_read, "field 'dhikrRead'", EditText.class);
    target.dhikrMeaning = Utils.findRequiredViewAsType(source, R.id.dhikr_meaning, "field 'dhikrMeaning'", EditText.class);
    target.dhikrArabic = Utils.findRequiredViewAsType(source, R.id.dhikr_arabic, "field 'dhikrArabic'", EditText.class);
    target.dhikrAddButton = Utils.findRequiredViewAsType(source, R.id.dhikr_add_button, "field 'dhikrAddButton'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.dhikrCurrent = Utils.findRequiredViewAsType(source, R.id.dhikr_current, "field 'dhikrCurrent'", EditText.class);
    // The name input is looked up by id dhikrName, while the inputs above use underscored ids such
    // as dhikr_pieces. The layout must define the id in exactly this form, or construction throws.
    target.dhikrName = Utils.findRequiredViewAsType(source, R.id.dhikrName, "field 'dhikrName'", EditText.class);
  }

  @Override
  public void unbind() {
    DhikrEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutToolbar = null;
    target.dhikrPieces = null;
    target.dhikrRead = null;
    target.dhikrMeaning = null;
    target.dhikrArabic = null;
    target.dhikrAddButton = null;
    target.scrollview = null;
    target.dhikrCurrent = null;
    target.dhikrName = null;
  }
}
