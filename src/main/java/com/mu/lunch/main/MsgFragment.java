/*
 * Shows the message tab: a list of one-to-one chat conversations from the EaseMob chat SDK, under
 * a header of shortcut rows that open the invite, likes, recent-visit and "conss" screens.
 * refresh() reads the SDK's conversations on a worker thread and sorts them newest first. It then
 * goes to the UI thread, stores a Contact for any conversation that lacks one, and pairs
 * conversations with contacts by sender id into mConversationList. The adapter holds that list and
 * emContacts by reference, so it only needs notifying. Taps route on the contact uid, sometimes
 * after a server check, and a long press can delete a conversation along with its local records.
 */
package com.mu.lunch.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.mu.lunch.App;
import com.mu.lunch.MainActivity;
import com.mu.lunch.R;
import com.mu.lunch.base.DaggerMvpLazyLoadFragment;
import com.mu.lunch.base.event.FreshRedMessageEvent;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.message.InviteActivity;
import com.mu.lunch.message.MyConssfetionActivity;
import com.mu.lunch.message.RecentVisitActivity;
import com.mu.lunch.message.bean.Contact;
import com.mu.lunch.message.bean.MYConversation;
import com.mu.lunch.message.dao.ContactDao;
import com.mu.lunch.message.hx.activity.ChatActivity;
import com.mu.lunch.message.hx.adapter.ChatAllHistoryAdapter;
import com.mu.lunch.message.hx.dao.ImageMessageDao;
import com.mu.lunch.message.hx.db.InviteMessgeDao;
import com.mu.lunch.message.request.MessageListRequest;
import com.mu.lunch.message.response.MessageListResponse;
import com.mu.lunch.mine.Apply4CertActivity;
import com.mu.lunch.mine.IdentityAuthenticationActivity;
import com.mu.lunch.mine.LoveMeActivity;
import com.mu.lunch.mine.bean.IdentityInfo;
import com.mu.lunch.netease.nim.uikit.uinfo.UserInfoHelper;
import com.mu.lunch.netease.nim.uikit.uinfo.UserInfoObservable;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.executor.JobExecutor;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.ToastUtil;
import com.mu.lunch.executor.UIThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息列表界面
 */
public class MsgFragment extends DaggerMvpLazyLoadFragment {
    public static final String INTENT_FROM = "MainMineFragment";
    TextView mNotifyBarTv;
    ListView mMessageLv;
    TextView mEmptyTipTv;
    private MenuItem mIgnoreMenuIten = null;
    private Fragment fragment;
    /**
     * Rebuilt from ContactDao on every refresh; only the UI-thread step of refresh writes it.
     */
    private List<Contact> contacts = new ArrayList<>();
    /**
     * The same list object is given to the adapter in initMessageList, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<EMConversation> emContacts = new ArrayList<>();
    /**
     * One entry per conversation-and-contact match, built in refresh; the adapter reads rows from
     * here as well.
     */
    private List<MYConversation> mConversationList = new ArrayList<>();
    /**
     * Set by the item click listener and read by toChat, so toChat always acts on the most
     * recently tapped row.
     */
    EMConversation currentConversation;
    private UserInfoObservable.UserInfoObserver userInfoObserver;
    private ChatAllHistoryAdapter adapter;
    Contact currentClickItem;

    private TextView unreadNotify;
    private TextView unreadRecent;
    private TextView unreadLove;
    private TextView unreadInvite;
    private TextView inviteMessage;
    private TextView recentMessage;
    private TextView loveMessage;
    private TextView tzMessage;
    /**
     * Holds the uid of the last tapped row whose uid is not 200000.
     */
    private String contantId;
    private RelativeLayout inviteLayout;
    private RelativeLayout loveLayout;
    private RelativeLayout recentLayout;
    private RelativeLayout tzLayout;
    private RelativeLayout conssLayout;
    private LinearLayout headLayout;
    /**
     * Mirrors the last onHiddenChanged value; it starts false, so the first onResume refreshes.
     */
    private boolean hidden;
    private EMConversation xhnEMConversation;
    private boolean isEMConversationHasXiaoHongNiang;
    MYConversation currentMyConversation;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.setTakeToOnVisible(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_message_list, menu);
        // Keeps a handle to the ignore item of the inflated menu.
        mIgnoreMenuIten = menu.findItem(R.id.action_ignore);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // A refresh runs only when the fragment becomes visible again, for example when the user
        // switches back to this tab.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes the host is MainActivity; the cast throws otherwise. No refresh is done while
        // the fragment is hidden or while the activity's isConflict flag is set.
        if (!hidden && !((MainActivity) getActivity()).isConflict) {
            refresh();
        }

    }

    private List<EMConversation> loadConversationsWithRecentChat() {
        // Reset at the start of each load.
        isEMConversationHasXiaoHongNiang = false;
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<>();
        // hold the table's lock while collecting the last message times
        synchronized (conversations) {
            // Conversations with no last message are left out here, so they never reach the list.
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getLastMessage() != null) {
                    // The time is fetched once and stored with its conversation, so the comparator
                    // does not call getLastMessage repeatedly.
                    sortList.add(new Pair<>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // If sorting throws, the exception is logged and the list keeps the table's iteration
        // order instead of failing the refresh.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drops the timestamps and keeps the conversations in their sorted order.
        List<EMConversation> list = new ArrayList<>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * Sorts in place, newest first. Example: times 100 and 200 as con1 and con2 give 1, so the 100
     * entry goes after the 200 entry.
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                // Compares primitive values rather than the boxed Long references, so equal times
                // give 0.
                if (con1.first.longValue() == con2.first.longValue()) {
                    return 0;
                } else if (con2.first.longValue() > con1.first.longValue()) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    /**
     * For each conversation with no stored contact, builds one from the first message the other
     * user sent (messages this user sent carry this user's own name, avatar and uid), so the UI
     * pass can match it. Conversations without such a message are skipped.
     */
    private void tranformEmContactToMyConversation() {
        for (int i = 0; i < emContacts.size(); i++) {
            EMConversation conversation = emContacts.get(i);
            // Conversations whose user name already maps to a stored contact are skipped without
            // scanning their messages.
            Contact contact = ContactDao.getInstance().findByHxUid(conversation.getUserName());

            if (contact == null) {
                for (EMMessage message : conversation.getAllMessages()) {
                    // Only messages sent by the other party qualify, because their attributes
                    // describe that party.
                    if (conversation.getUserName().equals(message.getFrom())) {
                        parseMessage(message);
                        // One qualifying message is enough, since parseMessage saves at most one
                        // contact per sender.
                        break;
                    }
                }
            }

        }
    }

    /**
     * Looks the sender up again and returns early if a contact exists. Otherwise it fills a new
     * Contact from the message's nick_name, headphoto and uid attributes. If any read throws, the
     * contact is not saved, so that conversation finds no match in refresh and gets no row.
     */
    private void parseMessage(EMMessage message) {
        Log.e("parseMessage", "start");
        Contact contact = ContactDao.getInstance().findByHxUid(message.getFrom());
        if (contact == null) {
            contact = new Contact();
            contact.setMsgFrom(message.getFrom());
            Log.e("parseMessage", "ing");
            try {

                String name = message.getStringAttribute("nick_name");
                contact.setName(name);
                String avatar = message.getStringAttribute("headphoto");
                contact.setAvatar(avatar);
                String uid = message.getStringAttribute("uid");
                contact.setUid(uid);
                // The save happens only after all three attributes were read without error.
                ContactDao.getInstance().save(contact);
            } catch (EaseMobException e) {
                e.printStackTrace();
            }

            Log.e("parseMessage", "end");
        }

    }

    private List<Contact> loadContactList() {

        // Returns every stored contact, including those without a msgFrom; refresh filters those
        // out while matching.
        List<Contact> all = ContactDao.getInstance().getAllContacts();
        int index = -1;
        if (index != -1) {
            all.remove(index);
        }
        return all;
    }


    /**
     * The conversations are loaded on a worker thread; the contacts are built, the list rebuilt and
     * the adapter notified on the UI thread. The refresh event is posted right away, before either
     * of those has finished.
     */
    public void refresh() {
        // Loading conversations runs on the executor's worker thread, off the UI thread.
        JobExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // emContacts is the list the adapter holds, so it is changed only on the UI
                // thread.
                final List<EMConversation> loaded = loadConversationsWithRecentChat();
                // Everything that touches views, the adapter or the shared lists runs in this
                // posted block.
                UIThread.getInstance().post(new Runnable() {

                    @Override
                    public void run() {
                        emContacts.clear();
                        emContacts.addAll(loaded);
                        long start = System.currentTimeMillis();
                        // This must run before loadContactList below, so that contacts saved here
                        // are part of the list used for matching.
                        tranformEmContactToMyConversation();
                        long end = System.currentTimeMillis();
                        long duration = end - start;

                        // Clears and refills the list in place, like emContacts above.
                        contacts.clear();
                        contacts.addAll(loadContactList());
                        // Cleared before rebuilding, so each refresh produces the list from
                        // scratch rather than appending to it.
                        mConversationList.clear();
                        // Each conversation is checked against every contact. A conversation gets
                        // one row per contact whose msgFrom equals its user name, and rows keep
                        // the newest-first order of emContacts.
                        for (EMConversation emConversation : emContacts) {
                            for (Contact contactInfo : contacts) {
                                // Contacts with an empty or null msgFrom cannot match and are
                                // skipped.
                                if (!TextUtils.isEmpty(contactInfo.getMsgFrom())) {
                                    if (emConversation.getUserName().equals(contactInfo.getMsgFrom())) {
                                        MYConversation conversation = new MYConversation();
                                        conversation.setConversation(emConversation);
                                        conversation.setContact(contactInfo);
                                        mConversationList.add(conversation);
                                        // A matched contact with uid 200000 hides the conss header
                                        // row; nothing in this class makes it visible again.
                                        if (conversation.getContact().getUid().equals("200000")) {
                                            conssLayout.setVisibility(View.GONE);
                                        }


                                    }

                                }
                            }
                        }


                        // The adapter is null until initMessageList has run from lazyInjectView,
                        // so an earlier refresh only updates the lists.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                    }
                });

            }

        });

        EventBus.getDefault().post(new FreshRedMessageEvent());
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void inject() {

    }

    @Override
    protected int getLayoutRes() {
        // The root layout holding lv_messages, tv_status_label and tv_tip_empty, which
        // lazyInjectView looks up from mRootView.
        return R.layout.fragment_container_message;
    }

    @Override
    public void lazyInjectView() {
        // Without this, onCreateOptionsMenu would not be called for this fragment.
        super.setHasOptionsMenu(true);
        // The header is inflated with no parent; initMessageList adds it to the ListView as a
        // header view.
        headLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.head_information, null);
        unreadNotify = (TextView) headLayout.findViewById(R.id.unread_number_tip_notify);
        tzLayout = (RelativeLayout) headLayout.findViewById(R.id.tz_layout);
        tzMessage = (TextView) headLayout.findViewById(R.id.tz_message);
        unreadRecent = (TextView) headLayout.findViewById(R.id.unread_number_tip_recent);
        recentLayout = (RelativeLayout) headLayout.findViewById(R.id.recent_btn);
        recentLayout = (RelativeLayout) headLayout.findViewById(R.id.recent_btn);
        recentMessage = (TextView) headLayout.findViewById(R.id.tv_message_recent);
        unreadLove = (TextView) headLayout.findViewById(R.id.unread_number_tip_love);
        loveLayout = (RelativeLayout) headLayout.findViewById(R.id.love_btn);
        conssLayout = (RelativeLayout) headLayout.findViewById(R.id.conss_btn);
        loveMessage = (TextView) headLayout.findViewById(R.id.tv_message_love);
        unreadInvite = (TextView) headLayout.findViewById(R.id.unread_number_tip_invite);
        inviteLayout = (RelativeLayout) headLayout.findViewById(R.id.invite_btn);
        inviteMessage = (TextView) headLayout.findViewById(R.id.tv_message_invite);
        // mRootView comes from the base class and is the view inflated from getLayoutRes.
        mMessageLv = (ListView) mRootView.findViewById(R.id.lv_messages);
        mNotifyBarTv = (TextView) mRootView.findViewById(R.id.tv_status_label);
        mEmptyTipTv = (TextView) mRootView.findViewById(R.id.tv_tip_empty);
        // A divider height of 0 removes the gaps between message rows.
        mMessageLv.setDividerHeight(0);

        ///邀请
        inviteLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(),
                        InviteActivity.class));
                // Tapping only hides the badge; its text and count are left as they are.
                unreadInvite.setVisibility(View.GONE);
            }


        });

        ///通知

        tzLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The notification row only hides its badge and opens no screen.
                unreadNotify.setVisibility(View.GONE);


            }
        });


        ///喜欢我的

        loveLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The badge is hidden before the activity starts; the invite row above does it in
                // the opposite order.
                unreadLove.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(),
                        LoveMeActivity.class));


            }
        });

        ///最近访问
        recentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                unreadRecent.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(),
                        RecentVisitActivity.class));

            }
        });


        ///持续聊
        conssLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This row shows no badge; it is the row hidden in refresh when a uid 200000
                // contact is matched.
                startActivity(new Intent(getActivity(), MyConssfetionActivity.class));

            }
        });

        // Runs last, because initMessageList adds headLayout, which must already be inflated, and
        // wires mMessageLv, found above.
        initMessageList();
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void unregisterUserInfoObserver() {
        // Does nothing while userInfoObserver is still null.
        if (userInfoObserver != null) {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }


    // 初始化消息列表
    private void initMessageList() {

        // The adapter gets the fragment's own list instances, so refresh can update rows by
        // refilling them and calling notifyDataSetChanged.
        adapter = new ChatAllHistoryAdapter(getActivity(),
                1, emContacts, mConversationList);
        // The header goes in before setAdapter, which older ListView versions require when adding
        // header views.
        mMessageLv.addHeaderView(headLayout);
        mMessageLv.setAdapter(adapter);
        // 设置item单击事件
        mMessageLv
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {

                        // Taps on the header are ignored here.
                        if (position < mMessageLv.getHeaderViewsCount()) {
                            return;
                        }
                        // The list has one header view, so the clicked position is shifted down by
                        // one to index the adapter directly; taps on the header itself are
                        // ignored above.
                        currentMyConversation = (MYConversation) adapter.getItem(position - 1);
                        currentConversation = currentMyConversation.getConversation();
                        currentClickItem = currentMyConversation.getContact();

                        // parent.getAdapter() is the ListView's header-wrapping adapter, so
                        // getItem(position) on it gives the same row as adapter.getItem(position -
                        // 1) above.
                        MYConversation recent = (MYConversation) parent.getAdapter().getItem(position);
                        // The uid picks the route. Uid 200000 opens MyConssfetionActivity and
                        // marks that conversation read without going through toChat.
                        if (recent.getContact().getUid().equals("200000")) {
                            startActivity(new Intent(getActivity(), MyConssfetionActivity.class));
                            currentConversation.markAllMessagesAsRead();
                        } else if (recent.getContact().getUid().equals("100003") || recent.getContact().getUid().equals("100000")) {
                            contantId = recent.getContact().getUid();
                            // With one header, valid row positions run from 1 to getCount(). For
                            // example, with 3 rows positions 1 to 3 pass and 0, the header, does
                            // not.
                            if (position != 0 && position <= adapter.getCount()) {
                                toChat();
                            }
                            //在这里判断是否验证了身份证
                        } else {
                            contantId = recent.getContact().getUid();
                            if (position != 0 && position <= adapter.getCount()) {
                                // For every other uid, the checkMessageList request decides what
                                // happens. The chat opens only when the response code is 0.
                                new BaseHttpAsyncTask<Void, Void, MessageListResponse>(getActivity(), false) {

                                    @Override
                                    protected void onCompleteTask(MessageListResponse response) {
                                        // Code 0 opens the chat, -1016 opens Apply4CertActivity,
                                        // and -1012 or -1013 and -1014 or -1015 show two different
                                        // identity dialogs. Any other code shows the server's
                                        // message as a toast.
                                        if (response.getCode() == 0) {
                                            toChat();
                                        } else if (response.getCode() == -1016) {
                                            startActivity(new Intent(getActivity(), Apply4CertActivity.class));

                                        } else if (response.getCode() == -1012 || response.getCode() == -1013) {
                                            AppDialogHelper.showNormalDialog(getActivity(), getString(R.string.idendity_tip), "取消", "去完善", new AppDialogHelper.DialogOperCallback() {
                                                @Override
                                                public void onDialogCancelClick() {

                                                }

                                                @Override
                                                public void onDialogConfirmClick() {
                                                    Intent intent = new Intent(getActivity(),
                                                            IdentityAuthenticationActivity.class);
                                                    // Both identity dialogs open
                                                    // IdentityAuthenticationActivity with comefrom set
                                                    // to false and a new, empty IdentityInfo.
                                                    intent.putExtra("comefrom", false);
                                                    IdentityInfo identityInfo = new IdentityInfo();

                                                    intent.putExtra("indentity_info", identityInfo);
                                                    startActivity(intent);

                                                }
                                            });

                                        } else if (response.getCode() == -1014 || response.getCode() == -1015) {
                                            AppDialogHelper.showNormalDialog(getActivity(), getString(R.string.idendity_tip_no), "取消", "去上传", new AppDialogHelper.DialogOperCallback() {
                                                @Override
                                                public void onDialogCancelClick() {

                                                }

                                                @Override
                                                public void onDialogConfirmClick() {
                                                    Intent intent = new Intent(getActivity(),
                                                            IdentityAuthenticationActivity.class);
                                                    intent.putExtra("comefrom", false);
                                                    IdentityInfo identityInfo = new IdentityInfo();

                                                    intent.putExtra("indentity_info", identityInfo);
                                                    startActivity(intent);

                                                }
                                            });

                                        } else {
                                            ToastUtil.showToast(response.getMsg());
                                        }

                                    }

                                    @Override
                                    protected MessageListResponse run(Void... params) {
                                        // The request is sent with no fields set; the response it
                                        // returns is the one onCompleteTask branches on.
                                        MessageListRequest messageListRequest = new MessageListRequest();
                                        return HttpRequestUtil.getInstance().checkMessageList(messageListRequest);
                                    }
                                }.execute();
                            }

                        }
                    }
                });
        // 设置item长按事件
        mMessageLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent,
                                           View view, int position, long id) {


                // Returning false for the header leaves the long press unconsumed.
                if (position < mMessageLv.getHeaderViewsCount()) {
                    return false;
                } else {
                    MYConversation recentContact = (MYConversation) parent.getAdapter().getItem(position);
                    // The uid 100000 conversation cannot be deleted; the press is left unconsumed.
                    if (recentContact.getContact().getUid().equals("100000")) {
                        return false;
                    } else {
                        return showLongClickMenu((MYConversation) parent.getAdapter().getItem(position));
                    }

                }
            }


        });


        // Both scroll callbacks are empty.
        mMessageLv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
    }


    /**
     * Depends on currentConversation and currentMyConversation having been set by the item click
     * listener. It refuses to chat when the conversation's user name is the signed-in hx user
     * name, showing the Cant_chat_with_yourself toast instead.
     */
    private void toChat() {
        String cantChatMsg = getResources().getString(R.string.Cant_chat_with_yourself);
        String username = currentConversation.getUserName();
        if (username.equals(App.get().getHxUsername()))
            ToastUtil.showToast(getActivity(), cantChatMsg);
        else {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            if (currentConversation.isGroup()) {
                // Chat rooms get chatType 3 and other groups get chatType 2, both with the
                // conversation's user name as groupId.
                if (currentConversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                    // it is chat room
                    intent.putExtra("chatType", 3);
                    intent.putExtra("groupId", username);
                } else {// it is group chat
                    intent.putExtra("chatType", 2);
                    intent.putExtra("groupId", username);
                }
            } else {
                // The conversation is marked read before the chat opens. The chat gets a UserInfo
                // built from the tapped row's stored contact: avatar, name and uid.
                currentConversation.markAllMessagesAsRead();
                UserInfo userInfo = new UserInfo();
                Contact contact = currentMyConversation.getContact();
                userInfo.setAvatar(contact.getAvatar());
                userInfo.setName(contact.getName());
                userInfo.setUid(contact.getUid());

                Navigator.navigateToChat(getActivity(), userInfo);
            }
        }
    }


    /**
     * Refreshes the adapter and sets the empty-list hint text shown in mEmptyTipTv.
     */
    private void notifyDataSetChanged() {

        adapter.notifyDataSetChanged();
        mEmptyTipTv.setText("还没有会话，在通讯录中找个人聊聊吧！");

    }


    /**
     * 弹出Dialog
     *
     * @param recent
     */
    private boolean showLongClickMenu(MYConversation recent) {

        // Captures the row in a final local so the dialog's click handler can reach it after this
        // method returns.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final MYConversation tobeDeleteRecent = recent;
        // The dialog has a single item, so the which argument is not checked.
        builder.setCancelable(true).setItems(new String[]{"删除该聊天"}, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 删除会话
                EMConversation tobeDeleteCons = tobeDeleteRecent.getConversation();
                // Removes the conversation from the chat SDK, passing its group flag with the user
                // name.
                EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup(), true);
                // 删除和此人的所有聊天记录
                InviteMessgeDao dao = new InviteMessgeDao(getActivity());
                dao.deleteMessage(tobeDeleteCons.getUserName());
                ImageMessageDao.getInstance().deleteByMsgFrom(tobeDeleteCons.getUserName());
                // Only the adapter's rows are updated here, with no full refresh. The stored
                // contact is deleted afterwards, so a later refresh will not rebuild the row
                // unless a new message arrives.
                adapter.remove(tobeDeleteRecent);
                adapter.notifyDataSetChanged();
                ContactDao.getInstance().delete(tobeDeleteRecent.getContact());

                // Posted after the deletion so that listeners see the reduced set of
                // conversations.
                EventBus.getDefault().post(new FreshRedMessageEvent());
            }

        });
        builder.create().show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    public static MsgFragment getInstance() {
        // Returns a new instance on every call; it is not a shared singleton.
        MsgFragment fragment = new MsgFragment();
        return fragment;
    }

}
