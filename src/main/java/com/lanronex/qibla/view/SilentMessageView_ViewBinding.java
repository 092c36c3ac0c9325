/*
 * Binds the message text, close icon and container of a SilentMessageView to its fields by id, and
 * releases them on unbind.
 */
package com.lanronex.qibla.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanronex.qibla.R;

public class SilentMessageView_ViewBinding implements Unbinder {
  private SilentMessageView target;

  @UiThread
  public SilentMessageView_ViewBinding(SilentMessageView target) {
    // Searches the target's own views.
    this(target, target);
  }

  @UiThread
  public SilentMessageView_ViewBinding(SilentMessageView target, View source) {
    this.target = target;

    // A missing id or wrong view class throws IllegalStateException naming the quoted field.
    target.silentMessage = Utils.findRequiredViewAsType(source, R.id.silentMessage, "field 'silentMessage'", TextView.class);
    target.silentMessageClose = Utils.findRequiredViewAsType(source, R.id.silentMessageClose, "field 'silentMessageClose'", ImageView.class);
    target.silentMessageContainer = Utils.findRequiredViewAsType(source, R.id.silentMessageContainer, "field 'silentMessageContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SilentMessageView target = this.target;
    // target is cleared before the fields so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All three fields are nulled to drop the view references.
    target.silentMessage = null;
    target.silentMessageClose = null;
    target.silentMessageContainer = null;
  }
}
