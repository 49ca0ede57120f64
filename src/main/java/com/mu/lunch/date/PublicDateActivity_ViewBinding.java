/*
 * Binds PublicDateActivity's selectBtn, commitText and selectText fields to their views by id and
 * clears them again on unbind.
 */
package com.mu.lunch.date;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mu.lunch.R;

public class PublicDateActivity_ViewBinding implements Unbinder {
  private PublicDateActivity target;

  @UiThread
  public PublicDateActivity_ViewBinding(PublicDateActivity target) {
    // The one-argument form looks views up from the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicDateActivity_ViewBinding(PublicDateActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has a different type.
    target.selectBtn = Utils.findRequiredViewAsType(source, R.id.select_btn, "field 'selectBtn'", RelativeLayout.class);
    target.commitText = Utils.findRequiredViewAsType(source, R.id.commit_text, "field 'commitText'", TextView.class);
    target.selectText = Utils.findRequiredViewAsType(source, R.id.select_text, "field 'selectText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicDateActivity target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectBtn = null;
    target.commitText = null;
    target.selectText = null;
  }
}
