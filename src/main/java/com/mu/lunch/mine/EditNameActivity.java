/*
 * An editor screen for a single text value: nickname, job, family rank or WeChat ID, chosen by the
 * type extra. It returns the trimmed value through EventBus and then closes. onCreate reads the
 * extras before inflating the layout, prefills the field and installs one of two TextWatchers. For
 * WeChat, only ASCII letters, digits, '@' and '.' are kept. For every other type, disallowed
 * characters are stripped and the length is capped at 12 weighted units, where each Chinese
 * character counts as two. The beforeTextChanged field is a snapshot shared between each watcher's
 * callbacks. Submitting posts an EditContentEvent tagged with the group type and the field type.
 */
package com.mu.lunch.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mu.lunch.R;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.mine.event.EditContentEvent;
import com.mu.lunch.util.CommonUtil;
import com.mu.lunch.util.TextUtil;
import com.mu.lunch.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置名字
 */
public class EditNameActivity extends BaseActivity {

    private static final String TAG = "EditNameActivity";

    /**
     * Intent extra key for the field type; onCreate falls back to -1 when it is absent, and -1
     * matches no case in setTitle.
     */
    public static final String EDIT_TYPE = "type";
    public static final int TYPE_NAME = 1;//昵称
    public static final int TYPE_JOB = 2;       //职业
    public static final int TYPE_FAMILY_RANK = 3;//家中排行
    public static final int TYPE_WX = 4;//微信


    /**
     * Intent extra key for the group; a missing extra defaults to 0, which is GROUP_PERSONAL_INFO.
     */
    public static final String GROUP_TYPE = "group_type";
    public static final  int GROUP_PERSONAL_INFO = 0;//修改的是基本信息
    public static final  int GROUP_CRITERIA_INFO = 1;//修改的是征婚标准


    @BindView(R.id.et)
    EditText et;
    private int type;
    private int groupType;
    /**
     * Text as it stood just before the latest edit; the non-WeChat watcher restores a trimmed copy
     * of it on overflow, and the WeChat watcher compares against it to stop re-filtering its own
     * writes.
     */
    private String beforeTextChanged;
    private String content;

    @Override
    public void setTitle() {
        // An unmatched type leaves the title text as it was, but the right button is still
        // labelled for submission.
        switch (type) {
            case TYPE_NAME:
                tvTitle.setText("设置昵称");
                break;
            case TYPE_JOB:
                tvTitle.setText("设置职业");
                break;
            case TYPE_FAMILY_RANK:
                tvTitle.setText("设置家中排行");
                break;
            case TYPE_WX:
                tvTitle.setText("设置微信");
                break;
        }
        tvRight.setText("提交");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra(EDIT_TYPE, -1);
        groupType = getIntent().getIntExtra(GROUP_TYPE, 0);
        content = getIntent().getStringExtra("content");
        setContentView(R.layout.mine_activity_edit_name);
        ButterKnife.bind(this);

        // Places the cursor after the prefilled text so typing appends rather than inserting at
        // the start.
        et.setText(content);
        if(TextUtil.notNull(content)){
            et.setSelection(content.length());
        }
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input does nothing, as does a group type other than 0 or 1, so
                // the screen stays open.
                if (!TextUtils.isEmpty(et.getText().toString().trim())) {
                    switch (groupType){
                        case GROUP_PERSONAL_INFO:
                            handlerPersonalInfo();
                            break;
                        case GROUP_CRITERIA_INFO:
                            handlerCriteriaInfo();
                            break;
                    }
                }
            }
        });

        if (type == TYPE_WX) {
            // Email input type gives a keyboard suited to ID-like text; the watcher below still
            // enforces the character set.
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            et.addTextChangedListener(new TextWatcher() {
                // Whitelist for WeChat IDs; any character not found here is removed in
                // afterTextChanged.
                String digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@.";

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    beforeTextChanged = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        // When the name check fails, spaces are removed and so is anything that is
                        // not a CJK unified ideograph, an ASCII letter or digit, or Unicode
                        // punctuation; setText re-enters this watcher with the cleaned text.
                        if (!CommonUtil.isQualifiedName(s.toString())) {
                            String value = s.toString().replaceAll(" ", "").replaceAll("[^\\u4e00-\\u9fa5a-zA-Z0-9\\p{P}]", "");
                            et.setText(value);
                            ToastUtil.showToast(EditNameActivity.this,"不能输入非法字符");
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    // setText below re-enters the watcher, and its beforeTextChanged callback
                    // overwrites the snapshot, so passes repeat until one finds the text equal to
                    // the snapshot; e.g. typing "a#" is rewritten to "a", and the following pass
                    // sees "a" against "a" and stops.
                    if (!str.equals(beforeTextChanged)) {
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < str.length(); i++) {
                            if (digits.indexOf(str.charAt(i)) >= 0) {
                                buffer.append(str.charAt(i));
                            }
                        }
                        beforeTextChanged = buffer.toString();
                        et.setText(beforeTextChanged);
                        try {
                            // Wrapped in try as a guard. The length is taken from the text now
                            // in the field.
                            et.setSelection(et.getText().length());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    beforeTextChanged = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        if(!CommonUtil.isQualifiedName(s.toString())){
                            String value = s.toString().replaceAll(" ","").replaceAll("[^\\u4e00-\\u9fa5a-zA-Z0-9\\p{P}]","");
                            et.setText(value);
                            ToastUtil.showToast(EditNameActivity.this,"不能输入非法字符");
                        }else{
                            //字数限制：六个汉字12个字符或者12个字母数字混合字符
                            int bcountChinese = CommonUtil.countChinese(s.toString());
                            int bcountLetter = s.toString().length() - bcountChinese;
                            // Weighted length: each Chinese character counts 2, anything else 1;
                            // e.g. two Chinese characters plus "ab" give 2*2+2 = 6.
                            int bcount =  bcountChinese*2 + bcountLetter;
                            // Six Chinese characters weigh 12 and are allowed; a seventh makes 14,
                            // so the field is reset to the pre-edit snapshot, trimmed by
                            // adapterString.
                            if(bcount > 12){
                                ToastUtil.showToast(EditNameActivity.this,"字数超过限制");
                                et.setText(adapterString(beforeTextChanged));
                            }
                        }
                    }
                }
                @Override
                public void afterTextChanged(Editable s) {
                    try{
                        // Runs after every change, including the watcher's own setText calls, so
                        // the cursor always returns to the end.
                        et.setSelection(et.getText().length());
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Trims text that weighs over 12 in a single step: text longer than 12 characters is cut to
     * its first 6, otherwise the last character is dropped. E.g. 13 letters become the first 6;
     * seven Chinese characters (weight 14) become six. Text within the limit is returned
     * unchanged.
     */
    public String adapterString(String source){
        int bcountChinese = CommonUtil.countChinese(source);
        int bcountLetter = source.length() - bcountChinese;
        int bcount =  bcountChinese*2 + bcountLetter;
        if (bcount > 12){
            if(source.length()>12){
                source = source.substring(0,6);
            }else{
                source = source.substring(0,source.length()-1);
            }
        }
        return source;

    }


    private void handlerCriteriaInfo() {
        // Re-checks for empty text, although the submit click has already rejected blank input.
        String weight = et.getText().toString().trim();
        if (!TextUtils.isEmpty(weight)) {
            saveWeight();
        }
    }

    private void saveWeight() {
        // The event carries groupType and type so a subscriber can tell which field of which group
        // changed; finish runs right after posting.
        EditContentEvent event = new EditContentEvent(groupType,type,et.getText().toString().trim());
        EventBus.getDefault().post(event);
        finish();
    }

    private void handlerPersonalInfo() {
        // Posts exactly the same payload as saveWeight; only groupType distinguishes the two
        // groups for a subscriber.
        EditContentEvent event = new EditContentEvent(groupType,type,et.getText().toString().trim());
        EventBus.getDefault().post(event);
        finish();
    }
}
