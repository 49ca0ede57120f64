/*
 * Collects a reason for closing the account and, after a confirmation dialog, sends it in a logout
 * request. The checked radio button's label is copied into reason on every change, and submit is
 * refused while no button has been checked. When the server answers with code 0, NimAgent signs
 * the user out; otherwise the server message is shown.
 */
package com.mu.lunch.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mu.lunch.R;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.base.NimAgent;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.mine.request.LogoutRequest;
import com.mu.lunch.mine.response.LogoutResponse;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.ToastUtil;

public class CloseAcountActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Null until a button is checked; its text is what the server receives as close_content.
     */
    private String reason;
    @BindView(R.id.rg_reason)
    RadioGroup rg_reason;
    @BindView(R.id.rb_reason_1)
    RadioButton rb_reason_1;
    @BindView(R.id.rb_reason_2)
    RadioButton rb_reason_2;
    @BindView(R.id.rb_reason_3)
    RadioButton rb_reason_3;
    @BindView(R.id.rb_reason_4)
    RadioButton rb_reason_4;
    @BindView(R.id.rb_reason_5)
    RadioButton rb_reason_5;
    @BindView(R.id.rb_reason_6)
    RadioButton rb_reason_6;
    @BindView(R.id.rb_reason_7)
    RadioButton rb_reason_7;
    @BindView(R.id.rb_reason_8)
    RadioButton rb_reason_8;

    @Override
    public void setTitle() {
        tvTitle.setText("注销资料");
        tvRight.setText("确认");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_close_account);
        ButterKnife.bind(this);
        rg_reason.setOnCheckedChangeListener(this);
        String appName = getString(R.string.en_app_name);
        // The first label is built at runtime with the app name, so the reason sent for that
        // choice includes the name.
        rb_reason_1.setText("已经在" + appName + "找到伴侣了");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Copies the visible label rather than an id, so changing a label in the layout changes
        // the reason that is sent.
        switch (checkedId) {
            case R.id.rb_reason_1:
                reason = rb_reason_1.getText().toString();
                break;
            case R.id.rb_reason_2:
                reason = rb_reason_2.getText().toString();
                break;
            case R.id.rb_reason_3:
                reason = rb_reason_3.getText().toString();
                break;
            case R.id.rb_reason_4:
                reason = rb_reason_4.getText().toString();
                break;
            case R.id.rb_reason_5:
                reason = rb_reason_5.getText().toString();
                break;
            case R.id.rb_reason_6:
                reason = rb_reason_6.getText().toString();
                break;
            case R.id.rb_reason_7:
                reason = rb_reason_7.getText().toString();
                break;
            case R.id.rb_reason_8:
                reason = rb_reason_8.getText().toString();
                break;
        }
    }

    @OnClick({R.id.iv_left, R.id.tv_right})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:

                // TextUtils.isEmpty covers both no selection yet (null) and an empty label.
                if (TextUtils.isEmpty(reason)) {
                    ToastUtil.showToast(this, "请选择注销理由");
                } else {
                    showTipDialog();
                }

                break;
        }
    }

    private void showTipDialog() {
        // Cancel does nothing; confirm starts logOut.
        AppDialogHelper.showNormalDialog(this, "注销资料将默认您退出登录并且关闭个人资料,您确定要注销资料吗?", new AppDialogHelper.DialogOperCallback() {

            @Override
            public void onDialogCancelClick() {

            }

            @Override
            public void onDialogConfirmClick() {
                logOut();
            }
        });

    }

    private void logOut() {
        new BaseHttpAsyncTask<Void, Void, LogoutResponse>(this, true) {

            @Override
            protected void onCompleteTask(LogoutResponse response) {
                if (response.getCode() == 0) {

                    NimAgent.getIntance().signOut(CloseAcountActivity.this.getActivity());

                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            protected LogoutResponse run(Void... voids) {
                LogoutRequest request = new LogoutRequest();
                // reason is read here in the background task; it was checked as non-empty before
                // the dialog opened.
                request.setClose_content(reason);
                return HttpRequestUtil.getInstance().loginOut(request);
            }
        }.execute();
    }
}
