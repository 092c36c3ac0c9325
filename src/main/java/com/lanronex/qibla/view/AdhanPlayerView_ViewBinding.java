/*
 * Looks up the spinner, seek bar and main layout of an AdhanPlayerView by id, assigns them to its
 * fields, and clears those fields on unbind.
 */
package com.lanronex.qibla.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanronex.qibla.R;

public class AdhanPlayerView_ViewBinding implements Unbinder {
  private AdhanPlayerView target;

  @UiThread
  public AdhanPlayerView_ViewBinding(AdhanPlayerView target) {
    // The target is itself a View, so its own hierarchy is searched.
    this(target, target);
  }

  @UiThread
  public AdhanPlayerView_ViewBinding(AdhanPlayerView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // absent or the view has another type.
    target.adhanPlayerSpinner = Utils.findRequiredViewAsType(source, R.id.adhan_player_spinner, "field 'adhanPlayerSpinner'", Spinner.class);
    target.adhanPlayerSeekBar = Utils.findRequiredViewAsType(source, R.id.adhan_player_seekBar, "field 'adhanPlayerSeekBar'", SeekBar.class);
    target.adhanPlayerViewMain = Utils.findRequiredViewAsType(source, R.id.adhan_player_view_main, "field 'adhanPlayerViewMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdhanPlayerView target = this.target;
    // Nulling target first makes a second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adhanPlayerSpinner = null;
    target.adhanPlayerSeekBar = null;
    target.adhanPlayerViewMain = null;
  }
}
