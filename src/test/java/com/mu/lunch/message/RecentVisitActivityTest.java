/*
 * Tests the recent-visitor list. visit signs in as each visitor in turn and records a "visit" of
 * the given uid, so the order of the phones sets the order of the visits. openVisits signs in as
 * the visited member and reaches RecentVisitActivity through MainActivity. tapRow clicks a row by
 * display name and returns whatever intent that click started. The test expects a member without
 * VIP to get a profile only from the top row and a VIP prompt from older rows, and a VIP member to
 * open an older row directly.
 */
package com.mu.lunch.message;

import static com.mu.lunch.JobTestSupport.click;
import static com.mu.lunch.JobTestSupport.confirmDialog;
import static com.mu.lunch.JobTestSupport.dialogMessage;
import static com.mu.lunch.JobTestSupport.idle;
import static com.mu.lunch.JobTestSupport.signIn;
import static com.mu.lunch.JobTestSupport.userOperate;
import static com.mu.lunch.JobTestSupport.waitForRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mu.lunch.JobTestSupport;
import com.mu.lunch.MainActivity;
import com.mu.lunch.R;
import com.mu.lunch.main.TaProfileActivity;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.mine.VipActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * Who visited my profile, from the messages tab's 最近来访: a member who is not VIP opens only
 * the latest visitor, any other row offers the VIP page; a VIP opens every row.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentVisitActivityTest {

    @BeforeClass
    public static void start() throws IOException {
        JobTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        JobTestSupport.stopServer();
    }

    /** 这些会员看了 uid 的资料（资料页打开时记下的来访） */
    private static void visit(String uid, String... phones) {
        for (String phone : phones) {
            signIn(phone);
            // Signing in before each operation makes each recorded visit belong to that visitor;
            // the test relies on the last phone being shown as the latest visitor.
            userOperate("visit", uid);
        }
    }

    private static RecentVisitActivity openVisits(String phone) {
        signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_message));
        click(main.findViewById(R.id.recent_btn));
        return Robolectric.buildActivity(RecentVisitActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
    }

    /** 点来访列表里显示 name 的那一行，返回打开的页面 */
    private static Intent tapRow(RecentVisitActivity visits, String name) {
        // Rows are searched and clicked on the inner ListView, because the pull-to-refresh wrapper
        // is not itself the list.
        ListView list = ((PullToRefreshListView) visits.findViewById(R.id.listView)).getRefreshableView();
        View row = waitForRow(list, name);
        // performItemClick with the row's own position fires the list's item listener as a real
        // tap would; idle then runs queued main-looper work, so any started activity is recorded
        // before it is read.
        list.performItemClick(row, list.getPositionForView(row), 0);
        idle();
        // Returns null when the tap started nothing, which the test uses to check a locked row.
        return shadowOf(visits).getNextStartedActivity();
    }

    @Test
    public void onlyAVipOpensEveryVisitor() {
        visit("10008", "13800000002", "13800000004", "13800000007");
        RecentVisitActivity visits = openVisits("13800000008"); // 孙浩不是会员
        // For the member without VIP, the top row, the last visitor, shows vip_layout.
        assertEquals(View.VISIBLE, waitForRow(visits.findViewById(R.id.listView), "赵敏")
                .findViewById(R.id.vip_layout).getVisibility());
        Intent first = tapRow(visits, "赵敏");
        assertEquals(TaProfileActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("10007", ((UserInfo) first.getSerializableExtra("extra_key_user")).getUid());
        // An older row starts no activity for this member; a dialog is shown instead.
        assertEquals(null, tapRow(visits, "陈静"));
        assertEquals("开通加V会员才能查看所有访问您的人", dialogMessage());
        confirmDialog();
        // Confirming that dialog starts VipActivity.
        assertEquals(VipActivity.class.getName(), shadowOf(visits).getNextStartedActivity().getComponent().getClassName());

        visit("10003", "13800000002", "13800000004");
        // The VIP member opens the older of two visitors, uid 10002, and gets its profile
        // directly.
        Intent second = tapRow(openVisits("13800000003"), "韩梅梅"); // 王强是会员
        assertEquals("10002", ((UserInfo) second.getSerializableExtra("extra_key_user")).getUid());
    }
}
