/*
 * Closes an account through SettingActivity and CloseAcountActivity, then checks that the server
 * refuses the token saved before closing. The token is taken from the sign-in result first,
 * because closing empties the stored one.
 */
package com.mu.lunch.mine;

import static com.mu.lunch.JobTestSupport.dialogView;
import static com.mu.lunch.JobTestSupport.click;
import static com.mu.lunch.JobTestSupport.signIn;
import static com.mu.lunch.JobTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mu.lunch.JobTestSupport;
import com.mu.lunch.R;
import com.mu.lunch.StartActivity;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.mine.request.GetMyInfoRequest;
import com.mu.lunch.repo.UserRepo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Closing the account from the settings: a reason is required, then the member is signed out and
 * the server no longer takes the old token.
 */
@RunWith(RobolectricTestRunner.class)
public class CloseAcountActivityTest {

    @BeforeClass
    public static void start() throws Exception {
        JobTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        JobTestSupport.stopServer();
    }

    @Test
    public void accountIsClosedWithAReasonAndTheOldTokenIsRefused() {
        String token = signIn("13800000008").getToken();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // log_out_btn on the settings screen starts the closing screen; its recorded intent is
        // used to build it.
        click(settings.findViewById(R.id.log_out_btn));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        CloseAcountActivity screen = Robolectric.buildActivity(CloseAcountActivity.class, intent).setup().get();

        // Submitting before any reason is chosen only raises a toast, and the screen stays usable.
        click(screen.findViewById(R.id.tv_right));
        assertEquals("请选择注销理由", ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.rb_reason_3));
        click(screen.findViewById(R.id.tv_right));
        // The confirm button lives in the dialog raised by the second submit, so it is found
        // through dialogView.
        click(dialogView(R.id.tv_right_btn));
        // Once confirmed, the member is sent to StartActivity, and the stored token is empty.
        assertEquals(StartActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", UserRepo.getInstance().get(screen).getToken());

        GetMyInfoRequest request = new GetMyInfoRequest();
        // The old token is set explicitly, since the stored token is now empty; the server must
        // answer with code 40303.
        request.setAccess_token(token);
        assertEquals(40303, HttpRequestUtil.getInstance().getMyInfo(request).getCode());
    }
}
