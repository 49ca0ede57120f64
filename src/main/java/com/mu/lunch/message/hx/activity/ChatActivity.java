/*
 * 聊天页面: the one-to-one chat with the member that Navigator.navigateToChat hands in (a UserInfo
 * with uid, name and avatar). The toolbar shows the member's name. Under it the card of the
 * merchant the server recommends for the two (getMessageMrInfo) and the invite bar: its
 * "已约午餐" mark shows once a lunch invite between the two was accepted (getChatStatus), and
 * the bar opens PublicDateActivity to invite the member to a coffee date. The list shows the
 * conversation's messages (MessageAdapter), marked read while the screen is shown; the rows'
 * answers to a WeChat-swap request or a coffee invite come back here as events and are answered
 * to the server and with a reply message. Each message sent carries the sender's uid, nick_name
 * and headphoto, from which the receiver's message list shows who wrote.
 */
package com.mu.lunch.message.hx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.mu.lunch.C;
import com.mu.lunch.R;
import com.mu.lunch.date.PublicDateActivity;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.main.request.LunchSignupRequest;
import com.mu.lunch.main.response.OpResponse;
import com.mu.lunch.message.bean.ChatStatus;
import com.mu.lunch.message.bean.Contact;
import com.mu.lunch.message.dao.ContactDao;
import com.mu.lunch.message.event.AcceptEvent;
import com.mu.lunch.message.event.AgreeExchangeWxEvent;
import com.mu.lunch.message.event.RefuceEvent;
import com.mu.lunch.message.event.RefuseExchangeWxEvent;
import com.mu.lunch.message.hx.adapter.MessageAdapter;
import com.mu.lunch.message.request.GetChatStatusRequest;
import com.mu.lunch.message.request.GetMessageMrRequest;
import com.mu.lunch.message.request.SwapWxRequest;
import com.mu.lunch.message.response.GetChatStatusResponse;
import com.mu.lunch.message.response.GetMessageMrResponse;
import com.mu.lunch.message.response.MrInfo;
import com.mu.lunch.message.response.SwapWxResponse;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.SystemUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatActivity extends HxBaseActivity {

    LinearLayout btnLayout;
    RelativeLayout mrLayout;
    ImageView mrPic;
    TextView mrName;
    TextView mrPosition;
    TextView inviteText;
    ImageView yywcIcon;
    LinearLayout inviteBtn;
    Toolbar toolbar;

    private ListView mListView;
    private EditText mEditText;
    private MessageAdapter mAdapter;
    /** 聊天对象 */
    private UserInfo mTa;
    /**
     * The other member's chat user name, derived from their uid in onCreate. It is also the key of
     * the conversation and of the saved contact.
     */
    private String toChatUsername;
    /**
     * Fetched once in onCreate; sendText adds to it and refresh lists from it.
     */
    private EMConversation conversation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        // The screen must be opened with a UserInfo extra; a missing one throws at the next line.
        mTa = (UserInfo) Navigator.getSerializableExtra(this);
        // 环信用户名：uid 的 md5，小写
        toChatUsername = SystemUtil.md5Hex(mTa.getUid()).toLowerCase();
        // Opened as a one-to-one chat. The same object is used both to add sent messages and to
        // list them.
        conversation = EMChatManager.getInstance().getConversationByType(toChatUsername,
                EMConversation.EMConversationType.Chat);
        // 记下对方，会话列表按 msgFrom 找到名字和头像（自己先发的会话也能列出）
        Contact contact = new Contact();
        contact.setMsgFrom(toChatUsername);
        contact.setUid(mTa.getUid());
        contact.setName(mTa.getName());
        contact.setAvatar(mTa.getAvatar());
        // Saved each time the screen is created, with the name and avatar taken from the extra.
        ContactDao.getInstance().save(contact);

        toolbar.setTitle(mTa.getName());
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = (ListView) findViewById(R.id.lv_chat);
        mEditText = (EditText) findViewById(R.id.et_sendmessage);
        // The adapter is keyed by the chat user name; its rows post the answer events handled
        // below.
        mAdapter = new MessageAdapter(this, toChatUsername);
        mListView.setAdapter(mAdapter);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so sendText drops a blank entry; the input box is cleared in
                // either case.
                sendText(mEditText.getText().toString().trim());
                mEditText.setText("");
            }
        });
        // 约TA喝咖啡：发布只给对方的约会，发布后给对方发邀请消息
        inviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra keys uid, name and avater must stay spelled as they are for
                // PublicDateActivity to find them.
                Intent intent = new Intent(ChatActivity.this, PublicDateActivity.class);
                intent.putExtra("uid", mTa.getUid());
                intent.putExtra("name", mTa.getName());
                intent.putExtra("avater", mTa.getAvatar());
                startActivity(intent);
            }
        });
        // Both header loads start after the views are set up, and each changes the header only
        // when its answer arrives.
        loadMerchant();
        loadChatStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 只有在前台的聊天页收事件：拒绝事件不带消息，由点它的那个聊天页回复
        EventBus.getDefault().register(this);
        // Runs on every return to the screen, so messages that arrived while it was paused are
        // shown and marked read.
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, so a paused chat ignores the answer events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示会话的消息并标为已读
     */
    private void refresh() {
        // Marks messages read before listing them, so every message shown is already counted as
        // read.
        conversation.markAllMessagesAsRead();
        mAdapter.setMessages(conversation.getAllMessages());
        // Scrolls to the last row, which is the newest message.
        mListView.setSelection(mAdapter.getCount() - 1);
    }

    /**
     * 发文字消息，带上自己的 uid、昵称、头像和性别，对方的会话列表靠它们显示
     */
    private void sendText(String content) {
        // Empty text is not sent; the caller has already trimmed it.
        if (content.length() == 0) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(content));
        // Names the receiving chat user for this message.
        message.setReceipt(toChatUsername);
        // Reads the current user on each send, so the attributes follow the saved profile.
        UserInfo me = UserRepo.getInstance().get(this);
        message.setAttribute("uid", me.getUid());
        message.setAttribute("nick_name", me.getName());
        message.setAttribute("headphoto", me.getAvatar());
        message.setAttribute("gender", me.getGender());
        try {
            EMChatManager.getInstance().sendMessage(message);
            // Added to the conversation only when sendMessage returns without throwing, so a
            // failed send does not appear in the list.
            conversation.addMessage(message);
        } catch (EaseMobException e) {
            e.printStackTrace();
            showToast("消息发送失败");
        }
        // Redraws even after a failure, so the list and read marks stay current.
        refresh();

    }

    /**
     * 只处理自己会话里的消息
     */
    private boolean holds(EMMessage message) {
        // The answer events carry the message they came from. Only a chat whose conversation holds
        // that message acts on it.
        return conversation.getAllMessages().contains(message);
    }

    @Subscribe
    public void onEventMainThread(AgreeExchangeWxEvent event) {
        final EMMessage message = event.message;
        if (!holds(message)) {
            return;
        }
        new BaseHttpAsyncTask<Void, Void, SwapWxResponse>(this, true) {

            @Override
            protected void onCompleteTask(SwapWxResponse response) {
                // 407：自己还没留微信号
                if (response.getCode() == 0) {
                    // Marks this request as answered by setting its enable attribute to false on
                    // the message object.
                    message.setAttribute(C.PREF.ATTR_EXCHANGE_WX_ENABLE, false);
                    showToast(mTa.getName() + "的微信号：" + response.getData().getTo_weixin());
                    // The reply goes through sendText, so it carries the sender attributes and
                    // refreshes the list.
                    sendText("我同意了交换微信，我的微信号：" + response.getData().getWeixin());
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            protected SwapWxResponse run(Void... voids) {
                SwapWxRequest request = new SwapWxRequest();
                // The swap is requested with the other member's uid. The answer carries both
                // WeChat ids: to_weixin is shown in a toast and weixin is sent in the reply.
                request.setTo_uid(mTa.getUid());
                return HttpRequestUtil.getInstance().acceptWx(request);
            }
        }.execute();
    }

    @Subscribe
    public void onEventMainThread(RefuseExchangeWxEvent event) {
        // No server call and no message check here; only a text reply tells the other member.
        sendText("我拒绝了交换微信");
    }

    /**
     * 接受咖啡邀约：报名邀约里的那个约会
     */
    @Subscribe
    public void onEventMainThread(AcceptEvent event) {
        final EMMessage message = event.message;
        if (!holds(message)) {
            return;
        }
        new BaseHttpAsyncTask<Void, Void, OpResponse>(this, true) {

            @Override
            protected void onCompleteTask(OpResponse response) {
                if (response.getCode() == 0) {
                    // Disables the invite on this message once the signup succeeds.
                    message.setAttribute(C.PREF.ATTR_INVITE_CAFE_ENABLE, false);
                    sendText("我接受了你的咖啡邀约");
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            protected OpResponse run(Void... voids) {
                LunchSignupRequest request = new LunchSignupRequest();
                // If the message has no invite id attribute, the exception is only logged and the
                // signup goes out with no id set.
                try {
                    request.setId(message.getStringAttribute(C.PREF.ATTR_INVITE_CAFE_ID));
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
                return HttpRequestUtil.getInstance().onLunchSignup(request);
            }
        }.execute();
    }

    @Subscribe
    public void onEventMainThread(RefuceEvent event) {
        // Like the WeChat refusal, answered only with a text message.
        sendText("我拒绝了你的咖啡邀约");
    }

    /**
     * 推荐商家卡片，服务器没有推荐时不显示
     */
    private void loadMerchant() {
        new BaseHttpAsyncTask<Void, Void, GetMessageMrResponse>(this, false) {

            @Override
            protected void onCompleteTask(GetMessageMrResponse response) {
                MrInfo info = response.getData();
                // Needs both a zero code and data. Otherwise the card keeps the visibility the
                // layout gave it.
                if (response.getCode() == 0 && info != null) {
                    mrLayout.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(info.getPic()).into(mrPic);
                    mrName.setText(info.getName());
                    mrPosition.setText(info.getPosition());
                }
            }

            @Override
            protected GetMessageMrResponse run(Void... voids) {
                GetMessageMrRequest request = new GetMessageMrRequest();
                request.setTo_uid(mTa.getUid());
                return HttpRequestUtil.getInstance().getMessageMrInfo(request);
            }
        }.execute();
    }

    /**
     * 两人之间任一方的午餐邀约被接受了：显示已约午餐
     */
    private void loadChatStatus() {
        new BaseHttpAsyncTask<Void, Void, GetChatStatusResponse>(this, false) {

            @Override
            protected void onCompleteTask(GetChatStatusResponse response) {
                ChatStatus status = response.getData();
                // Either flag at 1 is enough, e.g. is_success 0 with is_success_two 1 still shows
                // the mark. A null status leaves the bar unchanged, and the response code is not
                // checked.
                if (status != null && (status.getIs_success() == 1 || status.getIs_success_two() == 1)) {
                    yywcIcon.setVisibility(View.VISIBLE);
                    inviteText.setText("已约午餐");
                }
            }

            @Override
            protected GetChatStatusResponse run(Void... voids) {
                GetChatStatusRequest request = new GetChatStatusRequest();
                request.setTo_uid(mTa.getUid());
                return HttpRequestUtil.getInstance().getChatStatus(request);
            }
        }.execute();
    }
}
