/*
 * Robolectric test of the VIP screen, run against the local test server that JobTestSupport starts
 * once for the class. It signs in a member who is not VIP, checks the three packages the grid
 * shows, and then buys the first package twice: once with the static HMSAgent.Pay.paidForTests
 * flag off, and once with it on. After each attempt it compares the activity state, the locally
 * stored user and a fresh getMyInfo answer from the server.
 */
package com.mu.lunch.mine;

import static com.mu.lunch.JobTestSupport.click;
import static com.mu.lunch.JobTestSupport.signIn;
import static com.mu.lunch.JobTestSupport.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.huawei.android.hms.agent.HMSAgent;
import com.mu.lunch.App;
import com.mu.lunch.JobTestSupport;
import com.mu.lunch.R;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.mine.bean.VipPackageInfo;
import com.mu.lunch.mine.request.GetMyInfoRequest;
import com.mu.lunch.repo.UserRepo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 会员中心 — the packages from the server, vipPay → HMS pay. Unpaid (the stand-in's answer) the
 * member stays non-VIP; paid (its test switch) the member is VIP here and on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    @BeforeClass
    public static void start() throws Exception {
        JobTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        JobTestSupport.stopServer();
    }

    /**
     * Taps cell 0 using a view the adapter builds on the spot. It then calls idle and
     * waitForRequests, so the assertions after each purchase see its settled outcome.
     */
    private static void buyFirst(GridView packages) {
        packages.performItemClick(packages.getAdapter().getView(0, null, packages), 0, 0);
        JobTestSupport.idle();
        waitForRequests();
    }

    @Test
    public void buyVipOnlyWhenThePaymentGoesThrough() {
        // 韩梅梅，不是会员
        signIn("13800000002");
        VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        // Waits for the requests that setup started, so the grid's adapter holds the packages
        // before its count is read.
        waitForRequests();
        GridView packages = activity.findViewById(R.id.gv_vip);
        assertEquals(3, packages.getAdapter().getCount());
        assertEquals("1个月会员", ((VipPackageInfo) packages.getAdapter().getItem(0)).getTitle());

        buyFirst(packages);
        assertFalse(activity.isFinishing());
        // After the unpaid attempt, the stored profile and a fresh server read must both still
        // show is_vip 0, and the activity must stay open.
        assertEquals(0, UserRepo.getInstance().get(App.get()).getSpecialInfo().getIs_vip());
        assertEquals(0, HttpRequestUtil.getInstance().getMyInfo(new GetMyInfoRequest()).getUserInfo().getIs_vip());

        // The flag is static and would otherwise leak into later tests in the same JVM. The
        // finally block resets it even when the purchase throws.
        HMSAgent.Pay.paidForTests = true;
        try {
            buyFirst(packages);
        } finally {
            HMSAgent.Pay.paidForTests = false;
        }
        assertTrue(activity.isFinishing());
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, UserRepo.getInstance().get(App.get()).getSpecialInfo().getIs_vip());
        // This re-reads the profile from the server rather than from UserRepo, so the server's
        // copy is checked as well as the local one.
        UserInfo me = HttpRequestUtil.getInstance().getMyInfo(new GetMyInfoRequest()).getUserInfo();
        assertEquals(1, me.getIs_vip());
        // The remaining VIP time comes back as a string, and after buying the first package it
        // must read "30".
        assertEquals("30", me.getVip_overplus());
    }
}
