/*
 * Binds the ayah fragment's image view and ayah text view from its layout into the fragment's
 * fields when constructed, and nulls them again in unbind, which may run once per binding.
 */
package com.lanronex.qibla.fragment.AyahScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanronex.qibla.R;

public class AyahScreenFragment_ViewBinding implements Unbinder {
  private AyahScreenFragment target;

  public AyahScreenFragment_ViewBinding(AyahScreenFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.ayahContent = Utils.findRequiredViewAsType(source, R.id.ayahContent, "field 'ayahContent'", TextView.class);
  }

  @Override
  public void unbind() {
    AyahScreenFragment target = this.target;
    // A second unbind finds target already cleared and fails here, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.ayahContent = null;
  }
}
