/*
 * Two tests of editing profile text. The first signs in a member whose profile already has an
 * introduction but no family section. It opens the 我的 tab inside MainActivity, starts each editor
 * from that tab, submits the text and waits for the editor to finish. It then resumes MainActivity
 * and waits for the tab to show both new texts. The second test builds the editors directly and
 * checks that blank, emoji or empty input raises a toast and keeps the screen open.
 */
package com.mu.lunch.mine;

import static com.mu.lunch.JobTestSupport.click;
import static com.mu.lunch.JobTestSupport.signIn;
import static com.mu.lunch.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mu.lunch.JobTestSupport;
import com.mu.lunch.MainActivity;
import com.mu.lunch.R;
import com.mu.lunch.widget.StatisticsEditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * From the 我的 tab, write my self-introduction (EditAboutMeActivity) and my family section
 * (NewDataActivity); both reach the server through editUserInfo and show on the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class EditAboutMeActivityTest {

    @BeforeClass
    public static void start() throws Exception {
        JobTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        JobTestSupport.stopServer();
    }

    /**
     * Returns a condition for waitFor that re-reads the view's text on every poll, so it turns
     * true once a load or reload has filled the view.
     */
    private static Callable<Boolean> shows(final View root, final int id, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) root.findViewById(id)).getText().toString().equals(text);
            }
        };
    }

    @Test
    public void writeSelfIntroductionAndFamilySection() {
        // 张伟：自我介绍 "北京土著，爱打篮球。"，没写家庭情况
        signIn("13800000005");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main.findViewById(R.id.tab_mine));
        // The 我的 tab's fragment is found by the tag "tab3"; its view is the root searched for the
        // tab's fields.
        View mine = main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        waitFor(shows(mine, R.id.tv_about_me, "北京土著，爱打篮球。"));

        click(mine.findViewById(R.id.iv_edit_about_me));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The edit intent carries the current introduction under "about_me", which the editor is
        // built with.
        assertEquals("北京土著，爱打篮球。", intent.getStringExtra("about_me"));
        final EditAboutMeActivity aboutMe = Robolectric.buildActivity(EditAboutMeActivity.class, intent).setup().get();
        ((EditText) aboutMe.findViewById(R.id.et_about_me)).setText("北京土著，爱打篮球，也爱做饭。");
        // Setting new text is expected to update the counter next to the field, out of a 300
        // limit.
        assertEquals("12/300", ((TextView) aboutMe.findViewById(R.id.tv_count)).getText().toString());
        click(aboutMe.findViewById(R.id.tv_right));
        // The editor finishes only after saving succeeds, so the test polls for it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return aboutMe.isFinishing();
            }
        });

        click(mine.findViewById(R.id.family_btn));
        intent = shadowOf(main).getNextStartedActivity();
        final NewDataActivity family = Robolectric.buildActivity(NewDataActivity.class, intent).setup().get();
        // NewDataActivity takes its title from the intent's "title" extra, so the family button
        // must start it with the family title.
        assertEquals("家庭情况", ((TextView) family.findViewById(R.id.tv_title)).getText().toString());
        ((StatisticsEditText) family.findViewById(R.id.statistic_et)).setText("家里有个妹妹。");
        click(family.findViewById(R.id.tv_send));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return family.isFinishing();
            }
        });

        // 回到我的页面时重新读取
        controller.pause().resume();
        // Both texts are re-read after the resume, including the introduction saved by the other
        // editor.
        waitFor(shows(mine, R.id.family_text, "家里有个妹妹。"));
        waitFor(shows(mine, R.id.tv_about_me, "北京土著，爱打篮球，也爱做饭。"));
    }

    @Test
    public void emptyOrEmojiTextIsNotSent() {
        signIn("13800000006");
        EditAboutMeActivity aboutMe = Robolectric.buildActivity(EditAboutMeActivity.class).setup().get();
        EditText et = aboutMe.findViewById(R.id.et_about_me);
        // Text of only spaces counts as empty.
        et.setText("   ");
        click(aboutMe.findViewById(R.id.tv_right));
        assertEquals("请填写自我介绍！", ShadowToast.getTextOfLatestToast());
        // The surrogate pair encodes one emoji character, which the editor must refuse.
        et.setText("喜欢看展\uD83D\uDE00");
        click(aboutMe.findViewById(R.id.tv_right));
        assertEquals("自我介绍不能含有表情，请检查后重新编辑", ShadowToast.getTextOfLatestToast());
        assertFalse(aboutMe.isFinishing());

        // NewDataActivity is built directly with a "title" extra; sending with nothing typed must
        // be refused.
        Intent intent = new Intent(aboutMe, NewDataActivity.class).putExtra("title", "情感经历");
        NewDataActivity emotion = Robolectric.buildActivity(NewDataActivity.class, intent).setup().get();
        click(emotion.findViewById(R.id.tv_send));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(emotion.isFinishing());
    }
}
