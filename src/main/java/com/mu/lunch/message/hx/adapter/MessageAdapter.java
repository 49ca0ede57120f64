/*
 * 聊天消息列表 (ChatActivity): the messages of one conversation, the other member's on the left,
 * one's own on the right. A WeChat-swap request (C.PREF.ATTR_EXCHANGE_WX) shows its
 * ATTR_EXCHANGE_WX_TEXT, a coffee invite (ATTR_INVITE_CAFE) its text. While such a request from
 * the other member is open (its *_ENABLE attribute), the row offers accept and refuse; they reach
 * ChatActivity as AgreeExchangeWxEvent / RefuseExchangeWxEvent and AcceptEvent / RefuceEvent. A
 * refusal closes the request at once, an acceptance once the server has taken it. A file message
 * shows its file name, and a tap opens it in ShowNormalFileActivity.
 */
package com.mu.lunch.message.hx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.mu.lunch.C;
import com.mu.lunch.R;
import com.mu.lunch.message.event.AcceptEvent;
import com.mu.lunch.message.event.AgreeExchangeWxEvent;
import com.mu.lunch.message.event.RefuceEvent;
import com.mu.lunch.message.event.RefuseExchangeWxEvent;
import com.mu.lunch.message.hx.activity.ShowNormalFileActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds each EMMessage in the list from setMessages to one item_message row. The row's side,
 * colours, text, file tap and accept/refuse buttons all depend on the message's sender and
 * attributes.
 */
public class MessageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /** 对方的环信用户名，用来分出收到的消息 */
    private String toChatUsername;
    /**
     * Starts empty, so getCount returns 0 before setMessages is called.
     */
    private List<EMMessage> messages = new ArrayList<>();

    public MessageAdapter(Context context, String toChatUsername) {
        inflater = LayoutInflater.from(context);
        this.toChatUsername = toChatUsername;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show after the
     * next notifyDataSetChanged. Passing null makes getCount throw.
     */
    public void setMessages(List<EMMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    /**
     * 消息显示的文字：交换微信的消息显示扩展属性里的内容，文件消息显示文件名，其余显示文字消息的内容
     */
    static String textOf(EMMessage message) {
        if (message.getBooleanAttribute(C.PREF.ATTR_EXCHANGE_WX, false)) {
            // If the flag is set but the text attribute is missing, the exception is printed and
            // the method falls through to the file and text checks.
            try {
                return message.getStringAttribute(C.PREF.ATTR_EXCHANGE_WX_TEXT);
            } catch (EaseMobException e) {
                e.printStackTrace();
            }
        }
        if (message.getBody() instanceof FileMessageBody) {
            return ((FileMessageBody) message.getBody()).getFileName();
        }
        // A body that is neither a file nor a text body yields an empty string.
        return message.getBody() instanceof TextMessageBody ? ((TextMessageBody) message.getBody()).getMessage() : "";
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not stay with its message when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no view is handed in. Every listener and visibility
        // below is set again on each bind, so nothing carries over from the message the recycled
        // row showed before.
        if (view == null) {
            view = inflater.inflate(R.layout.item_message, parent, false);
            holder = new ViewHolder();
            holder.content = (TextView) view.findViewById(R.id.tv_chatcontent);
            holder.answer = (LinearLayout) view.findViewById(R.id.ll_answer);
            holder.agree = (TextView) view.findViewById(R.id.btn_agree);
            holder.refuse = (TextView) view.findViewById(R.id.btn_refuse);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final EMMessage message = getItem(position);
        // Only a message whose sender equals toChatUsername counts as received. With
        // toChatUsername "b", a message from "b" sits left on the divider colour; any other sender
        // sits right on the accent colour. The gravity cast needs a LinearLayout root.
        boolean received = toChatUsername.equals(message.getFrom());
        ((LinearLayout) view).setGravity(received ? Gravity.LEFT : Gravity.RIGHT);
        holder.content.setBackgroundResource(received ? R.color.divider : R.color.colorAccent);
        holder.content.setTextColor(view.getResources().getColor(received ? R.color.text_dark : R.color.white));
        // The tap listener set next is null for non-file messages, so a recycled row stops opening
        // a file.
        holder.content.setText(textOf(message));
        // 文件消息：点开下载并查看
        holder.content.setOnClickListener(message.getBody() instanceof FileMessageBody ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(), ShowNormalFileActivity.class)
                        .putExtra("msgbody", (FileMessageBody) message.getBody()));
            }
        } : null);

        final boolean wx = message.getBooleanAttribute(C.PREF.ATTR_EXCHANGE_WX, false);
        // Java groups this as wx ? WX_ENABLE : (INVITE_CAFE && INVITE_CAFE_ENABLE), and own
        // messages are never open. A received message with ATTR_EXCHANGE_WX false and both cafe
        // attributes true shows the buttons. With ATTR_INVITE_CAFE false, the buttons stay hidden
        // whatever the enable flag says.
        boolean open = received && (wx ? message.getBooleanAttribute(C.PREF.ATTR_EXCHANGE_WX_ENABLE, false)
                : message.getBooleanAttribute(C.PREF.ATTR_INVITE_CAFE, false)
                && message.getBooleanAttribute(C.PREF.ATTR_INVITE_CAFE_ENABLE, false));
        holder.answer.setVisibility(open ? View.VISIBLE : View.GONE);
        // The captured wx and message are those of the current bind. Agree leaves the *_ENABLE
        // attribute untouched and passes the message along in its event.
        holder.agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(wx ? new AgreeExchangeWxEvent(message) : new AcceptEvent(message));
            }
        });
        holder.refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the matching *_ENABLE attribute on the in-memory message before posting,
                // so a later bind computes open as false. The refuse events carry no message.
                message.setAttribute(wx ? C.PREF.ATTR_EXCHANGE_WX_ENABLE : C.PREF.ATTR_INVITE_CAFE_ENABLE, false);
                EventBus.getDefault().post(wx ? new RefuseExchangeWxEvent() : new RefuceEvent());
            }
        });
        return view;
    }

    static class ViewHolder {
        TextView content;
        LinearLayout answer;
        TextView agree;
        TextView refuse;
    }
}
