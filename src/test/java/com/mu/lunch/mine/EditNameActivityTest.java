package com.mu.lunch.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mu.lunch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A screen on BaseActivity: the title bar it fills in setTitle(), its back button, and the
 * nickname rules (no emoji or symbols; six Chinese characters or twelve letters at most) and the
 * WeChat id's characters.
 */
@RunWith(RobolectricTestRunner.class)
public class EditNameActivityTest {

    private EditNameActivity launch(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditNameActivity.class);
        intent.putExtra(EditNameActivity.EDIT_TYPE, type);
        return Robolectric.buildActivity(EditNameActivity.class, intent).setup().get();
    }

    @Test
    public void titleBarShowsTheScreensTitleAndItsButtonAndBackCloses() {
        EditNameActivity activity = launch(EditNameActivity.TYPE_NAME);
        assertEquals("设置昵称", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        TextView right = activity.findViewById(R.id.tv_right);
        assertEquals("提交", right.getText().toString());
        assertEquals(View.VISIBLE, right.getVisibility());

        activity.findViewById(R.id.iv_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nicknameDropsEmojiAndKeepsToItsLength() {
        EditText et = launch(EditNameActivity.TYPE_NAME).findViewById(R.id.et);
        et.setText("小红\uD83D\uDE00");
        assertEquals("小红", et.getText().toString());
        assertEquals("不能输入非法字符", ShadowToast.getTextOfLatestToast());

        et.setText("六个汉字名字");
        et.setText("六个汉字名字多");
        assertEquals("六个汉字名字", et.getText().toString());
        assertEquals("字数超过限制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatIdKeepsOnlyLettersDigitsAtAndDot() {
        EditText et = launch(EditNameActivity.TYPE_WX).findViewById(R.id.et);
        et.setText("jack_88@qq.com");
        assertEquals("jack88@qq.com", et.getText().toString());
    }
}
