/*
 * Binds the six @BindView fields of CoffeeItemLayout by looking up their ids in a source view, and
 * clears them again on unbind. The one-argument constructor uses the layout itself as the source,
 * which matches ButterKnife.bind(this) in init. Every lookup is required, so a missing id or a
 * wrong view type throws at bind time rather than leaving a null field.
 */
package com.mu.lunch.date.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mu.lunch.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CoffeeItemLayout_ViewBinding implements Unbinder {
  private CoffeeItemLayout target;

  @UiThread
  public CoffeeItemLayout_ViewBinding(CoffeeItemLayout target) {
    this(target, target);
  }

  @UiThread
  public CoffeeItemLayout_ViewBinding(CoffeeItemLayout target, View source) {
    this.target = target;

    target.headItemPic = Utils.findRequiredViewAsType(source, R.id.head_item_pic, "field 'headItemPic'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'time'", TextView.class);
    target.joinBtn = Utils.findRequiredViewAsType(source, R.id.join_btn, "field 'joinBtn'", TextView.class);
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'moreBtn'", ImageView.class);
    target.toplayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'toplayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoffeeItemLayout target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the layout's view fields are null, so calling its inflate method would fail.
    target.headItemPic = null;
    target.name = null;
    target.time = null;
    target.joinBtn = null;
    target.moreBtn = null;
    target.toplayout = null;
  }
}
