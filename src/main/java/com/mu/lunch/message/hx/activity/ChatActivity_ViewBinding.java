/*
 * Butter Knife view binding for ChatActivity: the constructor looks up each required view by id
 * and assigns it to the activity's fields, and unbind sets those fields back to null. Construct it
 * after the content view is set, and call unbind exactly once so the activity stops holding view
 * references.
 */
package com.mu.lunch.message.hx.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mu.lunch.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // The one-argument form binds against the window's decor view, so ids are searched across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has a different type; the
    // quoted field name appears in that error message.
    target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'btnLayout'", LinearLayout.class);
    target.mrLayout = Utils.findRequiredViewAsType(source, R.id.message_mr_layout, "field 'mrLayout'", RelativeLayout.class);
    target.mrPic = Utils.findRequiredViewAsType(source, R.id.merchant_pic, "field 'mrPic'", ImageView.class);
    target.mrName = Utils.findRequiredViewAsType(source, R.id.mr_name, "field 'mrName'", TextView.class);
    target.mrPosition = Utils.findRequiredViewAsType(source, R.id.mr_positon, "field 'mrPosition'", TextView.class);
    target.inviteText = Utils.findRequiredViewAsType(source, R.id.invite_text, "field 'inviteText'", TextView.class);
    target.yywcIcon = Utils.findRequiredViewAsType(source, R.id.yywc_icon, "field 'yywcIcon'", ImageView.class);
    target.inviteBtn = Utils.findRequiredViewAsType(source, R.id.invite_btn, "field 'inviteBtn'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind call fails fast here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLayout = null;
    target.mrLayout = null;
    target.mrPic = null;
    target.mrName = null;
    target.mrPosition = null;
    target.inviteText = null;
    target.yywcIcon = null;
    target.inviteBtn = null;
    target.toolbar = null;
  }
}
