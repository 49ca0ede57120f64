/*
 * Covers the messages tab. Tests send messages as one signed-in member, through ChatActivity, the
 * chat manager or SessionHelper, then sign in as the receiver, open MainActivity on tab_message
 * and read lv_messages. Position 0 of that list is a header and conversations start at 1, which is
 * why messages() waits for rows plus one entries. The order of signIn and send calls decides which
 * member each message comes from.
 */
package com.mu.lunch.main;

import static com.mu.lunch.JobTestSupport.click;
import static com.mu.lunch.JobTestSupport.signIn;
import static com.mu.lunch.JobTestSupport.waitFor;
import static com.mu.lunch.JobTestSupport.waitForRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.mu.lunch.App;
import com.mu.lunch.JobTestSupport;
import com.mu.lunch.MainActivity;
import com.mu.lunch.R;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.message.hx.activity.ChatActivity;
import com.mu.lunch.message.hx.activity.ShowNormalFileActivity;
import com.mu.lunch.message.session.SessionHelper;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.SystemUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * The messages tab against the backend replacement and the chat stand-in: a message sent in the
 * chat screen shows in the other member's conversation list with the sender's name, and opens the
 * chat from there, where a file she sent opens in ShowNormalFileActivity; the list holds each conversation and a long press deletes one.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgFragmentTest {
    private MainActivity main;

    @BeforeClass
    public static void startServer() throws IOException {
        JobTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        JobTestSupport.stopServer();
    }

    /** 打开消息页，等会话列表（表头之后的行）有 rows 行 */
    private ListView messages(String phone, final int rows) {
        final ListView list = openMessages(phone);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count includes the header at position 0, so one conversation gives 2.
                return list.getAdapter() != null && list.getAdapter().getCount() == rows + 1;
            }
        });
        return list;
    }

    /** 以会员身份打开消息页 */
    private ListView openMessages(String phone) {
        signIn(phone);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_message));
        return main.findViewById(R.id.lv_messages);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aMessageSentInTheChatShowsInTheOtherMembersListAndOpensTheChat() throws Exception {
        signIn("13800000007");
        UserInfo ta = new UserInfo();
        ta.setUid("10008");
        ta.setName("孙浩");
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        // navigateToChat records a start on the plain Activity. That intent is then used to build
        // ChatActivity as a profile screen would.
        Navigator.navigateToChat(profile, ta);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("周六一起吃午饭吗？");
        chat.findViewById(R.id.btn_send).performClick();
        // 她又从别处发来一份文件
        File menu = new File(App.get().getCacheDir(), "menu.txt");
        Files.write(menu.toPath(), "午餐菜单".getBytes("UTF-8"));
        EMMessage file = EMMessage.createSendMessage(EMMessage.Type.FILE);
        file.addBody(new FileMessageBody(menu));
        // The receiver is addressed by the lower-case MD5 hex of uid 10008 rather than by the uid
        // itself.
        file.setReceipt(SystemUtil.md5Hex("10008").toLowerCase());
        EMChatManager.getInstance().sendMessage(file);

        // Signs in as the receiver and waits for one conversation row, which holds both the text
        // and the file.
        ListView list = messages("13800000008", 1);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("赵敏", text(row, R.id.tv_name));
        assertEquals("[文件]", text(row, R.id.tv_message));
        // Two unread messages, the text and the file; the file, sent last, sets the row's preview.
        assertEquals("2", text(row, R.id.unread_msg_number));

        // 点开会话：服务器放行后进入和赵敏的聊天
        list.performItemClick(row, 1, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peekNextStartedActivity does not remove the intent, so the chat start it waits
                // for is still there for the read below.
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        ChatActivity back = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("赵敏", ((Toolbar) back.findViewById(R.id.toolbar)).getTitle().toString());
        ListView lines = back.findViewById(R.id.lv_chat);
        assertEquals("周六一起吃午饭吗？", text(lines.getAdapter().getView(0, null, lines), R.id.tv_chatcontent));
        // Opening the chat marks its messages read, which brings the total unread count to 0.
        assertEquals(0, EMChatManager.getInstance().getUnreadMsgsCount());

        // 点文件那一行：下载后交给能打开它的应用
        TextView fileRow = lines.getAdapter().getView(1, null, lines).findViewById(R.id.tv_chatcontent);
        assertEquals("menu.txt", fileRow.getText().toString());
        click(fileRow);
        ShowNormalFileActivity opener = Robolectric.buildActivity(ShowNormalFileActivity.class,
                shadowOf(back).getNextStartedActivity()).setup().get();
        // ShowNormalFileActivity hands the file on with ACTION_VIEW. Reading the URI's path back
        // returns the bytes written above.
        Intent view = shadowOf(opener).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("午餐菜单", new String(Files.readAllBytes(new File(view.getData().getPath()).toPath()), "UTF-8"));
    }

    @Test
    public void theListHoldsEachConversationAndALongPressDeletesOne() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        signIn("13800000003");
        // SessionHelper sends as whoever is signed in, so these two sends to 10002 come from
        // different members.
        SessionHelper.sendMessageByText(from, "10002", "你好", "韩梅梅", "");
        signIn("13800000005");
        SessionHelper.sendMessageByText(from, "10002", "在吗", "韩梅梅", "");

        ListView list = messages("13800000002", 2);
        assertEquals("张伟", text(list.getAdapter().getView(1, null, list), R.id.tv_name));
        assertEquals("王强", text(list.getAdapter().getView(2, null, list), R.id.tv_name));

        // Calling the listener directly at position 1 targets the first conversation; item 0 of
        // the dialog deletes it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        // The count of 2 is the header plus the one remaining conversation, and the chat manager
        // also holds one.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("王强", text(list.getAdapter().getView(1, null, list), R.id.tv_name));
        assertEquals(1, EMChatManager.getInstance().getAllConversations().size());
    }

    @Test
    public void aConversationIStartedShowsTheOtherMemberOnceSheRepliesAndTheHeaderOpensNothing() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        signIn("13800000001");
        SessionHelper.sendMessageByText(from, "10006", "你好", "刘洋", "");
        signIn("13800000006");
        SessionHelper.sendMessageByText(from, "10001", "你好呀", "李雷", "");
        // 两次发完都打开了聊天
        shadowOf(from).getNextStartedActivity();
        shadowOf(from).getNextStartedActivity();

        // openMessages does not wait, so waitForRow waits for the other member's row.
        ListView list = openMessages("13800000001");
        waitForRow(list, "刘洋");
        // Position 0 is the header; clicking it must start nothing.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

