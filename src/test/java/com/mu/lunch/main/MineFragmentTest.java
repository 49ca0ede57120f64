/*
 * Opens MainActivity, clicks tab_mine and reads the view of the fragment tagged tab3, with the
 * server started once per class. The first test waits until both the membership label and the
 * photo button text have arrived. It then checks the summary texts and clicks seven buttons in
 * turn, pairing each button id with the activity class at the same index. The second test signs in
 * a member with no photos and confirms the dialog that follows, which opens the photo wall.
 */
package com.mu.lunch.main;

import static com.mu.lunch.JobTestSupport.click;
import static com.mu.lunch.JobTestSupport.signIn;
import static com.mu.lunch.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.mu.lunch.JobTestSupport;
import com.mu.lunch.MainActivity;
import com.mu.lunch.R;
import com.mu.lunch.base.H5Activity;
import com.mu.lunch.mine.EditMyInfoActivity;
import com.mu.lunch.mine.GridImageWallActivity;
import com.mu.lunch.mine.LoveMeActivity;
import com.mu.lunch.mine.MyDateActivity;
import com.mu.lunch.mine.SettingActivity;
import com.mu.lunch.mine.VipActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/**
 * The 我的 tab of the home screen — my summary from the server, the buttons to my screens, and
 * the upload prompt when the server answers 200 (no photos yet).
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @BeforeClass
    public static void start() throws Exception {
        JobTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        JobTestSupport.stopServer();
    }

    private MainActivity main;

    private View openMineTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_mine));
        return main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabShowsMySummaryAndOpensMyScreens() {
        // 陈静：终身会员，已单身认证，发布过一个邀约，形象照加两张生活照
        signIn("13800000004");
        final View mine = openMineTab();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both labels are filled from the server, so the wait holds until both show before
                // anything is checked.
                return text(mine, R.id.vip_text).equals("终身会员") && text(mine, R.id.tv_percent).startsWith("管理照片");
            }
        });
        assertEquals("陈静", text(mine, R.id.tv_name));
        assertEquals("已认证", text(mine, R.id.money_text));
        assertEquals("1个邀约", text(mine, R.id.date_text));
        assertEquals("0人喜欢", text(mine, R.id.love_text));
        assertEquals("管理照片 (3)", text(mine, R.id.tv_percent));
        assertEquals("认真生活，认真找一个人。", text(mine, R.id.tv_about_me));
        assertEquals("独生女，和父母住得很近。", text(mine, R.id.family_text));

        // next[i] is the screen expected from buttons[i]; the two arrays must keep the same length
        // and order.
        Class<?>[] next = {VipActivity.class, LoveMeActivity.class, H5Activity.class, MyDateActivity.class,
                EditMyInfoActivity.class, GridImageWallActivity.class, SettingActivity.class};
        int[] buttons = {R.id.vip_btn, R.id.love_btn, R.id.money_btn, R.id.my_date_btn, R.id.info_complete_percent,
                R.id.tv_percent_layout, R.id.setting_btn};
        for (int i = 0; i < buttons.length; i++) {
            click(mine.findViewById(buttons[i]));
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own start.
            assertEquals(next[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void memberWithoutPhotosIsAskedToUploadSome() {
        signIn("13900000041");
        final View mine = openMineTab();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(mine, R.id.tv_percent).startsWith("管理照片");
            }
        });
        // With no photos, the text shows 0 without brackets, unlike "(3)" in the test above.
        assertEquals("管理照片 0", text(mine, R.id.tv_percent));
        // The latest dialog is the upload prompt; its positive button leads to
        // GridImageWallActivity.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(GridImageWallActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
