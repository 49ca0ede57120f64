/*
 * Builds the app's popup dialogs on top of AlertDialogUtil. Each show method inflates one layout,
 * looks up its views by id, fills in texts and wires click listeners that report back through one
 * of the nested callback types. The showNormalDialog overloads all funnel into the six-argument
 * version, filling in default button labels and outside-touch cancelling. bindPhoneDialog has its
 * own flow: it keeps the enter button enabled only while phone and code pass validation, requests
 * an SMS code through the countdown view, then logs in with phone and code and routes to the main
 * or registration screen. No static state is kept; each dialog's views live only in its listeners'
 * captured locals.
 */
package com.mu.lunch.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.aigestudio.wheelpicker.utils.AlertDialogUtil;
import com.mu.lunch.MainActivity;
import com.mu.lunch.R;
import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.register.RegisterInfoActivity;
import com.mu.lunch.register.request.SendSmsCodeRequest;
import com.mu.lunch.register.response.LoginByHwResponse;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.widget.CountdownLayout;
import com.mu.lunch.widget.PhoneInputView;

/**
 * app 弹窗帮助类
 */
public class AppDialogHelper {

    /**
     * dialog 操作回调
     */
    public static abstract class DialogOperCallback {
        /**
         * Called when the right-hand button of showNormalDialog or showNoNormalDialog is tapped,
         * before the dialog is dismissed; showNormalSingleDialog calls it after dismissing
         * instead.
         */
        public abstract void onDialogConfirmClick();

        /**
         * Called from the left-hand button before dismissal; a close by touching outside skips
         * this and reaches only onDialogDismiss.
         */
        public abstract void onDialogCancelClick();

        /**
         * Empty by default so subclasses override it only when needed; the two-button dialogs call
         * it on every dismissal, so after a button tap it runs after the click callback.
         */
        public void onDialogDismiss() {
        }
    }

    public interface DialogNewTipCallback {
        void onClickCancel();
        void onClickConfirm();
    }

    /**
     * dialog 操作回调2
     */
    public interface DialogSignupDateCallback {
        void onClickSignup(String date);
        void onClickLookDate(String date);
    }

    /**
     * dialog 列表条目点击回调
     */
    public interface DialogItemsCallback {
        /**
         * Receives the chosen position; showPayChannelDialog passes 0 or 1 for the selected
         * channel and -1 for its left button.
         */
        void onDialogItemReturn(int position);
    }

    /**
     * dialog 拍照或者相册选择回调
     */
    public interface DialogPhotoSelectCallback {
        /**
         * Also reused by showGenderSelectDialog and checkDatums, which map their own buttons onto
         * these two methods.
         */
        void onDialogCameraClick();
        void onDialogAlbumClick();
    }

    /**
     * dialog 支付弹窗
     */
    public interface DialogPaymentCallback {
        void onDialogPayClick(String alipay, String wechat);
    }

    /**
     * dialog  看看弹窗
     */
    public interface DialogLookCallback {
        void onDialogLookClick();
    }

    /**
     * show 普通dialog
     */
    public static void showNormalDialog(Context context, String msg, DialogOperCallback callback) {
        // Defaults the left label to 取消, then the next overload adds 确认 and outside-touch
        // cancelling.
        showNormalDialog(context, msg, "取消", callback);
    }

    /**
     * show 普通dialog
     */
    public static void showNormalDialog(Context context, String msg, String leftBtnName, DialogOperCallback callback) {
        // Fills in 确认 for the right button and turns on cancelling by an outside tap.
        showNormalDialog(context, msg, leftBtnName, "确认", true, callback);
    }

    /**
     * show 普通dialog
     */
    public static void showNormalDialog(Context context, String msg, String leftBtnName, boolean canceledOnTouchOutside,
                                        DialogOperCallback callback) {
        // Keeps the given left label and outside-touch choice, adding only the default right
        // label.
        showNormalDialog(context, msg, leftBtnName, "确认", canceledOnTouchOutside, callback);
    }

    /**
     * show 普通dialog
     */
    public static void showNormalDialog(Context context, String msg, boolean canceledOnTouchOutside,
                                        DialogOperCallback callback) {
        // Both labels take their defaults; only the outside-touch choice comes from the caller.
        showNormalDialog(context, msg, "取消", "确认", canceledOnTouchOutside, callback);
    }

    /**
     * show 普通dialog
     */
    public static void showNormalDialog(Context context, String msg, String leftBtnName, String rightBtnName,
                                        DialogOperCallback callback) {
        // Both labels come from the caller; an outside tap will close the dialog.
        showNormalDialog(context, msg, leftBtnName, rightBtnName, true, callback);
    }

    /**
     * show 普通dialog
     */
    public static void showNormalDialog(final Context context, String msg, String leftBtnName, String rightBtnName,
                                        boolean canceledOnTouchOutside, final DialogOperCallback callback) {
        // The layout must provide tv_msg, tv_left_btn and tv_right_btn, since each lookup result
        // is used without a null check.
        final AlertDialog alertDialog = AlertDialogUtil.showAlertDialog(context, R.layout.dinner_dialog_normal, true);
        TextView tv = alertDialog.findViewById(R.id.tv_msg);
        tv.setText(msg);
        // callback must be non-null: every dismissal, including one from an outside tap, calls
        // onDialogDismiss.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callback.onDialogDismiss();
            }
        });
        // Applied after the dialog is created, so this value decides whether an outside tap closes
        // it.
        alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        TextView tv_left_btn = alertDialog.findViewById(R.id.tv_left_btn);
        tv_left_btn.setText(leftBtnName);
        tv_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click callback runs first and the dismiss follows, so onDialogDismiss always
                // comes after onDialogCancelClick.
                callback.onDialogCancelClick();
                alertDialog.dismiss();
            }
        });

        TextView tv_confirm = alertDialog.findViewById(R.id.tv_right_btn);
        tv_confirm.setText(rightBtnName);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as the left button: onDialogConfirmClick, then dismiss, then
                // onDialogDismiss.
                callback.onDialogConfirmClick();
                alertDialog.dismiss();
            }
        });
    }

    /**
     * show 无消息内容的双按钮dialog
     */
    public static void showNoNormalDialog(final Context context, String leftBtnName, String rightBtnName,
                                        boolean canceledOnTouchOutside, final DialogOperCallback callback) {
        // Same wiring as the six-argument showNormalDialog but with a layout that has no message
        // view, so only the two button labels are set.
        final AlertDialog alertDialog = AlertDialogUtil.showAlertDialog(context, R.layout.dinner_no_action_dialog, true);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callback.onDialogDismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        TextView tv_left_btn = alertDialog.findViewById(R.id.tv_left_btn);
        tv_left_btn.setText(leftBtnName);
        tv_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onDialogCancelClick();
                alertDialog.dismiss();
            }
        });

        TextView tv_confirm = alertDialog.findViewById(R.id.tv_right_btn);
        tv_confirm.setText(rightBtnName);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onDialogConfirmClick();
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Information-only dialog with a title and message and no buttons wired; it closes on an
     * outside tap.
     */
    public static void showNoOpDialog(Context context, String title, String msg) {
        AlertDialog alertDialog = AlertDialogUtil.showAlertDialog(context, R.layout.dinner_dialog_normal_noop, true);
        TextView tvTitle = alertDialog.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tv = alertDialog.findViewById(R.id.tv_msg);
        tv.setText(msg);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        alertDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * context must be an Activity, since both network tasks below cast it to one.
     */
    public static void bindPhoneDialog(final Context context) {
        final AlertDialog alertDialog = AlertDialogUtil.showAlertDialog(context, R.layout.dinner_dialog_bind_phone, true);

        final PhoneInputView phoneInputView = alertDialog.findViewById(R.id.layout_phone_input);

        // Clearing these two window flags lets the dialog's EditTexts take focus and raise the
        // soft keyboard; the soft input mode then asks for the keyboard to be visible when the
        // dialog opens.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        final CountdownLayout countdownLayout =  alertDialog.findViewById(R.id.layout_countdown);

        final EditText et_phone = alertDialog.findViewById(R.id.et_phone);
        final EditText et_code = alertDialog.findViewById(R.id.et_code);

        final TextView enter = alertDialog.findViewById(R.id.tv_enter);


        phoneInputView.setLinkageView(countdownLayout);
        // Re-checks the enter button when phone entry finishes; the code watcher below repeats the
        // same rule so editing either field updates the button.
        phoneInputView.setOnInputListener(new PhoneInputView.OnInputListener() {
            @Override
            public void onInputFinish(String text) {
                String phone = et_phone.getText().toString();
                boolean phoneEmpty = TextUtils.isEmpty(phone);
                boolean plength = (phone.length() == 11);

                String code = et_code.getText().toString();

                boolean codeEmpty = TextUtils.isEmpty(code);
                boolean clength = (code.length() == 4);

                // Enabled only with an 11-character phone that PhoneInputView accepts as a mobile
                // number and a 4-character code; for example a valid phone with code 123 stays
                // disabled until a fourth digit is typed.
                if (!phoneEmpty
                        && !codeEmpty
                        && plength
                        && clength && phoneInputView.isMobileNumber()) {
                    enter.setEnabled(true);
                } else {
                    enter.setEnabled(false);
                }
            }
        });


        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both fields are read fresh on each code edit, so the result matches the phone
                // listener's rule whichever field changed last.
                String phone = et_phone.getText().toString();
                boolean phoneEmpty = TextUtils.isEmpty(phone);
                boolean plength = (phone.length() == 11);


                String code = et_code.getText().toString();

                boolean codeEmpty = TextUtils.isEmpty(code);
                boolean clength = (code.length() == 4);

                if (!phoneEmpty
                        && !codeEmpty
                        && plength
                        && clength && phoneInputView.isMobileNumber()) {
                    enter.setEnabled(true);
                } else {
                    enter.setEnabled(false);
                }
            }
        });

        countdownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is checked again here because the countdown can be tapped whatever the
                // enter button's state; an invalid number stops with a toast and no request.
                if (!CommonUtil.isMobileNumber(et_phone.getText().toString())) {
                    ToastUtil.showToast(context, R.string.mobile_not_correct);
                    return;
                }

                // When canCountdown returns false the tap is ignored and nothing is sent.
                if (countdownLayout.canCountdown()) {
                    new BaseHttpAsyncTask<Void, Void, BaseResponse>((Activity) context, true) {
                        @Override
                        protected void onCompleteTask(BaseResponse baseResponse) {
                            // The countdown starts only once the server answers code 0; any other
                            // code shows the server's message and leaves the countdown idle so the
                            // user can tap again.
                            if (baseResponse.getCode() == 0) {
                                countdownLayout.startCountdown();
                                ToastUtil.showToast("验证码已发送");
                            } else {
                                ToastUtil.showToast(baseResponse.getMsg());
                            }
                        }

                        @Override
                        protected BaseResponse run(Void... voids) {
                            // The request is built in run from the trimmed phone, and its response
                            // is what onCompleteTask receives.
                            SendSmsCodeRequest request = new SendSmsCodeRequest();
                            request.setPhone(et_phone.getText().toString().trim());

                            return HttpRequestUtil.getInstance().sendSmsCode(request);
                        }
                    }.execute();

                }
            }
        });


        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BaseHttpAsyncTask<Void, Void, LoginByHwResponse>((Activity) context, true) {
                    @Override
                    protected void onCompleteTask(LoginByHwResponse loginByHwResponse) {
                        // On code 0 the returned user is stored first, then name and gender pick
                        // the next screen: a non-empty name with gender 1 or 2 opens MainActivity,
                        // while an empty name or any other gender value, for example 0, opens
                        // RegisterInfoActivity.
                        if (loginByHwResponse.getCode() == 0) {
                            UserRepo.getInstance().store(context.getApplicationContext(),loginByHwResponse.getUserInfo());
                            String name = loginByHwResponse.getUserInfo().getName();
                            int gender = loginByHwResponse.getUserInfo().getGender();
                            boolean complete = true;
                            if(TextUtils.isEmpty(name)) {
                                complete = false;
                            }
                            if(gender != 1 && gender != 2) {
                                complete = false;
                            }

                            if(complete){
                                Navigator.navigate(context, MainActivity.class);
                            }else{
                                Navigator.navigate(context, RegisterInfoActivity.class);
                            }

                            alertDialog.dismiss();
                        } else if(loginByHwResponse.getCode() == 405) {
                            showToast("您输入的手机号或验证码不正确，请检查");
                        } else if(loginByHwResponse.getCode() == 411) {
                            showToast(loginByHwResponse.getMsg());
                            UserRepo.getInstance().store(context, null);
                            alertDialog.dismiss();
                        } else {
                            showToast(loginByHwResponse.getMsg());
                        }
                    }

                    @Override
                    protected LoginByHwResponse run(Void... params) {
                        // Phone and code are read as typed and passed, with the context, to
                        // loginByBind.
                        String phone = et_phone.getText().toString();

                        String code = et_code.getText().toString();

                        return HttpRequestUtil.getInstance().loginByBind(context, phone, code);
                    }
                }.execute();
            }

        });
        // On close, a disabled enter button means phone and code were not valid, so the stored
        // user is cleared with null; after a successful login the button is still enabled and the
        // stored user is kept.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(!enter.isEnabled()) {
                    UserRepo.getInstance().store(context, null);
                }
            }
        });
        alertDialog.setCanceledOnTouchOutside(true);
    }

    public static void showNormalSingleDialog(Context context, String msg, String btnName, boolean canceledOnTouchOutside,
                                        final DialogOperCallback callback) {
        // Unlike the two-button dialogs, canceledOnTouchOutside goes straight to AlertDialogUtil
        // and no dismiss listener is set, so onDialogDismiss is never called here.
        final AlertDialog alertDialog = AlertDialogUtil.showAlertDialog(context, R.layout.dinner_dialog_normal_single,canceledOnTouchOutside);
        TextView tv = alertDialog.findViewById(R.id.tv_msg);
        tv.setText(msg);

        TextView tv_confirm = alertDialog.findViewById(R.id.tv_right_btn);
        tv_confirm.setText(btnName);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before the callback, the reverse of the two-button dialogs.
                alertDialog.dismiss();
                callback.onDialogConfirmClick();
            }
        });
    }

    /**
     * show 拍照或者选择照片 dialog
     */
    public static void showAvatarSelectDialog(Context context, final DialogPhotoSelectCallback callback) {
        // Always shows the avatar header.
        showPhotoSelectDialog(context, true, callback);
    }

    /**
     * show 拍照或者选择照片 dialog
     */
    public static void showPhotoSelectDialog(Context context, boolean isAvatar, final DialogPhotoSelectCallback callback) {
        final AlertDialog alertDialog = AlertDialogUtil.showAlertDialog(context, R.layout.dinner_avatar_camera_or_pic_layout, true, true);

        View view = alertDialog.findViewById(R.id.ll_avatar_header);
        // ll_avatar_header is shown for avatar picks and set to GONE otherwise, so it takes no
        // space.
        if (isAvatar) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        // Each choice dismisses first and then reports to the callback.
        alertDialog.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                callback.onDialogCameraClick();
            }
        });

        alertDialog.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                callback.onDialogAlbumClick();
            }
        });

        // Cancel only dismisses; the callback hears nothing in that case.
        alertDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * show 性别选择 dialog，男回调 onDialogCameraClick，女回调 onDialogAlbumClick
     */
    public static void showGenderSelectDialog(Context context, final DialogPhotoSelectCallback callback) {
        final AlertDialog alertDialog = AlertDialogUtil.showAlertDialog(context, R.layout.gender_select_layout, true, false);

        alertDialog.findViewById(R.id.man_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                callback.onDialogCameraClick();
            }
        });

        alertDialog.findViewById(R.id.woman_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                callback.onDialogAlbumClick();
            }
        });
    }

    /**
     * show 资料查看 dialog，关闭时回调 onDialogAlbumClick
     */
    public static void checkDatums(Context context, String title, String content, final DialogPhotoSelectCallback callback) {
        // Content is wrapped in quotation marks with a space on each side, so content abc shows as
        // “ abc ”.
        final AlertDialog alertDialog = AlertDialogUtil.showAlertDialog(context, R.layout.check_datatums_layout, true, false);

        ((TextView)alertDialog.findViewById(R.id.title)).setText(title);
        ((TextView)alertDialog.findViewById(R.id.content)).setText("“ " + content + " ”");

        // Only close_btn reaches the callback; it dismisses first and then reports
        // onDialogAlbumClick.
        alertDialog.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                callback.onDialogAlbumClick();
            }
        });
    }


    /**
     * Lets the user pick one of two payment channels; alipay starts activated, so confirming
     * returns 0 unless wechat was tapped.
     */
    public static void showPayChannelDialog(Activity context,
                                                      final DialogItemsCallback callback) {
        final AlertDialog alertDialog = AlertDialogUtil.showAlertDialog(context, R.layout.lu_dialog_paychannel, false);

        final View layoutAlipay = alertDialog.findViewById(R.id.layout_alipay);
        layoutAlipay.setActivated(true);
        final View layoutWechat = alertDialog.findViewById(R.id.layout_wechat);

        // The two layouts act as a radio pair: tapping the inactive one activates it and
        // deactivates the other, while tapping the active one changes nothing, so exactly one
        // stays activated.
        layoutAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!layoutAlipay.isActivated()) {
                    layoutAlipay.setActivated(true);
                    layoutWechat.setActivated(false);
                }
            }
        });

        layoutWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!layoutWechat.isActivated()) {
                    layoutWechat.setActivated(true);
                    layoutAlipay.setActivated(false);
                }
            }
        });

        TextView tv_left_btn = (TextView) alertDialog.findViewById(R.id.tv_left_btn);
        tv_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 marks the left button, letting the caller tell a cancel from a choice.
                callback.onDialogItemReturn(-1);
                alertDialog.dismiss();
            }
        });

        TextView tv_confirm = (TextView) alertDialog.findViewById(R.id.tv_right_btn);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts at -1 and is overwritten by whichever layout is activated; after tapping
                // wechat, alipay is off and wechat on, so 1 is returned.
                int index = -1;
                if(layoutAlipay.isActivated()) {
                    index =  0;
                }

                if(layoutWechat.isActivated()) {
                    index= 1;
                }
                callback.onDialogItemReturn(index);
                alertDialog.dismiss();
            }
        });
    }

}
