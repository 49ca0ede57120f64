/*
 * Connects PrefectureActivity's annotated fields to views found under a root view, and routes taps
 * on the pass and like buttons to onViewClick. Binding has to run on the UI thread after the
 * layout is set, and unbind undoes every step.
 */
package com.mu.lunch.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mu.lunch.R;
import com.mu.lunch.main.widget.DragRecycleView;
import com.mu.lunch.main.widget.PrefectureTipLayout;

import ezy.ui.layout.LoadingLayout;

public class PrefectureActivity_ViewBinding implements Unbinder {
  private PrefectureActivity target;

  private View view2131296722;

  private View view2131296713;

  @UiThread
  public PrefectureActivity_ViewBinding(PrefectureActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrefectureActivity_ViewBinding(final PrefectureActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is missing from the layout, and the exception
    // message names the field.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pass, "field 'iv_pass' and method 'onViewClick'");
    target.iv_pass = Utils.castView(view, R.id.iv_pass, "field 'iv_pass'", ImageView.class);
    // The button views are kept so that unbind can remove their click listeners.
    view2131296722 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'iv_like' and method 'onViewClick'");
    target.iv_like = Utils.castView(view, R.id.iv_like, "field 'iv_like'", ImageView.class);
    view2131296713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onViewClick(p0);
      }
    });
    target.prefecture_tip_layout = Utils.findRequiredViewAsType(source, R.id.prefecture_tip_layout, "field 'prefecture_tip_layout'", PrefectureTipLayout.class);
    target.ll_bottom_layout = Utils.findRequiredView(source, R.id.ll_bottom_layout, "field 'll_bottom_layout'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", DragRecycleView.class);
    target.mLayoutManager = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLayoutManager'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrefectureActivity target = this.target;
    // A second call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.iv_pass = null;
    target.iv_like = null;
    target.prefecture_tip_layout = null;
    target.ll_bottom_layout = null;
    target.recyclerView = null;
    target.mLayoutManager = null;

    // Removing the listeners stops the button views from holding on to the activity through their
    // listeners.
    view2131296722.setOnClickListener(null);
    view2131296722 = null;
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
  }
}
