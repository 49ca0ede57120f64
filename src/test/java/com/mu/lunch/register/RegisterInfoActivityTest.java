/*
 * Robolectric test of the profile form shown after sign-up, run against a local test server. It
 * writes an 8×8 PNG into a temporary folder named by the lunch.pictures system property. It runs
 * LocationService once so the coordinates reach the prefs and the abode row. Then it sets the
 * avatar, the name and five picker rows, commits, and compares the server's stored profile with
 * what the rows displayed. The property is cleared after the class so it cannot reach other test
 * classes.
 */
package com.mu.lunch.register;

import static com.mu.lunch.JobTestSupport.dialogView;
import static com.mu.lunch.JobTestSupport.click;
import static com.mu.lunch.JobTestSupport.idle;
import static com.mu.lunch.JobTestSupport.nextStarted;
import static com.mu.lunch.JobTestSupport.signIn;
import static com.mu.lunch.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mu.lunch.App;
import com.mu.lunch.JobTestSupport;
import com.mu.lunch.MainActivity;
import com.mu.lunch.R;
import com.mu.lunch.base.LocationService;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.mine.request.GetMyInfoRequest;
import com.mu.lunch.util.PrefsUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/**
 * Completing the registration profile: the avatar from the album is uploaded, the location
 * comes from LocationService's fix (which also keeps the coordinates the requests send), the other
 * rows from their wheel pickers; the commit stores the profile on the server and opens the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterInfoActivityTest {

    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards. Its path is what
     * lunch.pictures points at.
     */
    @Rule
    public TemporaryFolder pictures = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws IOException {
        JobTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("lunch.pictures");
        JobTestSupport.stopServer();
    }

    /** 点一行，在弹出的滚轮上点确定 */
    private static TextView pick(ViewGroup rows, int position) {
        // Opening a row shows a wheel dialog, and the newest dialog is cast to AlertDialog and
        // confirmed without moving the wheel. The returned tv_value therefore shows the wheel's
        // starting value.
        View row = rows.getChildAt(position);
        click(row);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        return row.findViewById(R.id.tv_value);
    }

    @Test
    public void profileWithAvatarAndPickersIsStoredAndOpensHome() throws IOException {
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", pictures.newFile("me.png"));
        System.setProperty("lunch.pictures", pictures.getRoot().getPath());
        signIn("13900000031");
        // 闪屏启动的定位服务：经纬度给请求带上，省市给这一页
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        idle();
        assertEquals("31.2304", PrefsUtil.getString(App.get(), "pref_key_location_latitude", ""));
        assertEquals("121.4737", PrefsUtil.getString(App.get(), "pref_key_location_longitude", ""));

        final RegisterInfoActivity activity = Robolectric.buildActivity(RegisterInfoActivity.class,
                new Intent(App.get(), RegisterInfoActivity.class)).setup().get();
        ViewGroup rows = activity.findViewById(R.id.ll_container);
        // Row indexes used below: 0 gender, 1 height, 2 abode, 3 birthday, 4 income, 5 marriage
        // plan. Abode is already filled from the fix before any pick.
        assertEquals("上海市-上海市", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_value)).getText().toString());

        click(activity.findViewById(R.id.ll_add_avatar));
        click(dialogView(R.id.tv_album));
        // The avatar upload finishes asynchronously, so the test polls until the add-avatar
        // placeholder is GONE instead of asserting at once.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.ll_add_avatar).getVisibility() == View.GONE;
            }
        });
        assertTrue(activity.findViewById(R.id.civ).isShown()); // 上传后显示头像

        ((EditText) activity.findViewById(R.id.et_name)).setText("小明");
        assertEquals("男", pick(rows, 0).getText().toString());
        // Picking gender shows a further dialog, which is confirmed here with its right button
        // before the next row is opened.
        click(dialogView(R.id.tv_right_btn));
        assertEquals("1988-01-01", pick(rows, 3).getText().toString());
        // Income and marriage plan have no fixed expected text. They are captured from the rows
        // and later compared with the server's copy.
        String income = pick(rows, 4).getText().toString();
        String marry = pick(rows, 5).getText().toString();
        assertEquals("160cm", pick(rows, 1).getText().toString()); // 身高最后选，完成也要可点

        View commit = activity.findViewById(R.id.tv_commit);
        assertTrue(commit.isEnabled());
        click(commit);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        UserInfo me = HttpRequestUtil.getInstance().getMyInfo(new GetMyInfoRequest()).getUserInfo();
        assertEquals("小明", me.getName());
        // The gender picked as 男 is stored on the server as 1.
        assertEquals(1, me.getGender());
        assertEquals("上海市-上海市", me.getAbode());
        assertEquals(income, me.getAnnual_income());
        assertEquals(marry, me.getQuery_plan_marry_time());
        // An avatar URL under the test server's files/ path shows that the picture went through
        // the upload rather than staying a local file.
        assertTrue(me.getAvatar().startsWith(JobTestSupport.server.baseUrl() + "files/"));
    }
}
