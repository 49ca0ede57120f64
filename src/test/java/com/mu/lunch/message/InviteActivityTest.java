/*
 * Drives the date-invitation screens against the test server, which is started once for the class.
 * invite signs in as the inviter and records one lunch invite per uid through userOperate.
 * openInvites signs in as a member and reaches InviteActivity by clicking through a fresh
 * MainActivity. The tests then act on rows of the list container, found by display name. Every
 * helper signs in again, so the member signed in last decides which side of an invite a screen
 * shows. Invites must therefore exist before a list opens, and the inviter's list is reopened
 * after the invitee acts, so that it shows the result.
 */
package com.mu.lunch.message;

import static com.mu.lunch.JobTestSupport.click;
import static com.mu.lunch.JobTestSupport.confirmDialog;
import static com.mu.lunch.JobTestSupport.dialogMessage;
import static com.mu.lunch.JobTestSupport.rowWithText;
import static com.mu.lunch.JobTestSupport.signIn;
import static com.mu.lunch.JobTestSupport.userOperate;
import static com.mu.lunch.JobTestSupport.waitFor;
import static com.mu.lunch.JobTestSupport.waitForRow;
import static com.mu.lunch.JobTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mu.lunch.C;
import com.mu.lunch.JobTestSupport;
import com.mu.lunch.MainActivity;
import com.mu.lunch.R;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.message.hx.activity.ChatActivity;
import com.mu.lunch.util.Navigator;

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
 * Date invitations, opened from the messages tab's 约会通知: the inviter cancels one she sent
 * (我的邀请), the invitee accepts hers (邀请我的), and the inviter's list shows both; 聊天 on an
 * accepted or (for a VIP) refused invite opens the chat; refusing, and accepting without the
 * guarantee deposit.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    @BeforeClass
    public static void start() throws IOException {
        JobTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        JobTestSupport.stopServer();
    }

    /** 会员资料页的“约午餐”所发的邀约 */
    private static void invite(String phone, String... uids) {
        signIn(phone);
        for (String uid : uids) {
            // Each uid gets its own "lunch" operation by the member signed in just above, so one
            // call with two uids leaves two rows in that member's sent list.
            userOperate("lunch", uid);
        }
    }

    /** 以这个会员打开消息页的“约会通知”，看第一个标签 */
    private static InviteActivity openInvites(String phone, String tab) {
        signIn(phone);
        // A new MainActivity is built on every call, so the lists it leads to belong to the member
        // signed in on the line above.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_message));
        click(main.findViewById(R.id.invite_btn));
        // The next screen is built from the intent MainActivity recorded, because under
        // Robolectric a started activity is only recorded, not run.
        InviteActivity invites = Robolectric.buildActivity(InviteActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Checks the tab the screen opens on: the callers expect the sent tab for an inviter and
        // the received tab for an invitee.
        assertEquals(tab, ((TextView) invites.findViewById(R.id.rb_recent_heart_beat)).getText().toString());
        return invites;
    }

    private static void waitUntilShown(final View list, final String name, final int id) {
        // Waits for the row first, then polls until the given child turns VISIBLE, because a row
        // can be present before its state changes after an accept or a refusal.
        waitForRow(list, name);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowWithText(list, name).findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
    }

    /** 点这一行的“聊天”，打开和这个会员的聊天 */
    private static void talk(InviteActivity invites, View list, String name, String uid) {
        click(rowWithText(list, name).findViewById(R.id.talk));
        // The chat itself is not built; only the recorded intent is checked for ChatActivity and
        // for the uid in its UserInfo extra.
        Intent chat = shadowOf(invites).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(uid, ((UserInfo) chat.getSerializableExtra(Navigator.EXTRA_KEY_DATA)).getUid());
    }

    @Test
    public void theInviterCancelsOneInviteAndTheInviteeAcceptsTheOther() {
        // The inviter is uid 10001, as the later talk check shows, and invites uids 10004 and
        // 10002.
        invite("13800000001", "10004", "10002");
        View sent = openInvites("13800000001", "我的邀请").findViewById(R.id.fl_container);
        // Waiting for one row shows that the list has loaded, so the other row can be looked up
        // without waiting.
        waitForRow(sent, "陈静");
        click(rowWithText(sent, "韩梅梅").findViewById(R.id.cancel_btn));
        // The cancel takes effect only once its dialog is confirmed; the row's text then changes
        // to the cancelled notice.
        confirmDialog();
        waitForText(sent, "您已取消邀请");

        InviteActivity invitee = openInvites("13800000004", "邀请我的");
        View received = invitee.findViewById(R.id.fl_container);
        click(waitForRow(received, "李雷").findViewById(R.id.acept_btn));
        assertEquals("您确定要接受对方的午餐相亲邀请吗？", dialogMessage());
        confirmDialog();
        waitUntilShown(received, "李雷", R.id.talk);
        // The toast is read only after the talk button shows, because it appears when the accept
        // request returns.
        assertEquals("接受邀请成功", ShadowToast.getTextOfLatestToast());
        talk(invitee, received, "李雷", "10001");

        InviteActivity inviter = openInvites("13800000001", "我的邀请");
        View again = inviter.findViewById(R.id.fl_container);
        // accept_icon on the invitee's row in the sent list reflects the accept made from the
        // other side.
        waitUntilShown(again, "陈静", R.id.accept_icon);
        talk(inviter, again, "陈静", "10004");
        // The cancelled row shows its status in vipText rather than an icon.
        assertEquals("您已取消邀请", ((TextView) rowWithText(again, "韩梅梅").findViewById(R.id.vipText)).getText().toString());
    }

    @Test
    public void withoutTheDepositTheInviteeMayOnlyRefuse() {
        // uid 10003 invites uid 10002, whose account has no deposit.
        invite("13800000003", "10002");
        InviteActivity invites = openInvites("13800000002", "邀请我的"); // 韩梅梅没交诚信保证金
        View received = invites.findViewById(R.id.fl_container);
        click(waitForRow(received, "王强").findViewById(R.id.acept_btn));
        assertEquals("需缴纳诚信保证金才可接受邀请", dialogMessage());
        confirmDialog();
        // Confirming the deposit dialog starts a page whose H5Param target must be the
        // single-guarantee URL built for the invitee's uid.
        Intent deposit = shadowOf(invites).getNextStartedActivity();
        assertEquals(C.URL.getSingleGuaranteeUrl("10002"),
                ((H5Param) deposit.getSerializableExtra(Navigator.EXTRA_KEY_DATA)).getTargetUrl());

        // The row has not changed after the deposit page, so refusing is still offered on the same
        // row.
        click(rowWithText(received, "王强").findViewById(R.id.cancel_btn));
        assertEquals("确认拒绝Ta的邀约吗？", dialogMessage());
        confirmDialog();
        waitForText(received, "您拒绝了对方的邀请");
        InviteActivity inviter = openInvites("13800000003", "我的邀请");
        View sent = inviter.findViewById(R.id.fl_container);
        // refuce_icon marks the refusal in the inviter's sent list.
        waitUntilShown(sent, "韩梅梅", R.id.refuce_icon);
        talk(inviter, sent, "韩梅梅", "10002"); // 王强是会员，被拒后仍可聊天
    }
}
