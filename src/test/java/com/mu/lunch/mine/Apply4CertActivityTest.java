/*
 * Walks the certification-fee purchase twice on one Apply4CertActivity, first with
 * HMSAgent.Pay.paidForTests off and then on. After each click, waitForRequests lets the chain of
 * requests finish. The fee status is then read twice: from the user stored in UserRepo, and fresh
 * from the server through serverFeeStatus.
 */
package com.mu.lunch.mine;

import static com.mu.lunch.JobTestSupport.click;
import static com.mu.lunch.JobTestSupport.signIn;
import static com.mu.lunch.JobTestSupport.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.android.hms.agent.HMSAgent;
import com.mu.lunch.App;
import com.mu.lunch.JobTestSupport;
import com.mu.lunch.R;
import com.mu.lunch.http.HttpRequestUtil;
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
 * The certification fee (getCostInfo("auth") → vipPay → HMS pay). The pay stand-in answers
 * unpaid and nothing changes; paid (its test switch), the server hears of the order and the member's
 * auth_fees_status becomes 1 there and here.
 */
@RunWith(RobolectricTestRunner.class)
public class Apply4CertActivityTest {

    @BeforeClass
    public static void start() throws Exception {
        JobTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        JobTestSupport.stopServer();
    }

    private static int serverFeeStatus() {
        // A new GetMyInfoRequest asks the server directly, so this check does not depend on the
        // locally stored user.
        return HttpRequestUtil.getInstance().getMyInfo(new GetMyInfoRequest()).getUserInfo().getAuth_fees_status();
    }

    @Test
    public void feeIsPaidOnlyWhenThePaymentGoesThrough() {
        signIn("13900000061");
        Apply4CertActivity activity = Robolectric.buildActivity(Apply4CertActivity.class).setup().get();
        // Lets the screen's startup requests finish before the first click.
        waitForRequests();

        click(activity.findViewById(R.id.tv_apply4cert));
        waitForRequests();
        // When payment does not go through, the screen stays open and both the stored and the
        // server status remain 0.
        assertFalse(activity.isFinishing());
        assertEquals(0, UserRepo.getInstance().get(App.get()).getAuth_fees_status());
        assertEquals(0, serverFeeStatus());

        HMSAgent.Pay.paidForTests = true;
        // The finally block resets the static switch even if the click or the wait throws, so
        // later tests in the same JVM start unpaid.
        try {
            click(activity.findViewById(R.id.tv_apply4cert));
            waitForRequests();
        } finally {
            HMSAgent.Pay.paidForTests = false;
        }
        // When payment goes through, the screen finishes with a success toast, and both statuses
        // become 1.
        assertTrue(activity.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, UserRepo.getInstance().get(App.get()).getAuth_fees_status());
        assertEquals(1, serverFeeStatus());
    }
}
