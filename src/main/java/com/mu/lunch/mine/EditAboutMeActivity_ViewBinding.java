/*
 * Connects EditAboutMeActivity's annotated fields and click handler to its views: the constructor
 * looks up each view by id, and unbind reverses this. The single-argument constructor searches
 * from the window's decor view, so it must run after setContentView.
 */
package com.mu.lunch.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mu.lunch.R;

public class EditAboutMeActivity_ViewBinding implements Unbinder {
  private EditAboutMeActivity target;

  private View view2131297542;

  private View view2131296712;

  @UiThread
  public EditAboutMeActivity_ViewBinding(EditAboutMeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAboutMeActivity_ViewBinding(final EditAboutMeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type; the
    // string names the field in that error.
    target.et_about_me = Utils.findRequiredViewAsType(source, R.id.et_about_me, "field 'et_about_me'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewCLick'");
    view2131297542 = view;
    // Save and back both route to onViewCLick. DebouncingOnClickListener drops further clicks that
    // arrive within the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewCLick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewCLick'");
    view2131296712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewCLick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAboutMeActivity target = this.target;
    // A second unbind throws. Otherwise the target's fields and both listeners are cleared, so the
    // views no longer reference the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_about_me = null;
    target.tv_count = null;

    view2131297542.setOnClickListener(null);
    view2131297542 = null;
    view2131296712.setOnClickListener(null);
    view2131296712 = null;
  }
}
