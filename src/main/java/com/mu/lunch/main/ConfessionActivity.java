/*
 * Screen where the user writes a confession letter to the user id passed in ARGS_KEY_TOUID and
 * sends it to the server. The send button runs validate, which requires non-empty text with at
 * least 20 counted words, and then send. send posts the text and an SMS flag taken from the
 * checkbox's activated state through a BaseHttpAsyncTask. The response code picks the next step:
 * close the screen, open a certification, identity or VIP screen, or show the server message. The
 * sample link opens a popup that cycles through six sample letters from string resources.
 */
package com.mu.lunch.main;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mu.lunch.R;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.request.SendGbRequest;
import com.mu.lunch.main.response.SendGbResponse;
import com.mu.lunch.mine.Apply4CertActivity;
import com.mu.lunch.mine.IdentityAuthenticationActivity;
import com.mu.lunch.mine.VipActivity;
import com.mu.lunch.mine.bean.IdentityInfo;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.TextUtil;
import com.mu.lunch.util.ToastUtil;
import com.mu.lunch.widget.StatisticsEditText;

import java.util.ArrayList;

public class ConfessionActivity extends BaseActivity {
    public static final String ARGS_KEY_TOUID = "args_key_touid";
    public static final String EXTRA_KEY_TOUID = "extra_key_touid";
    @BindView(R.id.statistic_et)
    StatisticsEditText statistic_et;
    @BindView(R.id.checkbox)
    ImageView checkbox;
    @BindView(R.id.tv_sample)
    TextView tvSample;
    /**
     * Read once in onCreate; if the extra is absent this stays null and is sent as is.
     */
    private String mToUid;
    /**
     * Filled in onCreate in resource order; the popup shows entries by index, starting from index
     * 0.
     */
    private ArrayList<String> samples = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confession);
        ButterKnife.bind(this);
        // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing has
        // to be turned on again afterwards, as the next line does.
        tvSample.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvSample.getPaint().setAntiAlias(true);//抗锯齿
        mToUid = getIntent().getStringExtra(ARGS_KEY_TOUID);
        statistic_et.setHint("如果您迫切地想要联系Ta，请认真写下您的诉求与告白~，Ta会给您回应");
        statistic_et.setMaxLength(500);
        samples.add(getString(R.string.confession_sample1));
        samples.add(getString(R.string.confession_sample2));
        samples.add(getString(R.string.confession_sample3));
        samples.add(getString(R.string.confession_sample4));
        samples.add(getString(R.string.confession_sample5));
        samples.add(getString(R.string.confession_sample6));
    }

    @Override
    protected void setTitle() {
        super.setTitle();
        tvTitle.setText("告白信");
    }

    /**
     * Built on the first tap of the sample link and reused after that, so its listener and
     * curSampleIndex survive between showings.
     */
    PopupWindow samplePopup;
    /**
     * Index into samples of the letter the popup shows; it is set to 0 only when the popup is
     * first built, so reopening the popup resumes at the last sample shown.
     */
    int curSampleIndex;
    @OnClick({R.id.ll_sms_click, R.id.tv_sample, R.id.tv_send})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sms_click:
                // Flips the activated state on each tap; only the state at the moment of sending
                // matters.
                if (checkbox.isActivated()) {
                    checkbox.setActivated(false);
                } else {
                    checkbox.setActivated(true);
                }
                break;
            case R.id.tv_sample:
                showSamplePopup(v);
                break;
            case R.id.tv_send:
                // validate shows its own toast when it fails, so nothing else is done here.
                if (validate()) {
                    send();
                }
                break;
            default:
                break;
        }
    }

    private void send() {
        new BaseHttpAsyncTask<Void, Void, SendGbResponse>(getActivity(), false) {
            @Override
            protected void onCompleteTask(SendGbResponse response) {
                // Code 0 is the only branch that closes the screen; every other branch leaves the
                // typed letter in place so the user can send again.
                if (response.getCode() == 0) {
                    ToastUtil.showToast(response.getMsg());
                    finish();
                } else if (response.getCode() == -1016) {
                    startActivity(new Intent(ConfessionActivity.this, Apply4CertActivity.class));
                }else if(response.getCode() == -1012 || response.getCode() == -1013){
                    AppDialogHelper.showNormalDialog(ConfessionActivity.this, getString(R.string.idendity_tip), "取消","去完善", new AppDialogHelper.DialogOperCallback() {
                        @Override
                        public void onDialogCancelClick() {

                        }

                        @Override
                        public void onDialogConfirmClick() {
                            //点击确认
                            Intent intent=new Intent(ConfessionActivity.this.getActivity(),IdentityAuthenticationActivity.class);
                            IdentityInfo identityInfo=new IdentityInfo();
                            // The extra keys must match what IdentityAuthenticationActivity reads,
                            // so keep the spelling as it is.
                            intent.putExtra("indentity_info",identityInfo);
                            intent.putExtra("comefrom",false);
                            startActivity(intent);
                        }
                    });

                }else if(response.getCode() == -1014 || response.getCode() == -1015){
                    AppDialogHelper.showNormalDialog(ConfessionActivity.this, getString(R.string.idendity_tip_no), "取消","去上传", new AppDialogHelper.DialogOperCallback() {
                        @Override
                        public void onDialogCancelClick() {

                        }

                        @Override
                        public void onDialogConfirmClick() {
                            Intent intent = new Intent(ConfessionActivity.this.getActivity(), IdentityAuthenticationActivity.class);
                            IdentityInfo identityInfo = new IdentityInfo();
                            intent.putExtra("indentity_info", identityInfo);
                            intent.putExtra("comefrom", false);
                            startActivity(intent);
                        }
                    });

                }else if(response.getCode()==-1021 || response.getCode()==-1022){
                    // Shows the server's own message, and the confirm button opens VipActivity;
                    // cancelling does nothing.
                    AppDialogHelper.showNormalDialog(ConfessionActivity.this,response.getMsg(), "取消","立即升级", new AppDialogHelper.DialogOperCallback() {
                        @Override
                        public void onDialogCancelClick() {

                        }

                        @Override
                        public void onDialogConfirmClick() {
                            startActivity(new Intent(ConfessionActivity.this,VipActivity.class));
                        }
                    });
                }else {
                    // Any other code, including unlisted errors, only shows the server message.
                    ToastUtil.showToast(response.getMsg());
                }
            }

            @Override
            protected void onConnectFailed() {
                super.onConnectFailed();
            }

            @Override
            protected SendGbResponse run(Void... voids) {
                SendGbRequest joinPrefeRequest = new SendGbRequest();
                boolean checked = checkbox.isActivated();
                // The activated state becomes the string "1" or "0".
                joinPrefeRequest.setIs_sms("" + (checked ? 1 : 0));
                joinPrefeRequest.setTo_uid(mToUid);
                // Sends the raw text, while validate checked a trimmed copy, so leading and
                // trailing spaces reach the server.
                joinPrefeRequest.setContent(statistic_et.getText().toString());
                return HttpRequestUtil.getInstance().sendGb(joinPrefeRequest);
            }
        }.execute();
    }

    private boolean validate() {
        boolean validated = false;
        // Trimming makes text of only spaces count as empty.
        String et = statistic_et.getText().toString().trim();
        if (TextUtils.isEmpty(et)) {
            ToastUtil.showToast(this, "告白信不能为空");
        } else {
            // Word count comes from TextUtil.statisticsWordCount; for example, a trimmed letter
            // counted as 15 words gets the too-short toast, and one counted as 20 passes.
            if (TextUtil.statisticsWordCount(et) < 20) {
                ToastUtil.showToast(this, "您的告白信内容太短，请修改");
            } else {
                validated = true;
            }
        }
        return validated;
    }


    private void showSamplePopup(View v) {
        hideKeyBoard();
        if (samplePopup == null) {
            View samplePopupContentView = LayoutInflater.from(getActivity()).inflate(R.layout.mine_popup_more_info, null, false);
            final TextView tv_content = (TextView) samplePopupContentView.findViewById(R.id.tv_content);
            // The first build always starts at the first sample.
            tv_content.setText(samples.get(0));
            curSampleIndex = 0;
            samplePopupContentView.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (curSampleIndex == samples.size() - 1) {
                        tv_content.setText(samples.get(0));
                        curSampleIndex = 0;
                    } else {
                        curSampleIndex++;
                    }
                    tv_content.setText(samples.get(curSampleIndex));
                }
            });
            // Focusable, so the popup takes touch and key input while it is shown.
            samplePopup = new PopupWindow(samplePopupContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            ColorDrawable dw = new ColorDrawable(0xffffffff); //全白背景
            // The popup is given a non-null background together with outside-touchable so that a
            // tap outside it dismisses it.
            samplePopup.setBackgroundDrawable(dw);
            samplePopup.setOutsideTouchable(true);
        }
        // Drops down below the sample link that was tapped.
        samplePopup.showAsDropDown(v);
    }
}
