/*
 * Checks the input filters of EditNameActivity in the two modes chosen by the EDIT_TYPE extra:
 * nickname mode strips an emoji with a toast and refuses text past its length, and the other mode
 * drops characters outside its allowed set. Each assertion reads the EditText right after setText,
 * so filtering must happen synchronously inside setText.
 */
package com.mu.lunch.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.mu.lunch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The nickname rules (no emoji or symbols; six Chinese characters or twelve letters at most) and
 * the WeChat id's characters.
 */
@RunWith(RobolectricTestRunner.class)
public class EditNameActivityTest {

    /**
     * The explicit intent carries only the mode, and setup() runs the lifecycle so the EditText
     * and its filters exist before text is set.
     */
    private EditNameActivity launch(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditNameActivity.class);
        intent.putExtra(EditNameActivity.EDIT_TYPE, type);
        return Robolectric.buildActivity(EditNameActivity.class, intent).setup().get();
    }

    @Test
    public void nicknameDropsEmojiAndKeepsToItsLength() {
        EditText et = launch(EditNameActivity.TYPE_NAME).findViewById(R.id.et);
        // The surrogate pair is removed while the two Chinese characters are kept, and the
        // illegal-character toast is shown.
        et.setText("小红\uD83D\uDE00");
        assertEquals("小红", et.getText().toString());
        assertEquals("不能输入非法字符", ShadowToast.getTextOfLatestToast());

        // Six characters are accepted; the seven-character text is refused, the field keeps the
        // six, and the over-limit toast appears.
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
