/*
 * Exercises DateListActivity against a test server that runs for the whole class. One test reaches
 * the list from the coffee tab's strip, signs up for a date, checks the chat message and chat
 * screen, then signs up again. The other test builds the list directly and walks a sign-up through
 * the identity gates and visitor mode. Each sign-up passes a confirmation dialog, read with
 * dialogMessage and confirmed with confirmDialog; the screen it starts is read with nextStarted or
 * from the activity's shadow.
 */
package com.mu.lunch.date;

import static com.mu.lunch.JobTestSupport.click;
import static com.mu.lunch.JobTestSupport.confirmDialog;
import static com.mu.lunch.JobTestSupport.dialogMessage;
import static com.mu.lunch.JobTestSupport.nextStarted;
import static com.mu.lunch.JobTestSupport.signIn;
import static com.mu.lunch.JobTestSupport.waitFor;
import static com.mu.lunch.JobTestSupport.waitForRow;
import static com.mu.lunch.JobTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.TextMessageBody;
import com.handmark.pulltorefresh.library.PullToRefreshViewPager;
import com.mu.lunch.App;
import com.mu.lunch.JobTestSupport;
import com.mu.lunch.MainActivity;
import com.mu.lunch.R;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.message.hx.activity.ChatActivity;
import com.mu.lunch.mine.Apply4CertActivity;
import com.mu.lunch.mine.IdentityAuthenticationActivity;
import com.mu.lunch.mine.request.SkipAuthRequst;
import com.mu.lunch.register.request.GetVisitTokenRequest;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.SystemUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * All published dates, opened from the last item of the coffee tab's strip; signing up for
 * one messages its owner through the chat and opens the chat; a second sign-up is answered 200. The
 * sign-up stops at the GATE (-1014, -1016) and, for a visitor, at the sign-in prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class DateListActivityTest {

    @BeforeClass
    public static void start() throws IOException {
        JobTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        JobTestSupport.stopServer();
    }

    /**
     * Waits for the row containing the name in the activity's list and returns that row's join
     * button. Returns null if the row layout has no join_btn.
     */
    private static View joinButton(DateListActivity dates, String name) {
        return waitForRow(dates.mPrv, name).findViewById(R.id.join_btn);
    }

    @Test
    public void signingUpForADateMessagesItsOwnerAndOpensTheChat() {
        signIn("13800000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = CoffeeFragmentTest.openCoffeeTab(main).getView();
        waitForText(root, "· 漫咖啡(人民广场店)");
        // The pull-to-refresh wrapper holds the real ViewPager. Each child page is checked, and
        // only the page whose more button is shown gets clicked, which opens the full date list.
        ViewGroup strip = ((PullToRefreshViewPager) root.findViewById(R.id.view_pager_sec)).getRefreshableView();
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (strip.getChildAt(i).findViewById(R.id.more_btn).isShown()) {
                click(strip.getChildAt(i));
            }
        }
        Intent all = shadowOf(main).getNextStartedActivity();
        assertEquals(DateListActivity.class.getName(), all.getComponent().getClassName());
        // getNextStartedActivity only records the start, so the activity is built here from that
        // intent.
        DateListActivity dates = Robolectric.buildActivity(DateListActivity.class, all).setup().get();

        click(joinButton(dates, "陈静"));
        assertEquals("您确定要报名Ta的咖啡邀约吗？", dialogMessage());
        confirmDialog();
        // Confirming opens ChatActivity with the date owner's UserInfo, uid 10004.
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10004", ((UserInfo) chat.getSerializableExtra(Navigator.EXTRA_KEY_DATA)).getUid());
        // The conversation is keyed by the md5Hex of the owner's uid. Its last message must be a
        // text body holding the app's send_message_tip string.
        TextMessageBody sent = (TextMessageBody) EMChatManager.getInstance().getConversationByType(
                SystemUtil.md5Hex("10004"), EMConversation.EMConversationType.Chat).getLastMessage().getBody();
        assertEquals(dates.getString(R.string.send_message_tip), sent.getMessage());

        // A second sign-up for the same date is refused by the server. The toast is polled because
        // the reply is asynchronous.
        click(joinButton(dates, "陈静"));
        confirmDialog();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "您已经报名过了，请耐心等待对方回复".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void signingUpStopsAtTheGateAndForAVisitor() {
        signIn("13900000031"); // 新会员：没传身份证照片，也没付认证费
        // Built without an intent, unlike the first test.
        final DateListActivity dates = Robolectric.buildActivity(DateListActivity.class).setup().get();
        click(joinButton(dates, "陈静"));
        confirmDialog();
        // The gate reply is asynchronous, so the dialog text is polled until it becomes the
        // identity-missing tip.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialogMessage().equals(dates.getString(R.string.idendity_tip_no));
            }
        });
        confirmDialog();
        Intent identity = shadowOf(dates).getNextStartedActivity();
        assertEquals(IdentityAuthenticationActivity.class.getName(), identity.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so reading false proves the extra was explicitly
        // put as false.
        assertFalse(identity.getBooleanExtra("comefrom", true));

        // Once the skip flag has been sent to the server, the same sign-up leads to
        // Apply4CertActivity instead.
        SkipAuthRequst skip = new SkipAuthRequst();
        skip.setIs_skip("1");
        HttpRequestUtil.getInstance().sendSmsCode(skip);
        click(joinButton(dates, "陈静"));
        confirmDialog();
        assertEquals(Apply4CertActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Storing a user that carries only a visit token for gender 1 turns the session into a
        // visitor's.
        GetVisitTokenRequest visit = new GetVisitTokenRequest();
        visit.setGender("1");
        UserInfo visitor = new UserInfo();
        visitor.setToken(HttpRequestUtil.getInstance().getVisitToken(visit).getData().getToken());
        UserRepo.getInstance().store(App.get(), visitor);
        // As a visitor, the join button shows the sign-in tip at once, with no confirmation step.
        // The publish button does the same.
        click(joinButton(dates, "陈静"));
        assertEquals(dates.getString(R.string.login_tip), dialogMessage());
        click(dates.findViewById(R.id.public_date_btn));
        assertEquals(dates.getString(R.string.login_tip), dialogMessage());
    }
}
