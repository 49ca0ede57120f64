/*
 * Binds PersonalInfoFragment's view fields by id from a given root view and routes clicks on the
 * edit icon and on the profile row to the fragment's onViewClick. The two clicked views are kept
 * in fields only so unbind can detach their listeners; unbind then nulls every view field and the
 * target, and throws if it runs twice.
 */
package com.mu.lunch.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mu.lunch.R;

public class PersonalInfoFragment_ViewBinding implements Unbinder {
  private PersonalInfoFragment target;

  private View ivEditAboutMeView;
  private View rlProfileView;

  /**
   * There is no one-argument form here, so the caller must supply the root view; target is final
   * so the anonymous listeners can call it.
   */
  @UiThread
  public PersonalInfoFragment_ViewBinding(final PersonalInfoFragment target, View source) {
    this.target = target;

    target.tv_check = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tv_check'", TextView.class);
    target.ll_check = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'll_check'", LinearLayout.class);
    target.tv_no_check = Utils.findRequiredViewAsType(source, R.id.tv_no_check, "field 'tv_no_check'", TextView.class);
    target.lv_no_check = Utils.findRequiredViewAsType(source, R.id.lv_no_check, "field 'lv_no_check'", ListView.class);
    target.tv_about_me = Utils.findRequiredViewAsType(source, R.id.tv_about_me, "field 'tv_about_me'", TextView.class);
    target.ll_check_title = Utils.findRequiredViewAsType(source, R.id.ll_check_title, "field 'll_check_title'", LinearLayout.class);
    // The edit icon is looked up once as a plain View, so the same object both fills the field
    // after a type-checked cast and receives the click listener.
    View view = Utils.findRequiredView(source, R.id.iv_edit_about_me, "field 'iv_edit_about_me' and method 'onViewClick'");
    target.iv_edit_about_me = Utils.castView(view, R.id.iv_edit_about_me, "field 'iv_edit_about_me'", ImageView.class);
    ivEditAboutMeView = view;
    // DebouncingOnClickListener guards against repeated rapid taps before handing the click to
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.familyBtn = Utils.findRequiredViewAsType(source, R.id.family_btn, "field 'familyBtn'", RelativeLayout.class);
    target.familyText = Utils.findRequiredViewAsType(source, R.id.family_text, "field 'familyText'", TextView.class);
    target.workBtn = Utils.findRequiredViewAsType(source, R.id.work_btn, "field 'workBtn'", RelativeLayout.class);
    target.workText = Utils.findRequiredViewAsType(source, R.id.work_text, "field 'workText'", TextView.class);
    target.emotionBtn = Utils.findRequiredViewAsType(source, R.id.emotion_btn, "field 'emotionBtn'", RelativeLayout.class);
    target.emotionText = Utils.findRequiredViewAsType(source, R.id.emotion_text, "field 'emotionText'", TextView.class);
    // rl_profile has no field and is bound only for its click, which goes to the same onViewClick,
    // so that method must tell the two views apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.rl_profile, "method 'onViewClick'");
    rlProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_check = null;
    target.ll_check = null;
    target.tv_no_check = null;
    target.lv_no_check = null;
    target.tv_about_me = null;
    target.ll_check_title = null;
    target.iv_edit_about_me = null;
    target.familyBtn = null;
    target.familyText = null;
    target.workBtn = null;
    target.workText = null;
    target.emotionBtn = null;
    target.emotionText = null;

    // The saved views still hold their listeners after the fields are nulled, so detaching them
    // here keeps later clicks from reaching the fragment.
    ivEditAboutMeView.setOnClickListener(null);
    ivEditAboutMeView = null;
    rlProfileView.setOnClickListener(null);
    rlProfileView = null;
  }
}
