/*
 * Form for defining a merchant by name and address. Each keystroke re-checks both fields and
 * enables the create button only while both are non-empty after trimming. A tap on the button
 * validates again, with a toast for the first empty field. On success it returns a Merchant under
 * "result_key_merchant" with RESULT_OK and finishes.
 */
package com.mu.lunch.date;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mu.lunch.R;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.date.bean.Merchant;
import com.mu.lunch.util.ToastUtil;
import com.mu.lunch.widget.LimitedEditText;

public class MerchantCreatorActivity extends BaseActivity {
    @BindView(R.id.et_name)
    LimitedEditText et_name;
    @BindView(R.id.et_addr)
    LimitedEditText et_addr;
    @BindView(R.id.tv_create)
    View tv_create;

    @Override
    protected void setTitle() {
        tvTitle.setText("自定义商家");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_creator);
        ButterKnife.bind(this);
        // Name input is capped at 16 characters and address input at 30.
        et_name.setMaxLength(16);
        et_addr.setMaxLength(30);
        // Both listeners call the same check, so a change in either field re-evaluates the button
        // against the current text of both.
        et_name.setOnTextInputListener(new LimitedEditText.OnTextInputListener() {
            @Override
            public void onTextInput(String text) {
                setBtnEnable();
            }
        });

        et_addr.setOnTextInputListener(new LimitedEditText.OnTextInputListener() {
            @Override
            public void onTextInput(String text) {
                setBtnEnable();
            }
        });

    }

    /**
     * Text made only of spaces trims to empty and keeps the button disabled. Before any input, the
     * button keeps whatever state the layout gives it.
     */
    private void setBtnEnable() {
        String name = et_name.getText().toString().trim();
        String addr = et_addr.getText().toString().trim();

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(addr)) {
            tv_create.setEnabled(false);
        } else {
            tv_create.setEnabled(true);
        }
    }


    @OnClick({R.id.tv_create})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_create:
                if (validate()) {
                    Merchant info = new Merchant();
                    // The stored name and address are the untrimmed text, while validation uses
                    // trimmed text, so " Cafe " passes and is returned with its spaces.
                    info.setName(et_name.getText().toString());
                    info.setAddress(et_addr.getText().toString());
                    Intent data = new Intent();
                    data.putExtra("result_key_merchant", info);
                    setResult(RESULT_OK, data);
                    finish();
                }

                break;
            default:
                break;
        }
    }

    private boolean validate() {
        // The name is checked before the address, so when both are empty only the name toast
        // appears.
        boolean flag = false;
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("商家名称不能为空");
        } else {
            String addr = et_addr.getText().toString().trim();
            if (TextUtils.isEmpty(addr)) {
                ToastUtil.showToast("商家地址不能为空");
            } else {
                flag = true;
            }
        }
        return flag;
    }
}
