/*
 * Binds the six view fields of NoListActivity by id and clears them again. The one-argument
 * constructor searches the window's decor view; findRequiredViewAsType fails when a view is
 * missing or of another type, naming the field in its message. unbind nulls the fields and the
 * target, so a second call throws.
 */
package com.mu.lunch.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mu.lunch.R;

public class NoListActivity_ViewBinding implements Unbinder {
  private NoListActivity target;

  @UiThread
  public NoListActivity_ViewBinding(NoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoListActivity_ViewBinding(NoListActivity target, View source) {
    this.target = target;

    target.lv_blacklist = Utils.findRequiredViewAsType(source, R.id.lv_blacklist, "field 'lv_blacklist'", SwipeMenuListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.pull_scrollview, "field 'scrollView'", PullToRefreshScrollView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.signature_back, "field 'back'", ImageView.class);
    target.noView = Utils.findRequiredViewAsType(source, R.id.no_view, "field 'noView'", LinearLayout.class);
    target.emtyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emtyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoListActivity target = this.target;
    // A null target marks that unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_blacklist = null;
    target.scrollView = null;
    target.commitBtn = null;
    target.back = null;
    target.noView = null;
    target.emtyLayout = null;
  }
}
