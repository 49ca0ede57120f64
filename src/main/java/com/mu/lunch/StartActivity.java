/*
 * Login screen with two paths: SMS code login against the app server, and Huawei ID sign-in
 * through HMSAgent followed by a server login with the account's open id. The phone field is
 * prefilled from the last successful SMS login, and setEnterEnable re-evaluates the enter button
 * whenever phone input finishes or the code text changes. Tapping the countdown view requests an
 * SMS code, and the countdown starts only once the server accepts; tapping enter posts the phone
 * and code. Both paths store the returned UserInfo in UserRepo, then open MainActivity when the
 * name is set and gender is 1 or 2, otherwise RegisterInfoActivity, and finish.
 */
package com.mu.lunch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.register.AgreementActivity;
import com.mu.lunch.register.RegisterInfoActivity;
import com.mu.lunch.register.request.SendSmsCodeRequest;
import com.mu.lunch.register.response.LoginByHwResponse;
import com.mu.lunch.register.response.LoginResponse;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.AppUtil;
import com.mu.lunch.util.CommonUtil;
import com.mu.lunch.util.EventUtil;
import com.mu.lunch.util.KeyboardHelper;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.PrefsUtil;
import com.mu.lunch.util.TextUtil;
import com.mu.lunch.util.ToastUtil;
import com.mu.lunch.widget.CountdownLayout;
import com.mu.lunch.widget.PhoneInputView;

public class StartActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.layout_countdown)
    CountdownLayout layout_countdown;
    @BindView(R.id.layout_phone_input)
    PhoneInputView layout_phone_input;
    @BindView(R.id.tv_enter)
    View tv_enter;
    @BindView(R.id.line_last)
    View line_last;
    @BindView(R.id.tv_app_agreement)
    TextView tv_app_agreement;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, since Android rejects feature
        // requests once content is added; the flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);
        // Binding must follow setContentView so the @BindView fields and the @OnClick handler
        // below attach to views in the inflated layout.
        ButterKnife.bind(this);

        String strAgreement = getString(R.string.app_register_agreement, "MarryU爱情咖啡用户服务协议");
        // The <u> wrapper makes Html.fromHtml underline the agreement text; tapping it opens
        // AgreementActivity via onViewClick.
        tv_app_agreement.setText(Html.fromHtml("<u>" + strAgreement + "</u>"));

        layout_phone_input.setLinkageView(layout_countdown);
        layout_phone_input.setOnInputListener(new PhoneInputView.OnInputListener() {
            @Override
            public void onInputFinish(String num) {
                // The enter button is re-checked when the phone input reports completion, so a
                // full number plus an existing code can enable it.
                setEnterEnable();
            }
        });

        // Only afterTextChanged is used: every edit re-checks the button, so it enables as the
        // fourth code digit is typed and disables when one is removed.
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setEnterEnable();
            }
        });

        // Filled from pref_key_user_phone, which is written only after a successful SMS login; on
        // first launch the default is empty.
        String phone = PrefsUtil.getString(this.getActivity(), "pref_key_user_phone", "");
        et_phone.setText(phone);

        line_last.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself on the first pre-draw, so it runs once; returning
                // true lets that frame draw.
                line_last.getViewTreeObserver().removeOnPreDrawListener(this);
                int bottom = line_last.getBottom();
                int screenHeight = AppUtil.getScreenHeight(getActivity());
                int gap = screenHeight - bottom;
                return true;
            }
        });
    }

    /**
     * Enter is enabled only when the phone text is exactly 11 characters, the code exactly 4, and
     * layout_phone_input.isMobileNumber() agrees; the length checks already exclude empty input.
     * Example: an 11-digit number with code "123" stays disabled, "1234" enables it.
     */
    private void setEnterEnable() {
        String phone = et_phone.getText().toString();
        boolean phoneIsEmpty = TextUtils.isEmpty(phone);
        boolean phoneLengthOk = phone.length() == 11;

        String code = et_code.getText().toString();
        boolean codeIsEmpty = TextUtils.isEmpty(code);
        boolean codeLengthOk = code.length() == 4;

        if (!phoneIsEmpty && !codeIsEmpty && phoneLengthOk && codeLengthOk && layout_phone_input.isMobileNumber()) {
            tv_enter.setEnabled(true);
        } else {
            tv_enter.setEnabled(false);
        }
    }

    /**
     * One handler serves five views; a tap on ll_root only hides the soft keyboard.
     */
    @OnClick({R.id.hw_login, R.id.layout_countdown, R.id.tv_enter, R.id.tv_app_agreement, R.id.ll_root})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.hw_login:
                HMSAgent.Hwid.signIn(true, new SignInHandler() {
                    @Override
                    public void onResult(final int rst, final SignInHuaweiId result) {
                        // The server login runs only for result 0 with a non-null account; any
                        // other outcome shows a toast with the result code.
                        if (rst == 0 && result != null) {
                            new BaseHttpAsyncTask<Void, Void, LoginByHwResponse>(StartActivity.this, true) {
                                @Override
                                protected void onCompleteTask(LoginByHwResponse response) {
                                    // Code 0 stores the user and routes on profile completeness;
                                    // 408 stores the user but shows the bind-phone dialog and
                                    // stays here; 405 shows the wrong phone or code message;
                                    // anything else shows the server's message.
                                    if (response.getCode() == 0) {
                                        UserRepo.getInstance().store(StartActivity.this.getActivity().getApplicationContext(), response.getUserInfo());

                                        String name = response.getUserInfo().getName();
                                        int gender = response.getUserInfo().getGender();
                                        boolean complete = true;
                                        if (TextUtils.isEmpty(name)) {
                                            complete = false;
                                        }

                                        if (gender != 1 && gender != 2) {
                                            complete = false;
                                        }

                                        if (complete) {
                                            Navigator.navigate(StartActivity.this.getActivity(), MainActivity.class);
                                        } else {
                                            Navigator.navigate(StartActivity.this.getActivity(), RegisterInfoActivity.class);
                                        }
                                        StartActivity.this.finish();
                                    } else if (response.getCode() == 408) {
                                        UserRepo.getInstance().store(StartActivity.this.getActivity().getApplicationContext(), response.getUserInfo());
                                        AppDialogHelper.bindPhoneDialog(StartActivity.this);
                                    } else if (response.getCode() == 405) {
                                        showToast("您输入的手机号或验证码不正确，请检查");
                                    } else {
                                        showToast(response.getMsg());
                                    }
                                }

                                @Override
                                protected LoginByHwResponse run(Void... voids) {
                                    // The photo URL is sent only when TextUtil.notNull accepts it,
                                    // otherwise an empty string is sent in its place.
                                    return HttpRequestUtil.getInstance().loginByHw(result.getOpenId(), result.getDisplayName(),
                                            TextUtil.notNull(result.getPhotoUrl()) ? result.getPhotoUrl() : "");
                                }
                            }.execute();
                        } else {
                            ToastUtil.showToast(StartActivity.this, "登录---error: " + rst);
                        }
                    }
                });
                break;

            case R.id.tv_enter:
                // validate only rejects empty fields; length and number format are enforced by
                // setEnterEnable enabling the button.
                if (validate()) {
                    EventUtil.LogRegPage.enter(getActivity());
                    new BaseHttpAsyncTask<Void, Void, LoginResponse>(this, true) {
                        @Override
                        protected void onCompleteTask(LoginResponse response) {
                            if(response.getCode() == 0) {
                                // The trimmed phone is saved only on success, which is what
                                // onCreate prefills on the next visit.
                                PrefsUtil.setString(StartActivity.this.getActivity(), "pref_key_user_phone", et_phone.getText().toString().trim());
                                UserRepo.getInstance().store(StartActivity.this.getActivity().getApplicationContext(), response.getUserInfo());

                                String name = response.getUserInfo().getName();
                                int gender = response.getUserInfo().getGender();
                                boolean complete = true;
                                if (TextUtils.isEmpty(name)) {
                                    complete = false;
                                }

                                if (gender !=1 && gender != 2) {
                                    complete = false;
                                }

                                // Same completeness rule as the Huawei path and the splash
                                // routing: a non-empty name and gender 1 or 2.
                                if (complete) {
                                    Navigator.navigate(StartActivity.this.getActivity(), MainActivity.class);
                                } else {
                                    Navigator.navigate(StartActivity.this.getActivity(), RegisterInfoActivity.class);
                                }
                                StartActivity.this.finish();
                            } else if (response.getCode() == 405) {
                                showToast("您输入的手机号或验证码不正确，请检查");
                            } else {
                                showToast(response.getMsg());
                            }
                        }

                        @Override
                        protected LoginResponse run(Void... voids) {
                            String mobileNumber = et_phone.getText().toString();
                            String vcode = et_code.getText().toString();
                            return HttpRequestUtil.getInstance().login(mobileNumber, vcode);
                        }
                    }.execute();
                }
                break;
            case R.id.layout_countdown:
                String mobileNum = et_phone.getText().toString();
                // The code is requested only for a number CommonUtil.isMobileNumber accepts, and
                // only when layout_countdown.canCountdown() allows it; the event is logged after
                // getCode starts the request.
                if (CommonUtil.isMobileNumber(mobileNum)) {
                    if (layout_countdown.canCountdown()) {
                        getCode();
                        EventUtil.LogRegPage.getCode(getActivity());
                    }
                } else {
                    ToastUtil.showToast(getActivity(), R.string.mobile_not_correct);
                }
                break;

            case R.id.tv_app_agreement:
                Navigator.navigate(getActivity(), AgreementActivity.class);
                break;

            case R.id.ll_root:
                KeyboardHelper.hideKeyBoard(this);
                break;
        }
    }


    private void getCode() {
        new BaseHttpAsyncTask<Void, Void, BaseResponse>(this, true) {
            @Override
            protected void onCompleteTask(BaseResponse baseResponse) {
                if (baseResponse.getCode() == 0) {
                    // The countdown starts only after the server returns code 0, so a failed send
                    // leaves the view ready for another attempt, with the server's message shown.
                    layout_countdown.startCountdown();
                    ToastUtil.showToast("验证码已发送");
                } else {
                    ToastUtil.showToast(baseResponse.getMsg());
                }
            }

            @Override
            protected BaseResponse run(Void... voids) {
                SendSmsCodeRequest request = new SendSmsCodeRequest();
                // The phone is trimmed before sending, matching the value later saved on login.
                request.setPhone(et_phone.getText().toString().trim());
                return HttpRequestUtil.getInstance().sendSmsCode(request);
            }
        }.execute();
    }

    /**
     * Returns true only when both fields are non-empty; the phone is checked first, so with both
     * empty only the phone toast appears.
     */
    private boolean validate() {
        boolean result = false;
        String mobileNum = et_phone.getText().toString();
        if (TextUtils.isEmpty(mobileNum)) {
            showToast("手机号不能为空");
        } else {
            String verificationCode = et_code.getText().toString();
            if (TextUtils.isEmpty(verificationCode)) {
                showToast("验证码不能为空");
            } else {
                result = true;
            }
        }
        return result;
    }
}
