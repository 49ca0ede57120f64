/*
 * Exercises SettingActivity and the screens it opens against the server. The first test sets up
 * two blocked and two hidden members through userOperate, restores one of each through the
 * swipe-revealed 解除 button and the select-then-完成 mode, and checks both the screen and the server.
 * The second toggles the location switch, which is kept on the server, and the notification
 * switch, which is stored in PrefsUtil and read back by a fresh SettingActivity. The third shares
 * the app, clears the cache and signs out.
 */
package com.mu.lunch.mine;

import static com.mu.lunch.JobTestSupport.dialogView;
import static com.mu.lunch.JobTestSupport.click;
import static com.mu.lunch.JobTestSupport.signIn;
import static com.mu.lunch.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mu.lunch.C;
import com.mu.lunch.JobTestSupport;
import com.mu.lunch.R;
import com.mu.lunch.StartActivity;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.request.UserOperateRequest;
import com.mu.lunch.mine.request.GetBlackRequest;
import com.mu.lunch.mine.request.LocationSwitchRequest;
import com.mu.lunch.mine.request.NoListRequest;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.PrefsUtil;
import com.wind.umengsharelib.ShareLayout;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings: the black list and the "not interested" list, the notification and location switches,
 * sharing the app, clearing the cache and signing out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @BeforeClass
    public static void start() throws Exception {
        JobTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        JobTestSupport.stopServer();
    }

    /**
     * Each call builds a new SettingActivity, which is how stored settings are read back in the
     * switch test.
     */
    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** 点设置页的一行，打开它启动的页面 */
    private static <T extends Activity> T openRow(SettingActivity settings, int rowId, Class<T> screen) {
        click(settings.findViewById(rowId));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // The class check fails the test at the row that started the wrong screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Calls userOperate directly and requires code 0, so a setup failure shows here and not as a
     * wrong list count later.
     */
    private static void operate(String uid, String type) {
        UserOperateRequest request = new UserOperateRequest();
        request.setUid(uid);
        request.setType(type);
        assertEquals(0, HttpRequestUtil.getInstance().userOperate(request).getCode());
    }

    /**
     * Both list screens use the id lv_blacklist; the helper waits until the adapter holds exactly
     * rows items.
     */
    private static ListView listShowing(Activity screen, final int rows) {
        final ListView list = screen.findViewById(R.id.lv_blacklist);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == rows;
            }
        });
        return list;
    }

    /**
     * Moves from 90% to 10% of the width at a fixed y over 100 ms, with one MOVE at half the
     * width; for a 480 px list, x goes 432 → 240 → 48.
     */
    private static void swipeLeft(ListView list, float y) {
        long t = SystemClock.uptimeMillis();
        int w = list.getWidth();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w * 0.5f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        JobTestSupport.idle();
    }

    /**
     * equals is called on the expected text, so a null latest toast simply keeps the wait going.
     */
    private static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void blockedAndHiddenMembersAreLetBackFromTheirLists() {
        signIn("13800000003");
        // Two members are blocked and two hidden, so each list starts with two rows.
        operate("10002", "black");
        operate("10005", "black");
        operate("10004", "screen");
        operate("10006", "screen");
        SettingActivity settings = open();

        // 黑名单：每一行都显示；左滑一行，点“解除”
        ListView blacks = listShowing(openRow(settings, R.id.black_list_btn, BlacklistActivity.class), 2);
        assertEquals(2, blacks.getChildCount());
        ViewGroup row = (ViewGroup) blacks.getChildAt(0);
        // The swipe passes through the vertical middle of the first row.
        swipeLeft(blacks, row.getTop() + row.getHeight() / 2f);
        row = (ViewGroup) blacks.getChildAt(0);
        // Child 1 of the swiped row is the revealed button, which must read 解除 and be visible
        // before it is clicked.
        assertEquals("解除", ((TextView) row.getChildAt(1)).getText().toString());
        assertTrue(row.getChildAt(1).isShown());
        click(row.getChildAt(1));
        waitForToast("解除黑名单成功");
        assertEquals(1, blacks.getAdapter().getCount());
        GetBlackRequest black = new GetBlackRequest();
        black.setType("black");
        // The server must now list one blocked member.
        assertEquals(1, HttpRequestUtil.getInstance().getBlackInfo(black).getData().size());

        // 不感兴趣的人：“解除”进入勾选，勾上第二行，“完成”
        NoListActivity noList = openRow(settings, R.id.no_list_btn, NoListActivity.class);
        ListView hidden = listShowing(noList, 2);
        TextView commit = noList.findViewById(R.id.commit_btn);
        // The first tap on commit switches to selection and relabels it 完成; ticking row 1 and
        // tapping again submits, toasts, and restores the label 解除.
        click(commit);
        assertEquals("完成", commit.getText().toString());
        hidden.performItemClick(hidden.getChildAt(1), 1, 0);
        click(commit);
        waitForToast("解除屏蔽名单成功");
        assertEquals("解除", commit.getText().toString());

        // The server must now list one hidden member.
        assertEquals(1, HttpRequestUtil.getInstance().getNoList(new NoListRequest()).getData().size());
    }

    @Test
    public void notificationAndLocationSwitchesAreKept() {
        signIn("13800000005");
        SettingActivity settings = open();
        // The location switch comes on once the settings load for this member.
        final SwitchCompat location = settings.findViewById(R.id.location_switch_view);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return location.isChecked();
            }
        });
        // Tapping the switch turns it off, and the server then reports is_show as -1.
        click(location);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HttpRequestUtil.getInstance().getLocationSwitch(new LocationSwitchRequest()).getData().getIs_show() == -1;
            }
        });

        SwitchCompat message = settings.findViewById(R.id.message_switch_view);
        assertTrue(message.isChecked());
        click(message);
        // The notification switch is stored locally under message_notifycation_switch with a
        // default of true, so false proves the click wrote it.
        assertFalse(PrefsUtil.getBoolean(settings, "message_notifycation_switch", true));
        // A new SettingActivity reads the stored value, so its switch must come up off.
        assertFalse(((SwitchCompat) open().findViewById(R.id.message_switch_view)).isChecked());
    }

    @Test
    public void appIsSharedCacheClearedAndTheMemberSignsOut() {
        signIn("13800000006");
        SettingActivity settings = open();

        // The share panel's first child is tapped, and the URL and title that ShareLayout recorded
        // must match C.URL's share URL and the slogan.
        click(settings.findViewById(R.id.share_btn));
        ShareLayout share = settings.findViewById(R.id.share_layout);
        click(share.getChildAt(0));
        assertEquals(C.URL.getShareUrl(), share.getShared().get(0).url);
        assertEquals("老司机都不会告诉你的脱单技巧", share.getShared().get(0).title);

        // Clearing asks for confirmation; after the 已清理完毕 toast, the size label must read 0KB.
        click(settings.findViewById(R.id.clear_cache_btn));
        click(dialogView(R.id.tv_right_btn));
        waitForToast("已清理完毕");
        assertEquals("0KB", ((TextView) settings.findViewById(R.id.memory_text)).getText().toString());

        // After confirmation, signing out must start StartActivity and leave an empty token in
        // UserRepo.
        click(settings.findViewById(R.id.out_btn));
        click(dialogView(R.id.tv_right_btn));
        assertEquals(StartActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", UserRepo.getInstance().get(settings).getToken());
    }
}
