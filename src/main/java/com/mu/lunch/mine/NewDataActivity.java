/*
 * Edits one free-text section of the user's profile, picked by the title intent extra: family
 * situation, career plan, or, for any other title, emotional history. onCreate uses the title to
 * load five matching sample texts and a hint. send uses the same title to decide which request
 * field carries the text, so the two branches must stay in step. Tapping the underlined sample
 * link shows a popup that cycles through the samples. Tapping send validates the text and posts it
 * as an about_me edit, closing the screen on success.
 */
package com.mu.lunch.mine;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mu.lunch.R;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.mine.request.EditUserInfoRequest;
import com.mu.lunch.mine.response.EditUserInfoResponse;
import com.mu.lunch.util.LoadingDialogHelper;
import com.mu.lunch.util.TextUtil;
import com.mu.lunch.util.ToastUtil;
import com.mu.lunch.widget.StatisticsEditText;

import java.util.ArrayList;

public class NewDataActivity extends BaseActivity {

    public static final String EXTRA_KEY_TOUID = "extra_key_touid";
    public static final String ARGS_KEY_TOUID = "args_key_touid";


    @BindView(R.id.statistic_et)
    StatisticsEditText statistic_et;
    @BindView(R.id.tv_sample)
    TextView tvSample;
    private String title;
    private String content;
    private String mToUid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_data);
        ButterKnife.bind(this);

        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        // Caps the editor at 500 characters; an existing content extra is pre-filled so the user
        // edits it rather than retyping it.
        statistic_et.setMaxLength(500);
        if(TextUtil.notNull(content)){
            statistic_et.setText(content);
        }
        tvSample.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvSample.getPaint().setAntiAlias(true);//抗锯齿

        mToUid = getIntent().getStringExtra(ARGS_KEY_TOUID);
        // Any title other than these two exact strings falls through to the emotion samples and
        // hint.
        if (title.equals("家庭情况")) {
            samples.add(getString(R.string.family_status1));
            samples.add(getString(R.string.family_status2));
            samples.add(getString(R.string.family_status3));
            samples.add(getString(R.string.family_status4));
            samples.add(getString(R.string.family_status5));
            statistic_et.setHint("简要描述一下您的家庭情况，比如是否有兄弟姐妹、父母的工作情况等");
        } else if (title.equals("职业规划")) {
            samples.add(getString(R.string.work_status1));
            samples.add(getString(R.string.work_status2));
            samples.add(getString(R.string.work_status3));
            samples.add(getString(R.string.work_status4));
            samples.add(getString(R.string.work_status5));
            statistic_et.setHint("简要描述一下您的职业规划，比如目前从事什么工作，对以后的发展方向有什么考虑");
        } else {
            samples.add(getString(R.string.emotion_status1));
            samples.add(getString(R.string.emotion_status2));
            samples.add(getString(R.string.emotion_status3));
            samples.add(getString(R.string.emotion_status4));
            samples.add(getString(R.string.emotion_status5));
            statistic_et.setHint("简要描述一下您的情感经历，比如谈过几次恋爱？是因为什么而分手了？");
        }
        tvTitle.setText(title);
    }

    @OnClick({R.id.tv_sample, R.id.tv_send})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sample:
                showSamplePopup(v);
                break;
            case R.id.tv_send:
                // Nothing is sent while validate rejects the text; it only shows a toast.
                if (validate()) {
                    send();
                }
                break;
            default:
                break;
        }
    }


    private void send() {
        new BaseHttpAsyncTask<Void, Void, EditUserInfoResponse>(getActivity(), false) {
            @Override
            protected void onCompleteTask(EditUserInfoResponse response) {
                // Code 0 means the save succeeded and the screen closes; any other code shows the
                // server's message and keeps the text for another try. The loading dialog is
                // hidden in both cases.
                if (response.getCode() == 0) {
                    showToast("保存成功");
                    finish();
                } else {
                    showToast(response.getMsg());
                }
                LoadingDialogHelper.hideOpLoading();
            }

            @Override
            protected EditUserInfoResponse run(Void... params) {
                EditUserInfoRequest request = new EditUserInfoRequest();
                // All three sections are saved under the about_me type; only the field set below
                // differs, chosen by the same title test as in onCreate.
                request.setType("about_me");
                if (title.equals("家庭情况")) {
                    request.setFamily_desc(statistic_et.getText().toString());
                } else if (title.equals("职业规划")) {
                    request.setProfession_plan(statistic_et.getText().toString());
                } else {
                    request.setEmotion_experience(statistic_et.getText().toString());
                }
                return HttpRequestUtil.getInstance().editUserInfo(request);
            }

            @Override
            protected void finallyRun() {
                super.finallyRun();
            }
        }.execute();
    }

    private boolean validate() {
        // Because of the trim, a text made only of spaces counts as empty, though send stores the
        // untrimmed text.
        String et = statistic_et.getText().toString().trim();
        if (TextUtils.isEmpty(et)) {
            ToastUtil.showToast(this, "内容不能为空");
            return false;
        }
        return true;
    }

    /**
     * Filled once in onCreate with the five samples for the title; the popup reads from it by
     * index.
     */
    private ArrayList<String> samples = new ArrayList<>();
    /**
     * Created on the first tap and reused afterwards, so curSampleIndex and the sample on screen
     * carry over between openings.
     */
    PopupWindow samplePopup;
    int curSampleIndex;

    private void showSamplePopup(View v) {
        hideKeyBoard();
        if (samplePopup == null) {

            View samplePopupContentView = LayoutInflater.from(getActivity()).inflate(R.layout.mine_popup_more_info, null, false);
            final TextView tv_content = (TextView) samplePopupContentView.findViewById(R.id.tv_content);
            tv_content.setText(samples.get(0));
            curSampleIndex = 0;
            samplePopupContentView.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Wraps around: with five samples, index 4 goes back to 0; any other index
                    // advances by one.
                    if (curSampleIndex == samples.size() - 1) {
                        tv_content.setText(samples.get(0));
                        curSampleIndex = 0;
                    } else {
                        curSampleIndex++;
                    }
                    tv_content.setText(samples.get(curSampleIndex));
                }
            });

            // Focusable popup spanning the screen width and sized to its content.
            samplePopup = new PopupWindow(samplePopupContentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);

            ColorDrawable dw = new ColorDrawable(0xffffffff);
            samplePopup.setBackgroundDrawable(dw);

            // 设置外部可点击
            samplePopup.setOutsideTouchable(true);
        }
        // Drops the popup below the tapped sample link.
        samplePopup.showAsDropDown(v);

    }
}
