/*
 * Edits the user's self-introduction: the text from the intent is preloaded, and a watcher caps it
 * at 300 counted words and keeps the counter and Save colour current. Save checks the text and
 * sends it to the server as an about_me edit. The screen closes only when the server answers with
 * code 0; any other reply just shows the server's message.
 */
package com.mu.lunch.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.CommonUtil;
import com.mu.lunch.util.SystemUtil;
import com.mu.lunch.util.ToastUtil;

public class EditAboutMeActivity extends BaseActivity {
    @BindView(R.id.et_about_me)
    EditText et_about_me;
    @BindView(R.id.tv_count)
    TextView tv_count;
    /**
     * Intent key for the current introduction; when the extra is absent the field starts empty.
     */
    public static final String EXTRA_KEY_ABOUT_ME = "about_me";
    String aboutMe;
    /**
     * Snapshot of the text taken before every edit, restored when an edit pushes the count over
     * 300.
     */
    private String beforeTextChanged;

    @Override
    public void setTitle() {
        tvTitle.setText("自我介绍");
        tvRight.setText("保存");
        tvRight.setTextColor(Color.parseColor("#FA5276"));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_edit_about_me);
        ButterKnife.bind(this);
        if (getIntent().hasExtra(EXTRA_KEY_ABOUT_ME)) {
            aboutMe = getIntent().getStringExtra(EXTRA_KEY_ABOUT_ME);
        }
        et_about_me.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextChanged = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    tv_count.setText("0/300");

                } else {
                    // Counts with SystemUtil.statisticsWordCount rather than String length, so the
                    // 300 limit is in that method's units.
                    int wordCount = SystemUtil.statisticsWordCount(s.toString());
                    if (wordCount > 300) {
                        // Putting the old text back fires this watcher again with that text, which
                        // then refreshes the counter.
                        et_about_me.setText(beforeTextChanged);
                        changeColor(beforeTextChanged);
                        ToastUtil.showToast(EditAboutMeActivity.this, R.string.word_exceed);
                    } else {
                        tv_count.setText(wordCount+"/300");
                        changeColor(s.toString());
                    }

                }

            }
        });
        // Set after the watcher is attached, so the counter and Save colour start from the loaded
        // text; the cursor is then moved to the end.
        if (!TextUtils.isEmpty(aboutMe)) {
            et_about_me.setText(aboutMe);
            try {
                et_about_me.setSelection(aboutMe.length());
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Greys Save to a translucent white for blank or whitespace-only text and restores the pink
     * accent otherwise. Only the colour changes; Save stays clickable.
     */
    private void changeColor(String s) {
        if (TextUtils.isEmpty(s.trim())) {
            tvRight.setTextColor(Color.parseColor("#33ffffff"));
        } else {
            tvRight.setTextColor(Color.parseColor("#FA5276"));
        }
    }

    @OnClick({R.id
            .tv_right, R.id.iv_left})
    public void onViewCLick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                save();
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }

    public void save() {
        // Validation uses the trimmed text, but buildAddPhotoRequest reads the field again
        // untrimmed.
        String aboutMe = et_about_me.getText().toString().trim();
        if (TextUtils.isEmpty(aboutMe)) {
            ToastUtil.showToast(this, "请填写自我介绍！");
        } else {

            // Text failing CommonUtil.isQualifiedName is rejected before any request is made; the
            // toast tells the user emoji are not allowed.
            if(!CommonUtil.isQualifiedName(aboutMe.toString())){
                ToastUtil.showToast(this,"自我介绍不能含有表情，请检查后重新编辑");
                return;
            }
            new BaseHttpAsyncTask<Void, Void, EditUserInfoResponse>(getActivity(), false) {
                @Override
                protected void onCompleteTask(EditUserInfoResponse response) {
                    if (response.getCode() == 0) {
                        showToast(response.getMsg());
                        finish();
                    } else {
                        showToast(response.getMsg());
                    }
                }

                @Override
                protected EditUserInfoResponse run(Void... params) {
                    EditUserInfoRequest request = buildAddPhotoRequest();
                    return HttpRequestUtil.getInstance().editUserInfo(request);
                }

                @Override
                protected void finallyRun() {
                    super.finallyRun();
                }
            }.execute();
        }
    }

    /**
     * Request of type about_me carrying the session token and the raw field text.
     */
    private EditUserInfoRequest buildAddPhotoRequest() {
        EditUserInfoRequest request = new EditUserInfoRequest();
        request.setAccess_token(UserRepo.getInstance().get(this).getToken());
        request.setAbout_me_content(et_about_me.getText().toString());
        request.setType("about_me");
        return request;
    }
}
