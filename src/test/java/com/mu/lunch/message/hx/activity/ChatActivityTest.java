/*
 * Exercises the WeChat-swap exchange between two members against the test server. swapFromProfile
 * signs in as uid 10001, presses the swap button on another member's TaProfileActivity and waits
 * for the expected toast. Each test then signs in as the receiver and uses openChat twice: once
 * for a chat with a third member, left stopped behind, and once for the chat with the requester,
 * left in front. It then works the request row in the front chat's list. The background chat's row
 * count is taken before the answer and compared afterwards, so it shows whether the answer was
 * added to that chat too.
 */
package com.mu.lunch.message.hx.activity;

import static com.mu.lunch.JobTestSupport.click;
import static com.mu.lunch.JobTestSupport.signIn;
import static com.mu.lunch.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mu.lunch.App;
import com.mu.lunch.JobTestSupport;
import com.mu.lunch.R;
import com.mu.lunch.main.TaProfileActivity;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.util.Navigator;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * The WeChat swap between two members: the request sent from a profile shows in the other
 * member's chat with its answer buttons; accepting there tells the server, shows the requester's
 * id, closes the request and replies, and the requester's next swap gets the id. A refusal, which
 * names no message, is answered by the chat in front alone, not by another on the back stack.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        JobTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        JobTestSupport.stopServer();
    }

    private static UserInfo member(String uid, String name) {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setName(name);
        return user;
    }

    private static View row(ListView list, int fromEnd) {
        // Counts from the end, so 1 is the last message: with 5 items, fromEnd 1 gives position 4.
        // A new view is made from the adapter on each call, so it reflects the adapter's current
        // data.
        return list.getAdapter().getView(list.getAdapter().getCount() - fromEnd, null, list);
    }

    /** Opens the chat with the member as Navigator does; behind: another screen then comes on top of it. */
    private static ChatActivity openChat(Activity from, UserInfo member, boolean behind) {
        // Navigator builds the launching intent, so the chat receives the same extras the app
        // gives it.
        Navigator.navigateToChat(from, member);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        // Pausing and stopping leave the chat created but no longer in front, as when another
        // screen covers it.
        return behind ? chat.pause().stop().get() : chat.get();
    }

    /** 李雷在会员资料页点交换微信，等到提示 */
    private static void swapFromProfile(UserInfo member, final String toast) {
        signIn("13800000001");
        // The member is passed as EXTRA_KEY_USER, which the profile screen reads to know whose
        // profile it shows.
        Intent intent = new Intent(App.get(), TaProfileActivity.class).putExtra(TaProfileActivity.EXTRA_KEY_USER, member);
        click(Robolectric.buildActivity(TaProfileActivity.class, intent).setup().get().findViewById(R.id.jhwx_btn));
        // The swap answer arrives after a server request, so the toast is polled rather than read
        // once.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void aWeChatSwapAcceptedInTheChatGivesTheRequesterTheId() {
        swapFromProfile(member("10004", "陈静"), "交换微信发送成功");

        signIn("13800000004");
        // A plain Activity serves only as the starting point for both chat intents.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // 返回栈里还有和另一位会员的聊天
        ChatActivity other = openChat(from, member("10002", "韩梅梅"), true);
        int otherCount = ((ListView) other.findViewById(R.id.lv_chat)).getAdapter().getCount();
        final ListView list = openChat(from, member("10001", "李雷"), false).findViewById(R.id.lv_chat);
        // The swap request is expected to be the last message in the front chat, with its answer
        // buttons showing.
        View request = row(list, 1);
        assertEquals("请求交换微信", ((TextView) request.findViewById(R.id.tv_chatcontent)).getText().toString());
        assertEquals(View.VISIBLE, request.findViewById(R.id.ll_answer).getVisibility());

        click(request.findViewById(R.id.btn_agree));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "李雷的微信号：lilei_1990".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After agreeing, a reply is appended, which moves the request to second from the end with
        // its answer buttons hidden.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.ll_answer).getVisibility());
        assertEquals("我同意了交换微信，我的微信号：chenjing94",
                ((TextView) row(list, 1).findViewById(R.id.tv_chatcontent)).getText().toString());
        // The chat left behind has the same number of rows, so the answer was added to the front
        // chat only.
        assertEquals(otherCount, ((ListView) other.findViewById(R.id.lv_chat)).getAdapter().getCount());

        // 她在聊天里同意之后，再点交换微信就直接看到她的微信号
        swapFromProfile(member("10004", "陈静"), "陈静的微信号：chenjing94");
    }

    @Test
    public void aRefusalIsAnsweredByTheChatInFrontOnly() {
        swapFromProfile(member("10006", "刘洋"), "交换微信发送成功");

        signIn("13800000006");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ListView other = openChat(from, member("10003", "王强"), true).findViewById(R.id.lv_chat);
        int otherCount = other.getAdapter().getCount();
        ListView list = openChat(from, member("10001", "李雷"), false).findViewById(R.id.lv_chat);
        // The refusal is checked right after the click without waiting: the reply row and the
        // hidden buttons are asserted at once.
        click(row(list, 1).findViewById(R.id.btn_refuse));
        assertEquals("我拒绝了交换微信", ((TextView) row(list, 1).findViewById(R.id.tv_chatcontent)).getText().toString());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.ll_answer).getVisibility());
        assertEquals(otherCount, other.getAdapter().getCount());
    }
}
