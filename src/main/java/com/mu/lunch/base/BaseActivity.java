/*
 * Base of the app's screens. setContentView looks up the shared title bar of title_bar.xml
 * (iv_left, tv_title, tv_right, line; a layout may leave any of them out), makes the left button
 * close the screen, shows the right button once a screen gives it a text, and then calls
 * setTitle(), where each screen fills in its own title. It also gives the screens a toast and the
 * soft keyboard's hide and toggle.
 */
package com.mu.lunch.base;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.mu.lunch.R;
import com.mu.lunch.util.KeyboardHelper;
import com.mu.lunch.util.ToastUtil;

public class BaseActivity extends AppCompatActivity {

    protected View leftView;
    protected TextView tvTitle;
    protected TextView tvRight;
    protected View line;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initTitleBar();
    }

    private void initTitleBar() {
        leftView = findViewById(R.id.iv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        line = findViewById(R.id.line);
        if (leftView != null) {
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (tvRight != null) {
            // 右侧按钮默认隐藏，设置了文字就显示
            tvRight.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(s)) {
                        tvRight.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        setTitle();
    }

    /**
     * 设置标题栏，由子类实现
     */
    protected void setTitle() {
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * True once the screen is finishing, so late answers of background tasks can be dropped.
     */
    public boolean isFinish() {
        return isFinishing();
    }

    public void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    public void hideKeyBoard() {
        KeyboardHelper.hideKeyBoard(this);
    }

    /**
     * 键盘开着就收起，收着就弹出
     */
    public void showOrHideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
